// Stand-in for Minecraft's NarrationElementOutput: there is no narrator here.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
