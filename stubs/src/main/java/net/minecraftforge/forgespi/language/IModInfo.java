// Stand-in for Forge's IModInfo: an installed mod.
package net.minecraftforge.forgespi.language;

public interface IModInfo {
    String getModId();
}
