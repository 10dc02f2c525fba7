// Stand-in for Minecraft's GuiGraphics: prints each string drawn.
package net.minecraft.client.gui;

public class GuiGraphics {
    public void m_280488_(Font font, String text, int x, int y, int color) {
        System.out.println("[HUD " + x + "," + y + "] " + text);
    }
}
