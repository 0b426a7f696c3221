/*
 * A colour-picker screen that keeps the working colour as hue, saturation and brightness, and
 * converts it to RGB and hex only when drawing, syncing the text box or reporting. Pointer presses
 * on the wheel or bar set a drag mode, then every press and drag updates HSV and calls syncHex,
 * which rewrites the hex box and pushes the new hex to applyLive. Typing in the hex box goes the
 * other way through onHexTyped, and the syncingHex flag keeps the two paths from feeding each
 * other. init must run before render or any pointer handling, because it computes the layout
 * fields and creates hexBox.
 */
package com.caltaro.sappycompass.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.joml.Matrix4f;

/**
 * The colour-picker modal: a hue/saturation wheel plus a brightness bar. Every
 * change is fed to {@code applyLive} so the caller can recolour immediately.
 * Cancel restores the original colour; Done commits it.
 */
public final class ColorPickerScreen extends Screen
{
    /**
     * Rim slices of the colour wheel; the fan gets one extra rim vertex so the last slice closes
     * back onto angle 0, giving 97 rim vertices here.
     */
    private static final int WHEEL_SEGMENTS = 96;

    /** The reference compass drawn above the picker. */
    private final CompassPreview preview = new CompassPreview();

    private final Screen parent;
    private final String originalHex;
    private final String defaultHex;
    private final Consumer<String> applyLive;
    private final BiConsumer<String, String> onDone;

    // The colour under the pointer, kept as HSV so brightness never loses the hue.
    private float hue;
    private float saturation;
    private float value;

    /**
     * Which control the current left-button press began on; it stays set until any button is
     * released, so dragging outside the wheel or bar still steers it.
     */
    private enum Drag { NONE, WHEEL, SLIDER }

    private Drag drag = Drag.NONE;

    // Layout (computed in init, used by render and drag together).
    private int wheelX;
    private int wheelY;
    private int radius;
    private int sliderX;
    private int sliderTop;
    private int sliderHeight;
    private int swatchX;
    private int swatchY;

    private static final int WHEEL_GAP = 14;
    private static final int SLIDER_WIDTH = 14;
    private static final int SLIDER_GAP = 14;

    public ColorPickerScreen(Screen parent, Component title, String currentHex,
                             String defaultHex, Consumer<String> applyLive,
                             BiConsumer<String, String> onDone)
    {
        super(title);
        this.parent = parent;
        this.originalHex = currentHex;
        this.defaultHex = defaultHex;
        this.applyLive = applyLive;
        this.onDone = onDone;
        // parseHex signals an unreadable string with a negative result, so an invalid current
        // colour opens the picker on white.
        setColor(ColorMath.parseHex(currentHex) >= 0
            ? ColorMath.parseHex(currentHex) : 0xFFFFFF);
    }

    private void setColor(int rgb)
    {
        float[] hsv = ColorMath.rgbToHsv(rgb);
        this.hue = hsv[0];
        this.saturation = hsv[1];
        this.value = hsv[2];
    }

    private int color()
    {
        return ColorMath.hsvToRgb(this.hue, this.saturation, this.value);
    }

    /** Set by init(): the preview shows only on tall enough screens. */
    private boolean previewVisible;

