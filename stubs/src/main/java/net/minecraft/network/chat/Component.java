// Stand-in for Minecraft's chat Component: plain text.
package net.minecraft.network.chat;

public class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    public String getString() {
        return text;
    }

    /**
     * Gives the plain text; Minecraft's components print their structure here instead.
     */
    @Override
    public String toString() {
        return text;
    }
}
