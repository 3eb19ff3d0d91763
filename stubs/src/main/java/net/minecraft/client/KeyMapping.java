// Stand-in for Minecraft's KeyMapping: a named key; each press of a registered mapping is one click to consume.
package net.minecraft.client;

public class KeyMapping {
    private final int key;
    private int clickCount;

    /**
     * Name and category are dropped, unlike Minecraft.
     */
    public KeyMapping(String name, int keyCode, String category) {
        this.key = keyCode;
    }

    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public int getKey() {
        return key;
    }

    public void click() {
        clickCount++;
    }
}
