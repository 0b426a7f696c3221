package com.caltaro.sappycompass.render;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** A button labelled with a hex colour that also shows a swatch of that colour. */
final class ColorButton extends Button {
    private final Supplier<String> value;

    ColorButton(Supplier<String> value, Runnable open) {
        // The label starts empty; renderWidget sets it from the supplier on every frame.
        super(0, 0, 150, 20, Component.empty(), b -> open.run(), DEFAULT_NARRATION);
        this.value = value;
    }

    @Override
    public void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partial) {
        String hex = value.get();
        // Setting the label on every frame keeps it in step with the supplier without a change
        // listener.
        setMessage(Component.literal(hex));
        super.renderWidget(g, mouseX, mouseY, partial);
        int rgb = ColorMath.parseHex(hex);
        // A negative parse result means there is no usable colour, so only the text is drawn.
        if (rgb < 0) {
            return;
        }
        // The swatch, in an inlaid square so a pale colour reads against the button face too.
        g.fill(getX() + 5, getY() + 4, getX() + 23, getY() + getHeight() - 4, 0xFF000000);
        g.fill(getX() + 6, getY() + 5, getX() + 22, getY() + getHeight() - 5, 0xFF000000 | rgb);
    }
}
