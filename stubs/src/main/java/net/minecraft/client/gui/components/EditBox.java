// Stand-in for Minecraft's EditBox: a text value that a filter guards; each change is told to the responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private Predicate<String> filter = text -> true;
    private boolean editable = true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    /**
     * There is no length limit here; Minecraft's EditBox cuts the value to its maximum length, 32
     * by default.
     */
    public void m_94144_(String text) {
        if (filter.test(text)) {
            value = text;
            if (responder != null) {
                responder.accept(text);
            }
        }
    }

    public void m_94153_(Predicate<String> filter) {
        this.filter = filter;
    }

    public void m_94186_(boolean editable) {
        this.editable = editable;
    }

    public String m_94155_() {
        return value;
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    /** Keys typed by the person playing: each character is added at the end while the box is editable. */
    public void type(String keys) {
        for (char key : keys.toCharArray()) {
            if (editable) {
                m_94144_(value + key);
            }
        }
    }

    /** Backspace: removes the last character while the box is editable. */
    public void erase() {
        if (editable && !value.isEmpty()) {
            m_94144_(value.substring(0, value.length() - 1));
        }
    }

    @Override
    protected void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.m_280488_(font, value, m_252754_() + 4, m_252907_() + (f_93619_ - 8) / 2, 0xE0E0E0);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {}
}
