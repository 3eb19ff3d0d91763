// Stand-in for Mojang's RenderSystem: there is no renderer here, so the render state calls do nothing.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    /**
     * Does nothing here, whereas Mojang's RenderSystem sets this colour for later draws.
     */
    public static void setShaderColor(float r, float g, float b, float a) {}

    public static void enableBlend() {}

    public static void enableDepthTest() {}
}
