// Stand-in for Minecraft's GuiGraphics: records each draw call as a line of text instead of drawing it.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;

/** Draws over the gui-scaled window; every call lands in {@link #record()}, positions in window pixels. */
public class GuiGraphics {
    private static final List<String> RECORD = new ArrayList<>();

    private final int width;
    private final int height;
    private final PoseStack pose = new PoseStack();
    private int tint = 0xFFFFFFFF;

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** What was drawn since the host last cleared it, one line a call. */
    public static List<String> record() {
        return RECORD;
    }

    public static void record(String line) {
        RECORD.add(line);
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public PoseStack pose() {
        return pose;
    }

    /**
     * Does nothing here, while Minecraft's flush draws the buffered batches at this point.
     */
    public void flush() {}

    private String at(float x, float y) {
        Vector3f p = pose.last().pose().transformPosition(x, y, 0F, new Vector3f());
        return String.format(Locale.ROOT, "%.0f,%.0f", p.x, p.y);
    }

    private static String color(int argb) {
        return String.format(Locale.ROOT, "#%08X", argb);
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        record("fill " + at(x1, y1) + " to " + at(x2, y2) + " " + color(color));
    }

    public void fillGradient(int x1, int y1, int x2, int y2, int top, int bottom) {
        record("gradient " + at(x1, y1) + " to " + at(x2, y2) + " " + color(top) + " " + color(bottom));
    }

    public void renderOutline(int x, int y, int width, int height, int color) {
        record("outline " + at(x, y) + " to " + at(x + width, y + height) + " " + color(color));
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        record("text \"" + text + "\" " + at(x, y) + " " + color(color));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text.getString(), x - font.width(text.getString()) / 2, y, color, true);
    }

    public void setColor(float r, float g, float b, float a) {
        // The tint is only stored, and only blitSprite records show it; fills and text ignore it.
        tint = Math.round(a * 255F) << 24 | Math.round(r * 255F) << 16 | Math.round(g * 255F) << 8 | Math.round(b * 255F);
    }

    /** A sprite from {@code assets/<ns>/textures/gui/sprites/<path>.png}, recorded as missing when there is none. */
    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        String file = "assets/" + sprite.getNamespace() + "/textures/gui/sprites/" + sprite.getPath() + ".png";
        // Only checks that the PNG exists on the class path; Minecraft draws from the stitched GUI
        // sprite atlas, so atlas loading and sprite metadata are not exercised.
        boolean found = GuiGraphics.class.getClassLoader().getResource(file) != null;
        record((found ? "sprite " : "sprite MISSING ") + sprite + " " + at(x, y) + " to " + at(x + width, y + height)
                + " " + color(tint));
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        record("scissor " + x1 + "," + y1 + " to " + x2 + "," + y2);
    }

    public void disableScissor() {
        record("scissor off");
    }
}
