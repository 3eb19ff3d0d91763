// Stand-in for Minecraft's Item: a kind of item with its display name; its key comes from ForgeRegistries.ITEMS.
package net.minecraft.world.item;

public class Item {
    public static final Item AIR = new Item("Air");

    private final String name;

    public Item(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