    @Override
    protected void init()
    {
        // The preview only shows where it fits.
        this.previewVisible = this.height >= 230;
        int content = 26 + (this.previewVisible ? CompassLayer.height(this.font) + 8 : 0);
        int bottom = this.height - 28;

        int hex = 24;
        // Half the height left between the content top and the button row, minus a 6px gap and the
        // 24px hex row, clamped to 20..52. For example, height 150 with no preview gives content
        // 26 and bottom 122, so (122-6-26-24)/2 = 33.
        this.radius = Mth.clamp((bottom - 6 - content - hex) / 2, 20, 52);
        int group = this.radius * 2 + WHEEL_GAP + SLIDER_WIDTH;
        // Centres the wheel-plus-bar group horizontally. With radius 52 the group is 104+14+14 =
        // 132 wide, so the wheel centre sits at width/2 - 66 + 52.
        this.wheelX = this.width / 2 - group / 2 + this.radius;
        this.wheelY = content + this.radius;
        this.sliderX = this.wheelX + this.radius + SLIDER_GAP;
        this.sliderTop = this.wheelY - this.radius;
        this.sliderHeight = this.radius * 2;

        // The hex entry, with the live swatch beside it - so a colour can be typed
        // in as well as picked.
        int hexWidth = 72;
        // Room left in the group after the 72px box, 8px gap and 30px swatch; half of it indents
        // the box so box and swatch sit centred under the group (22 spare gives an 11px indent at
        // radius 52).
        int spare = group - hexWidth - 8 - 30;
        int hexX = this.width / 2 - group / 2 + spare / 2;
        this.hexBox = new EditBox(this.font, hexX, this.wheelY + this.radius + 6,
            hexWidth, 18, Component.translatable("sappyscompass.color_picker.hex"));
        // Seven characters allows an optional leading '#' plus six hex digits, and the filter
        // rejects any edit that would put other characters in the box.
        this.hexBox.setMaxLength(7);
        this.hexBox.setFilter(s -> s.matches("#?[0-9a-fA-F]{0,6}"));
        this.hexBox.setValue(ColorMath.toHex(this.color()));
        this.hexBox.setResponder(this::onHexTyped);
        this.addRenderableWidget(this.hexBox);

        this.swatchX = hexX + hexWidth + 8;
        this.swatchY = this.wheelY + this.radius + 6;

        // Three 80px buttons with two 6px gaps make 252px, centred on the row at the bottom.
        int buttonsX = (this.width - 252) / 2;
        this.addRenderableWidget(Button.builder(
            Component.translatable("sappyscompass.color_picker.default"),
            b -> { setColor(ColorMath.parseHex(this.defaultHex));
                syncHex(); })
            .bounds(buttonsX, bottom, 80, 20).build());
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, b -> this.onClose())
            .bounds(buttonsX + 80 + 6, bottom, 80, 20).build());
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> this.done())
            .bounds(buttonsX + 80 + 6 + 80 + 6, bottom, 80, 20).build());
    }

    /** Commit the picked colour and return to the parent screen. */
    private void done()
    {
        // The live preview already shows the new colour, so Done only reports both the opening and
        // the final hex to the caller.
        this.onDone.accept(this.originalHex, ColorMath.toHex(this.color()));
        this.minecraft.setScreen(this.parent);
    }

    /** Cancel restores the colour the picker opened with. */
    @Override
    public void onClose()
    {
        // Undoes every live change made while the picker was open.
        this.applyLive.accept(this.originalHex);
        this.minecraft.setScreen(this.parent);
    }

    private EditBox hexBox;
    private boolean syncingHex;

    /** The colour changed some other way (wheel, buttons): update the box to match. */
    private void syncHex()
    {
        // setValue fires the box's responder; the flag makes onHexTyped ignore that echo, so the
        // colour is applied once below and the HSV is not rebuilt from its own RGB.
        this.syncingHex = true;
        this.hexBox.setValue(ColorMath.toHex(this.color()));
        this.syncingHex = false;
        this.applyLive.accept(ColorMath.toHex(this.color()));
    }

    /** The hex box changed: a valid colour applies live, half-typed ones wait. */
    private void onHexTyped(String text)
    {
        if (this.syncingHex) return;
        int rgb = ColorMath.parseHex(text);
        // Half-typed or empty text parses as negative and leaves the colour unchanged until six
        // digits are present.
        if (rgb < 0) return;
        // Skipping setColor when the RGB already matches keeps the current hue; rebuilding HSV
        // from RGB would lose it wherever saturation or brightness is zero.
        if (rgb != this.color()) this.setColor(rgb);
        this.applyLive.accept(ColorMath.toHex(rgb));
    }

    // ---------------------------------------------------------------------
    // Pointer interaction
    // ---------------------------------------------------------------------

    private boolean inWheel(double mx, double my)
    {
        double dx = mx - this.wheelX;
        double dy = my - this.wheelY;
        return dx * dx + dy * dy <= this.radius * this.radius;
    }

    private boolean inSlider(double mx, double my)
    {
        return mx >= this.sliderX && mx < this.sliderX + SLIDER_WIDTH
            && my >= this.sliderTop && my < this.sliderTop + this.sliderHeight;
    }

    private void drag(double mx, double my)
    {
        if (this.drag == Drag.WHEEL)
        {
            double dx = mx - this.wheelX;
            double dy = my - this.wheelY;
            double dist = Math.sqrt(dx * dx + dy * dy);
            // Distance from the centre maps linearly to saturation, so anywhere on or beyond the
            // rim gives full saturation.
            this.saturation = (float) Math.min(1.0D, dist / this.radius);
            if (dist > 0.5D)
                this.hue = (float) (Math.atan2(-dy, dx) / (Math.PI * 2.0D)) + 1.0F;
            // Wraps the hue into [0, 1); 1.25 becomes 0.25.
            this.hue -= (float) Math.floor(this.hue);
        }
        else if (this.drag == Drag.SLIDER)
        {
            // The top of the bar is full brightness and the bottom is black; a pointer halfway
            // down gives 0.5, and points above or below the bar clamp to 1 or 0.
            this.value = 1.0F - Mth.clamp((float) (my - this.sliderTop) / this.sliderHeight, 0.0F, 1.0F);
        }
        this.syncHex();
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button)
    {
        if (button == 0)
        {
            if (this.inWheel(mouseX, mouseY))
                this.drag = Drag.WHEEL;
            else if (this.inSlider(mouseX, mouseY))
                this.drag = Drag.SLIDER;
            // True only for a left press inside the wheel or bar; returning true keeps the press
            // from reaching the widgets.
            if (this.drag != Drag.NONE)
            {
                // A click on the wheel or bar takes focus away from the hex box.
                this.setFocused(null);
                this.drag(mouseX, mouseY);
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY)
    {
        if (this.drag != Drag.NONE)
        {
            this.drag(mouseX, mouseY);
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button)
    {
        // Ends any drag on release of any button, so a later move no longer changes the colour.
        this.drag = Drag.NONE;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    // ---------------------------------------------------------------------
    // Rendering
    // ---------------------------------------------------------------------

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick)
    {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(this.font, this.title, this.width / 2, 10, 0xFFFFFFFF);

        // Reference compass preview, when there is room for it.
        if (this.previewVisible)
            this.preview.render(graphics, 26, this.minecraft.getTimer().getRealtimeDeltaTicks());

        this.drawWheel(graphics);
        this.drawBrightnessBar(graphics);
        this.drawSwatch(graphics);
    }

    /**
     * The colour wheel: a centre vertex at the current brightness plus a fan of
     * full-hue rim vertices, which the GPU interpolates across a TRIANGLE_FAN.
     */
    private void drawWheel(GuiGraphics graphics)
    {
        // Sends the batched GUI drawing out first so it lands beneath the raw vertex buffer drawn
        // next.
        graphics.flush();
        Matrix4f matrix = graphics.pose().last().pose();
        RenderSystem.setShader(GameRenderer::getPositionColorShader);
        RenderSystem.enableBlend();
        // With y flipped, the fan winds clockwise on screen, so culling is turned off to keep its
        // triangles from being dropped.
        RenderSystem.disableCull();

        BufferBuilder builder = Tesselator.getInstance()
            .begin(VertexFormat.Mode.TRIANGLE_FAN, DefaultVertexFormat.POSITION_COLOR);

        // The centre is the unsaturated colour at the current brightness, so the GPU blend from
        // centre to rim approximates the saturation ramp.
        int center = ColorMath.hsvToRgb(0, 0, this.value);
        builder.addVertex(matrix, this.wheelX, this.wheelY, 0).setColor(
            (center >> 16) & 0xFF, (center >> 8) & 0xFF, center & 0xFF, 0xFF);

        for (int i = 0; i <= WHEEL_SEGMENTS; i++)
        {
            float angle = i / (float) WHEEL_SEGMENTS;
            double rad = angle * Math.PI * 2.0D;
            int c = ColorMath.hsvToRgb(angle, 1.0F, this.value);
            builder.addVertex(matrix,
                this.wheelX + (float) Math.cos(rad) * this.radius,
                this.wheelY - (float) Math.sin(rad) * this.radius, 0)
                .setColor((c >> 16) & 0xFF, (c >> 8) & 0xFF, c & 0xFF, 0xFF);
        }

        BufferUploader.drawWithShader(builder.buildOrThrow());
        RenderSystem.enableCull();

        // Marker at the current hue/saturation.
        double rad = this.hue * Math.PI * 2.0D;
        // The marker uses hue as the angle and saturation as the fraction of radius, with y
        // subtracted to match the inverted angle used by drag.
        int mx = this.wheelX + (int) Math.round(Math.cos(rad) * this.saturation * this.radius);
        int my = this.wheelY - (int) Math.round(Math.sin(rad) * this.saturation * this.radius);
        outline(graphics, mx - 3, my - 3, mx + 4, my + 4);
    }

    /** Hue-to-black gradient with a marker at the current brightness. */
    private void drawBrightnessBar(GuiGraphics graphics)
    {
        // Top colour of the bar is the current hue and saturation at full brightness, forced
        // opaque for fill.
        int bright = 0xFF000000 | ColorMath.hsvToRgb(this.hue, this.saturation, 1.0F);
        graphics.fill(this.sliderX - 1, this.sliderTop - 1,
            this.sliderX + SLIDER_WIDTH + 1, this.sliderTop + this.sliderHeight + 1, 0xFF000000);
        graphics.fillGradient(this.sliderX, this.sliderTop,
            this.sliderX + SLIDER_WIDTH, this.sliderTop + this.sliderHeight, bright, 0xFF000000);

        // Maps brightness 1 to the top row and 0 to the last row inside the bar, sliderHeight - 1
        // pixels lower.
        int my = this.sliderTop + Math.round((1.0F - this.value) * (this.sliderHeight - 1));
        outline(graphics, this.sliderX - 2, my - 1, this.sliderX + SLIDER_WIDTH + 2, my + 2);
    }

    /** Before (original) and after (picked) swatches side by side. */
    private void drawSwatch(GuiGraphics graphics)
    {
        int before = ColorMath.parseHex(this.originalHex);
        int x = this.swatchX;
        int y = this.swatchY;

        graphics.fill(x - 1, y - 1, x + 31, y + 19, 0xFFFFFFFF);
        // An unreadable original hex parses as negative and is shown as black.
        graphics.fill(x, y, x + 15, y + 18, 0xFF000000 | Math.max(before, 0));
        graphics.fill(x + 15, y, x + 30, y + 18, 0xFF000000 | this.color());
    }

    /** A 1px white marker box (with a dark edge so it reads on any background). */
    private static void outline(GuiGraphics graphics, int x1, int y1, int x2, int y2)
    {
        // Black ring one pixel outside the box, then a white ring on its edge, both given as x, y,
        // width, height.
        graphics.renderOutline(x1 - 1, y1 - 1, x2 - x1 + 2, y2 - y1 + 2, 0xFF000000);
        graphics.renderOutline(x1, y1, x2 - x1, y2 - y1, 0xFFFFFFFF);
    }
}
