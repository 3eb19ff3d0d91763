// Stand-in for Minecraft's NBT Tag: a value in a saved tree. Numbers and booleans are kept as plain Java values
// inside CompoundTag; the tag types are the ones the mod names.
package net.minecraft.nbt;

import java.io.Serializable;

public interface Tag extends Serializable {
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;

    byte getId();
}
