// Stand-in for Forge's ForgeRegistries: entity types and items, with a few of the game's own.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final ForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>();
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>();

    static {
        ENTITY_TYPES.register(new ResourceLocation("minecraft", "player"), EntityType.PLAYER);
        ITEMS.register(new ResourceLocation("minecraft", "air"), Item.AIR);
        // Only these few items exist here; the game registers many more.
        for (String name : new String[] { "Stone", "Apple", "Bread", "Diamond", "Iron Ingot", "Arrow" }) {
            ITEMS.register(new ResourceLocation("minecraft", name.toLowerCase().replace(' ', '_')), new Item(name));
        }
    }
}
