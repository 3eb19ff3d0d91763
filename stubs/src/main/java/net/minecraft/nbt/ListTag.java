// Stand-in for Minecraft's ListTag: a list of tags of one type.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() {
        return TAG_LIST;
    }

    /** The type of the elements; 0 while empty. */
    public byte getElementType() {
        return isEmpty() ? 0 : get(0).getId();
    }

    public ListTag copy() {
        ListTag copy = new ListTag();
        // Nested lists stay shared; Minecraft copies every element.
        forEach(tag -> copy.add(tag instanceof CompoundTag compound ? compound.copy() : tag));
        return copy;
    }

    public String m_128778_(int index) {
        return index < size() && get(index) instanceof StringTag tag ? tag.value() : "";
    }

    public CompoundTag m_128728_(int index) {
        return index < size() && get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }
}
