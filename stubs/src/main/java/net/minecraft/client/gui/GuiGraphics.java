// Stand-in for Minecraft's GuiGraphics: nothing is drawn; each string and tooltip asked for is recorded in texts.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> texts = new ArrayList<>();

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        texts.add(text.getString());
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        texts.add(text);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        texts.add(text);
        return x + font.m_92895_(text);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        // The shadow flag is ignored; the text is only recorded, as by the call without a shadow.
        return m_280488_(font, text, x, y, color);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}

    public void m_280480_(ItemStack stack, int x, int y) {}

    public void m_280370_(Font font, ItemStack stack, int x, int y) {}

    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        texts.add(stack.m_41786_().getString());
    }

    public void m_280557_(Font font, Component text, int x, int y) {
        texts.add(text.getString());
    }
}
