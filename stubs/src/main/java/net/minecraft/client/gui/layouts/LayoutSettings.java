// Stand-in for Minecraft's LayoutSettings: where a widget sits in its layout cell.
package net.minecraft.client.gui.layouts;

/** Alignment and padding of one widget. */
public final class LayoutSettings {
    boolean top;
    int paddingTop;

    public LayoutSettings alignVerticallyTop() {
        top = true;
        return this;
    }

    public LayoutSettings paddingTop(int padding) {
        paddingTop = padding;
        return this;
    }
}
