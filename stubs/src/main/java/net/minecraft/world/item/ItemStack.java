// Stand-in for Minecraft's ItemStack: an item, a count and an optional tag. As in the game, a stack of count 0 is
// empty and then reads as air.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Item.AIR, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return m_41619_() ? Item.AIR : item;
    }

    public boolean m_41619_() {
        return item == Item.AIR || count <= 0;
    }

    /**
     * Copies even an empty stack, where Minecraft's copy gives the shared empty stack.
     */
    public ItemStack m_41777_() {
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public int m_41613_() {
        return count;
    }

    public CompoundTag m_41739_(CompoundTag out) {
        out.m_128359_("id", String.valueOf(ForgeRegistries.ITEMS.getKey(item)));
        // Count is stored as an int here; Minecraft writes it as a byte.
        out.m_128405_("Count", count);
        if (tag != null) {
            out.m_128365_("tag", tag.copy());
        }
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) {
        String[] id = in.m_128461_("id").split(":", 2);
        Item item = id.length < 2 ? null : ForgeRegistries.ITEMS.getValue(new ResourceLocation(id[0], id[1]));
        if (item == null) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, in.m_128451_("Count"));
        if (in.m_128441_("tag")) {
            stack.tag = in.m_128469_("tag").copy();
        }
        return stack;
    }

    public CompoundTag m_41698_(String key) {
        if (tag == null) {
            tag = new CompoundTag();
        }
        if (!tag.m_128441_(key)) {
            tag.m_128365_(key, new CompoundTag());
        }
        return tag.m_128469_(key);
    }

    /** display.Name, a JSON text (its text and extra texts), when set; else the item's name. */
    public Component m_41786_() {
        String json = tag == null ? "" : tag.m_128469_("display").m_128461_("Name");
        if (json.isEmpty()) {
            return Component.m_237113_(getItem().getName());
        }
        // JSON that does not parse, or lacks a text field, throws here; Minecraft drops such a
        // Name and falls back to the item's name.
        JsonObject text = JsonParser.parseString(json).getAsJsonObject();
        StringBuilder name = new StringBuilder(text.get("text").getAsString());
        if (text.has("extra")) {
            for (JsonElement extra : text.getAsJsonArray("extra")) {
                name.append(extra.getAsJsonObject().get("text").getAsString());
            }
        }
        return Component.m_237113_(name.toString());
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && Objects.equals(a.tag, b.tag);
    }
}
