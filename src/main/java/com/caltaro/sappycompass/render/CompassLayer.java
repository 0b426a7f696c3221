package com.caltaro.sappycompass.render;

import com.mojang.blaze3d.systems.RenderSystem;
import com.caltaro.sappycompass.Config;
import com.caltaro.sappycompass.SappysCompass;
import com.caltaro.sappycompass.entity.EntityMode;
import com.caltaro.sappycompass.entity.EntityRadar;
import com.caltaro.sappycompass.marker.CompassMarker;
import com.caltaro.sappycompass.marker.MarkerManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.jetbrains.annotations.Nullable;

/**
 * The compass bar. One HUD layer draws the whole bar as a unit — rail, headings
 * ribbon, pointer, entity dots, markers and both text lines. Everything inside
 * the rail is clipped to its interior with a scissor.
 */
public final class CompassLayer implements LayeredDraw.Layer {

    private static final ResourceLocation ICON_WAYSTONE = SappysCompass.id("icon/waystone");
    private static final ResourceLocation ICON_DEATH = SappysCompass.id("icon/death");
    private static final ResourceLocation ICON_SPAWN = SappysCompass.id("icon/spawn");

    /** Minimum rail height in unscaled bar pixels. */
    private static final int BAR_HEIGHT = 22;
    /** Marker icon sizes in bar pixels. */
    private static final int ICON = 9;
    private static final int ICON_FOCUSED = 11;
    private static final int LABEL_HEIGHT = 9;

    /** Width of the bar's end fade zones, in bar pixels. */
    private static final float EDGE_FADE = 14F;
    /** Markers closer than this are "underfoot": no arrow can point at them. */
    private static final double MIN_DISTANCE = 2.0;
    /** Extra degrees beyond the visible half-width in which markers and dots
     *  are still collected, so they can fade in at the rail's edges. */
    private static final float EDGE_MARGIN = 12F;
    /** The focused marker keeps focus unless another one is closer to the
     *  center by more than this many degrees. */
    private static final float FOCUS_HYSTERESIS = 1.5F;

    /** When set, the layer draws nothing. */
    public static boolean hidden;

    /**
     * delta is degrees from the heading, distance is horizontal blocks, and dy is the marker's
     * height above the camera.
     */
    private record Shown(CompassMarker marker, float delta, double distance, double dy) {}

    private record Layout(
            int x, int y, int barWidth, int barHeight,
            int icon, int focusedIcon, float letterScale,
            float center, float left, float right, float pixelsPerDegree,
            BarStyle bar) {}

    /**
     * Per-instance state carried between frames, so focus and fades are continuous.
     */
    private String focusId;
    private float focusFade;
    private LabelContent lastLabel;

    private record LabelContent(String text, int color) {}

    @Override
    public void render(GuiGraphics graphics, DeltaTracker deltaTracker) {
        Minecraft mc = Minecraft.getInstance();
        if (hidden || !Config.get(Config.ENABLED)) {
            return;
        }
        if (mc.options.hideGui || mc.level == null || mc.getDebugOverlay().showDebugScreen()) {
            return;
        }
        // The bar stays visible under chat; any other screen hides it.
        if (mc.screen != null && !(mc.screen instanceof ChatScreen)) {
            return;
        }
        Entity camera = mc.getCameraEntity();
        if (camera == null || !ShowGate.visible(mc)) {
            return;
        }

        float tickDelta = deltaTracker.getGameTimeDeltaPartialTick(false);
        float scale = Config.get(Config.SCALE).floatValue();
        float heading = Bearings.headingFromYaw(camera.getViewYRot(tickDelta));
        Vec3 position = camera.getPosition(tickDelta);
        float half = Config.get(Config.VISIBLE_DEGREES) / 2F;
        List<EntityRadar.Dot> dots = Config.get(Config.ENTITY_MODE) == EntityMode.OFF
                ? List.of()
                : EntityRadar.dots(position, heading, tickDelta, half + EDGE_MARGIN);

        draw(graphics, mc.font, scale, layout(graphics, mc, scale, -1),
                deltaTracker.getRealtimeDeltaTicks(), heading, position, camera.blockPosition(),
                MarkerManager.markers(), dots);
    }

    /**
     * Draws one frame of the bar at a forced top edge from the given heading,
     * position, markers and dots.
     */
    void renderSample(GuiGraphics graphics, int top, float tickDelta, float heading, Vec3 position,
                      BlockPos coordinates, List<CompassMarker> markers, List<EntityRadar.Dot> dots) {
        Minecraft mc = Minecraft.getInstance();
        float scale = Config.get(Config.SCALE).floatValue();
        draw(graphics, mc.font, scale, layout(graphics, mc, scale, top),
                tickDelta, heading, position, coordinates, markers, dots);
    }

    /** Whole bar height, including the text lines, scaled by the bar scale. */
    public static int height(Font font) {
        int content = barHeight();
        // The label line is always reserved, even when no marker or heading is shown.
        content += 3 + LABEL_HEIGHT;
        if (Config.get(Config.SHOW_COORDINATES)) {
            // The coordinates line is drawn at its own scale.
            content += 3 + Math.round(font.lineHeight * Config.get(Config.COORDINATES_SCALE).floatValue());
        }
        // Content is in bar pixels. ceil keeps the reserved height from falling short, e.g. 34 at
        // scale 1.5 gives 51.
        return (int) Math.ceil(content * Config.get(Config.SCALE).floatValue());
    }

    private void draw(GuiGraphics graphics, Font font, float scale, Layout layout,
                      float tickDelta, float heading, Vec3 position, BlockPos coordinates,
                      List<CompassMarker> markers, List<EntityRadar.Dot> dots) {
        CompassStyle style = CompassStyle.get();

        // Computed once per frame and shared by ribbon, markers and labels.
        float half = Config.get(Config.VISIBLE_DEGREES) / 2F;
        // Collected a margin wider than the visible half-width so markers can fade in at the edges
        // rather than pop in.
        List<Shown> shown = collectShown(markers, position, heading, half + EDGE_MARGIN);
        Shown focus = chooseFocus(shown);
        updateFocus(focus, tickDelta);

        // Blending makes the alpha from withAlpha and the sprite tints take effect. It is turned
        // off again at the end of draw.
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        graphics.pose().pushPose();
        // Layout coordinates are all in bar pixels. This one scale turns them into GUI pixels for
        // the rail, the ribbon and both text lines.
        graphics.pose().scale(scale, scale, 1F);

        sprite(graphics, layout.bar.fill, layout.x, layout.y, layout.barWidth, layout.barHeight,
                style.fill, style.fillAlpha);
        sprite(graphics, layout.bar.line, layout.x, layout.y, layout.barWidth, layout.barHeight,
                style.frame, 1F);

        // Everything inside the rail is clipped to its interior.
        graphics.enableScissor(
                Math.round(layout.left * scale), Math.round((layout.y + layout.bar.insetY) * scale),
                Math.round(layout.right * scale), Math.round((layout.y + layout.barHeight - layout.bar.insetY) * scale));
        if (Config.get(Config.SHOW_CARDINALS)) {
            drawScale(graphics, font, style, layout, heading, half, shown);
        }
        // Entity dots first, so markers paint over them.
        drawDots(graphics, layout, dots);
        drawMarkers(graphics, font, layout, shown, focus);
        graphics.disableScissor();

        // The fixed needle paints over the ribbon so nothing can obscure it.
        drawPointer(graphics, style, layout);

        int labelY = layout.y + layout.barHeight + 3;
        drawLabel(graphics, font, style, heading, focus, Math.round(layout.center), labelY);
        if (Config.get(Config.SHOW_COORDINATES)) {
            drawCoordinates(graphics, font, style, coordinates, Math.round(layout.center), labelY + LABEL_HEIGHT + 3);
        }
        graphics.pose().popPose();

        RenderSystem.disableBlend();
    }

    // ---- geometry ------------------------------------------------------

    /** Icon side length in bar pixels, derived from the icon scale. */
    private static int markerIconSize(boolean focused) {
        float iconScale = Config.get(Config.ICON_SCALE).floatValue();
        // Never below 5 px. At icon scale 0.3 a 9 px icon would round to 3.
        return Math.max(5, Math.round((focused ? ICON_FOCUSED : ICON) * iconScale));
    }

    /** Rail height: grows with the focused icon size, never below the minimum. */
    private static int barHeight() {
        // Leaves 11 px of rail around the focused icon. At icon scale 2 the rail is 33 px.
        return Math.max(BAR_HEIGHT, markerIconSize(true) + 11);
    }

    private static Layout layout(GuiGraphics graphics, Minecraft mc, float scale, int forcedTop) {
        int barHeight = barHeight();
        float availableWidth = graphics.guiWidth() / scale;
        // The width is at least 60 bar pixels even when the screen is narrower. Otherwise it is
        // capped 8 pixels short of the available width.
        int barWidth = Math.max(60, Math.min(Config.get(Config.WIDTH), (int) availableWidth - 8));
        int x;
        int y;
        // render passes -1 for normal placement. A non-negative top comes from renderSample,
        // ignores X_OFFSET, Y_OFFSET and boss bars, and is given in GUI pixels.
        if (forcedTop >= 0) {
            // The forced top edge is given unscaled and converted here.
            x = Math.round((availableWidth - barWidth) / 2F);
            y = Math.round(forcedTop / scale);
        } else {
            x = Math.round((availableWidth - barWidth) / 2F) + Config.get(Config.X_OFFSET);
            y = Config.get(Config.Y_OFFSET);
            if (Config.get(Config.AVOID_BOSS_BARS)) {
                // bossBarsBottom is in GUI pixels and is divided into bar pixels. Boss bars can
                // only push the bar down, never up.
                y = Math.max(y, Math.round(bossBarsBottom(mc, graphics) / scale));
            }
        }
        BarStyle bar = Config.get(Config.BAR_STYLE);
        float left = x + bar.insetX;
        float right = x + barWidth - bar.insetX;
        return new Layout(x, y, barWidth, barHeight,
                markerIconSize(false), markerIconSize(true), Config.get(Config.ICON_SCALE).floatValue(),
                x + barWidth / 2F,
                left, right, (right - left) / Config.get(Config.VISIBLE_DEGREES), bar);
    }

    /** Visible markers, nearest first, capped at the configured maximum. */
    private static List<Shown> collectShown(List<CompassMarker> markers, Vec3 position, float heading, float maxDelta) {
        int maxDistance = Config.get(Config.MAX_DISTANCE);
        List<Shown> shown = new ArrayList<>();
        for (CompassMarker marker : markers) {
            double dx = marker.x() - position.x;
            double dz = marker.z() - position.z;
            double distance = Math.sqrt(dx * dx + dz * dz);
            // Distance is horizontal only (x and z). A MAX_DISTANCE of 0 or less disables the far
            // cut, because && binds tighter than ||.
            if (distance < MIN_DISTANCE || maxDistance > 0 && distance > maxDistance) {
                continue;
            }
            float delta = Bearings.relative(Bearings.bearing(dx, dz), heading);
            if (Math.abs(delta) > maxDelta) {
                continue;
            }
            shown.add(new Shown(marker, delta, distance, marker.y() - position.y));
        }
        // Sorted nearest first. The cap below drops the farthest, and the draw loops run in
        // reverse so near markers paint last.
        shown.sort(Comparator.comparingDouble(Shown::distance));
        int limit = Config.get(Config.MAX_MARKERS);
        // Copies the sublist so the result no longer depends on the full list.
        return shown.size() > limit ? new ArrayList<>(shown.subList(0, limit)) : shown;
    }

    /** Nearest marker inside the focus zone, with hysteresis toward the incumbent. */
    @Nullable
    private Shown chooseFocus(List<Shown> shown) {
        float limit = Config.get(Config.FOCUS_DEGREES).floatValue();
        Shown best = null;
        Shown current = null;
        for (Shown s : shown) {
            float off = Math.abs(s.delta);
            if (off > limit) {
                continue;
            }
            if (best == null || off < Math.abs(best.delta)) {
                best = s;
            }
            if (s.marker.id().equals(focusId)) {
                current = s;
            }
        }
        // The incumbent keeps focus while it is within FOCUS_HYSTERESIS of the best. For example,
        // incumbent at 3.0° and best at 2.0° gives 3.0 <= 3.5, so the incumbent stays. One that
        // has left the focus zone is never found as current.
        if (current != null && best != null
                && Math.abs(current.delta) <= Math.abs(best.delta) + FOCUS_HYSTERESIS) {
            return current;
        }
        return best;
    }

    private void updateFocus(@Nullable Shown focus, float tickDelta) {
        // Focus identity is kept by marker id, so the incumbent survives when the Shown records
        // are rebuilt each frame.
        focusId = focus == null ? null : focus.marker.id();
        float target = focus == null ? 0F : 1F;
        // tickDelta here is elapsed real time in ticks, not a partial tick, so the fade speed
        // doesn't depend on frame rate. At 0.2 per tick a full fade in or out takes five ticks.
        // The step is capped at 1 so a long frame can't overshoot.
        float step = Math.min(1F, tickDelta * 0.2F);
        focusFade += Mth.clamp(target - focusFade, -step, step);
    }

    // ---- ribbon --------------------------------------------------------

    private static void drawScale(GuiGraphics graphics, Font font, CompassStyle style, Layout l,
                                  float heading, float half, List<Shown> shown) {
        // floor and ceil include the partial step at each end. Steps outside the rail are culled
        // by the edge fade.
        int first = (int) Math.floor((heading - half) / 15F);
        int last = (int) Math.ceil((heading + half) / 15F);
        int tickBottom = l.y + l.barHeight - l.bar.insetY - 1;
        int letterY = l.y + l.barHeight / 2 - 5;
        for (int step = first; step <= last; step++) {
            float degrees = step * 15F;
            float x = l.center + (degrees - heading) * l.pixelsPerDegree;
            float fade = edgeFade(x, l.left, l.right);
            if (fade <= 0.04F) {
                continue;
            }
            // Steps are 15° apart and 24 steps make 360°. floorMod keeps negative steps in 0..23.
            // Every third index (45°) gets a letter, every sixth (90°) is a cardinal, and only
            // index 0 gets the highlight colour.
            int index = Math.floorMod(step, 24);
            int px = Math.round(x);
            if (index % 3 == 0) {
                boolean cardinal = index % 6 == 0;
                String letter = Bearings.direction(index * 15F);
                int color = cardinal
                        ? (index == 0 ? style.highlight : style.text)
                        : CompassStyle.darken(style.text, 0.70F);
                // Letters fade out where a marker sits on them.
                float letterAlpha = fade * (1F - 0.85F * markerCover(x, shown, l));
                if (letterAlpha > 0.04F) {
                    graphics.drawString(font, letter, px - font.width(letter) / 2, letterY,
                            withAlpha(color, letterAlpha), true);
                }
                graphics.fill(px, tickBottom - (cardinal ? 3 : 1), px + 1, tickBottom,
                        withAlpha(style.frame, fade * 0.9F));
            } else {
                graphics.fill(px, tickBottom - 1, px + 1, tickBottom,
                        withAlpha(style.frame, fade * 0.55F));
            }
        }
    }

    /** How much a marker overlaps screen x, 0..1, for clearing the letters. */
    private static float markerCover(float x, List<Shown> shown, Layout l) {
        float cover = 0F;
        for (Shown s : shown) {
            float distance = Math.abs(l.center + s.delta * l.pixelsPerDegree - x);
            // Cover falls linearly from 1 at a marker's centre to 0 at icon + 2 pixels away. With
            // a 9 px icon it reaches 0 at 11 px.
            cover = Math.max(cover, 1F - distance / (l.icon + 2F));
        }
        return Mth.clamp(cover, 0F, 1F);
    }

    // ---- entity dots ---------------------------------------------------

    /** Entity dots near the bottom of the rail, dimmer with distance. */
    private static void drawDots(GuiGraphics graphics, Layout l, List<EntityRadar.Dot> dots) {
        if (dots.isEmpty()) {
            return;
        }
        int cy = l.y + l.barHeight - l.bar.insetY - 3;
        int range = Config.get(Config.ENTITY_RANGE);
        // Drawn in reverse list order, so earlier dots paint over later ones.
        for (int i = dots.size() - 1; i >= 0; i--) {
            EntityRadar.Dot dot = dots.get(i);
            float x = l.center + dot.delta() * l.pixelsPerDegree;
            float fade = edgeFade(x, l.left, l.right);
            if (fade <= 0.03F) {
                continue;
            }
            // Dots dim by up to half at the edge of the entity range.
            float alpha = fade * (1F - 0.5F * (float) Math.min(1.0, dot.distance() / range));
            int px = Math.round(x);
            int radius = dot.aggressive() ? 2 : 1;
            int color = withAlpha(dot.kind().color, alpha);
            // Diamond blob, larger for aggressive entities.
            for (int dy = -radius; dy <= radius; dy++) {
                int reach = radius - Math.abs(dy);
                graphics.fill(px - reach, cy + dy, px + reach + 1, cy + dy + 1, color);
            }
            if (dot.aggressive()) {
                graphics.fill(px, cy, px + 1, cy + 1,
                        withAlpha(CompassStyle.lerp(dot.kind().color, 0xFFFFFF, 0.75F), alpha));
            }
        }
    }

    // ---- markers -------------------------------------------------------

    private void drawMarkers(GuiGraphics graphics, Font font, Layout l,
                             List<Shown> shown, @Nullable Shown focus) {
        int maxDistance = Config.get(Config.MAX_DISTANCE);
        // Far to near, so close markers paint over far ones.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Shown s = shown.get(i);
            float x = l.center + s.delta * l.pixelsPerDegree;
            float fade = edgeFade(x, l.left, l.right);
            if (fade <= 0.03F) {
                continue;
            }
            // Distance fade: near full, far modestly dimmer.
            float far = maxDistance > 0 ? (float) Math.min(1.0, s.distance / maxDistance) : 0F;
            float alpha = fade * (1F - 0.35F * far);
            // Unknown markers are dimmed unless they hold focus.
            if (s.marker.icon() == CompassMarker.Icon.UNKNOWN && s != focus) {
                alpha *= 0.7F;
            }
            drawMarker(graphics, font, l, s.marker, s == focus,
                    Math.round(x), l.y + l.barHeight / 2, alpha);
        }
    }

    private static void drawMarker(GuiGraphics graphics, Font font, Layout l, CompassMarker marker,
                                   boolean focused, int centerX, int centerY, float alpha) {
        // Strips any alpha from the marker colour before blending toward white. Focused markers
        // are lighter.
        int color = CompassStyle.lerp(marker.color() & 0xFFFFFF, 0xFFFFFF, focused ? 0.5F : 0.2F);
        int outline = withAlpha(0x000000, alpha * 0.7F);
        ResourceLocation icon = switch (marker.icon()) {
            case SPAWN -> ICON_SPAWN;
            case DEATH -> ICON_DEATH;
            case WAYSTONE -> ICON_WAYSTONE;
            case INITIAL, UNKNOWN -> null;
        };
        if (icon != null) {
            int size = focused ? l.focusedIcon : l.icon;
            int x = centerX - size / 2;
            int y = centerY - size / 2;
            // The black outline is four copies offset by one pixel, drawn before the icon.
            for (int[] d : OUTLINE) {
                sprite(graphics, icon, x + d[0], y + d[1], size, size, 0x000000, alpha * 0.7F);
            }
            sprite(graphics, icon, x, y, size, size, color, alpha);
        } else {
            String letter = marker.icon() == CompassMarker.Icon.UNKNOWN ? "?" : marker.initial();
            float scale = l.letterScale;
            graphics.pose().pushPose();
            graphics.pose().translate(centerX, centerY, 0F);
            graphics.pose().scale(scale, scale, 1F);
            int x = -(font.width(letter) - 1) / 2;
            // The unscaled ICON is used because the pose scale already applies letterScale.
            int y = -ICON / 2;
            for (int[] d : OUTLINE) {
                graphics.drawString(font, letter, x + d[0], y + d[1], outline, false);
            }
            graphics.drawString(font, letter, x, y, withAlpha(color, alpha), false);
            graphics.pose().popPose();
        }
    }

    /** Outline offsets, in pixels around the drawn position. */
    private static final int[][] OUTLINE = {{-1, 0}, {1, 0}, {0, -1}, {0, 1}};

    // ---- pointer -------------------------------------------------------

    private static void drawPointer(GuiGraphics graphics, CompassStyle style, Layout l) {
        int cx = Math.round(l.center);
        int color = withAlpha(style.highlight, 1F);
        // Rows 5, 3 and 1 pixels wide form a downward needle at the top of the rail.
        graphics.fill(cx - 2, l.y + 2, cx + 3, l.y + 3, color);
        graphics.fill(cx - 1, l.y + 3, cx + 2, l.y + 4, color);
        graphics.fill(cx, l.y + 4, cx + 1, l.y + 5, color);
    }

    // ---- labels --------------------------------------------------------

    private void drawLabel(GuiGraphics graphics, Font font, CompassStyle style, float heading,
                           @Nullable Shown focus, int centerX, int y) {
        if (focus != null) {
            // lastLabel is kept after focus is lost, so the name can fade out after the focus
            // itself is gone.
            lastLabel = new LabelContent(focusText(focus, font),
                    CompassStyle.lerp(focus.marker.color() & 0xFFFFFF, 0xFFFFFF, 0.35F));
        }
        // Two views of one slot: marker name above the half-way blend, heading
        // below it, so they trade places instead of stacking.
        float focusAlpha = Mth.clamp((focusFade - 0.5F) * 2F, 0F, 1F);
        float headingFade = Mth.clamp((0.5F - focusFade) * 2F, 0F, 1F);
        if (lastLabel != null && focusAlpha > 0.02F) {
            drawFramedText(graphics, font, style, lastLabel.text, lastLabel.color, centerX, y, focusAlpha);
        }
        if (Config.get(Config.SHOW_HEADING) && headingFade > 0.02F) {
            // A heading such as 359.7 rounds to 360, and % 360 shows it as 000.
            int degrees = Math.round(Bearings.wrap360(heading)) % 360;
            String text = String.format(Locale.ROOT, "%s %03d\u00B0", Bearings.direction(heading), degrees);
            drawFramedText(graphics, font, style, text, style.text, centerX, y, headingFade);
        }
    }

    private static void drawCoordinates(GuiGraphics graphics, Font font, CompassStyle style,
                                        BlockPos pos, int centerX, int y) {
        String text = pos.getX() + ", " + pos.getY() + ", " + pos.getZ();
        float scale = Config.get(Config.COORDINATES_SCALE).floatValue();
        graphics.pose().pushPose();
        graphics.pose().translate(centerX, y, 0F);
        graphics.pose().scale(scale, scale, 1F);
        graphics.drawString(font, text, -font.width(text) / 2, 0,
                withAlpha(CompassStyle.darken(style.text, 0.85F), 0.9F), true);
        graphics.pose().popPose();
    }

    private static String focusText(Shown focus, Font font) {
        // Long names are cut to 180 pixels.
        String name = font.plainSubstrByWidth(focus.marker.name().getString(), 180);
        // The ellipsis is added only when the name was cut, so the text can exceed 180 px by its
        // width.
        if (!name.equals(focus.marker.name().getString())) {
            name += "...";
        }
        if (!Config.get(Config.SHOW_DISTANCE)) {
            return name;
        }
        String text = name + " \u00B7 " + formatDistance(focus.distance);
        if (Config.get(Config.SHOW_VERTICAL_HINT)) {
            // The vertical hint appears only beyond 8 blocks above or below.
            if (focus.dy > 8) {
                text += " \u2191";
            } else if (focus.dy < -8) {
                text += " \u2193";
            }
        }
        return text;
    }

    /** Centered text under the bar, with divider sprites either side. */
    private static void drawFramedText(GuiGraphics graphics, Font font, CompassStyle style,
                                       String text, int color, int centerX, int y, float alpha) {
        int width = font.width(text);
        int gap = 6;
        DividerStyle divider = Config.get(Config.DIVIDER_STYLE);
        if (divider.left != null && divider.right != null) {
            // Centres the divider in the label slot.
            int dividerY = y + (LABEL_HEIGHT - divider.height) / 2;
            // Fixed-width divider slots on both sides of the text.
            sprite(graphics, divider.left, centerX - width / 2 - gap - DividerStyle.WIDTH, dividerY, DividerStyle.WIDTH, divider.height, style.frame, alpha);
            // (width + 1) / 2 pairs with width / 2 on the left, so odd widths stay symmetric. For
            // width 31 the text spans center-15 to center+16.
            sprite(graphics, divider.right, centerX + (width + 1) / 2 + gap, dividerY, DividerStyle.WIDTH, divider.height, style.frame, alpha);
        }
        graphics.drawString(font, text, centerX - width / 2, y + 1, withAlpha(color, alpha), true);
    }

    private static String formatDistance(double blocks) {
        // Values just under 1000 can round to "1000 m", e.g. 999.6. From 1000 up one decimal place
        // is used, so 1234 becomes "1.2 km".
        if (blocks < 1000) {
            return Math.round(blocks) + " m";
        }
        return String.format(Locale.ROOT, "%.1f km", blocks / 1000);
    }

    // ---- helpers -------------------------------------------------------

    /**
     * Bottom edge of the boss health bars, estimated from the number of active
     * bars and the vanilla row spacing, or 0 when there are none.
     */
    private static int bossBarsBottom(Minecraft mc, GuiGraphics graphics) {
        // This counts bars until the next row would reach a third of the GUI height. The bar that
        // crosses it is still counted. With two bars on a tall screen the result is 12 + 19 + 11 =
        // 42.
        int count = mc.gui.getBossOverlay().events.size();
        if (count == 0) {
            return 0;
        }
        int bars = 0;
        int y = 12;
        for (int i = 0; i < count; i++) {
            bars++;
            y += 19;
            if (y >= graphics.guiHeight() / 3) {
                break;
            }
        }
        return 12 + 19 * (bars - 1) + 5 + 6;
    }

    /** 1 in the middle, 0 at a fade edge, clamped to 0..1. */
    private static float edgeFade(float x, float left, float right) {
        // Ramps over EDGE_FADE pixels from each end. Points outside the rail clamp to 0.
        return Mth.clamp(Math.min(x - left, right - x) / EDGE_FADE, 0F, 1F);
    }

    private static int withAlpha(int rgb, float alpha) {
        // Alpha goes into the high byte, clamped to 0..255. Any alpha in rgb is dropped.
        return Mth.clamp(Math.round(alpha * 255F), 0, 255) << 24 | (rgb & 0xFFFFFF);
    }

    /** Blits a sprite stretched to a target size, tinted and faded. */
    private static void sprite(GuiGraphics graphics, ResourceLocation sprite, int x, int y,
                               int width, int height, int rgb, float alpha) {
        graphics.setColor((rgb >> 16 & 0xFF) / 255F, (rgb >> 8 & 0xFF) / 255F, (rgb & 0xFF) / 255F, alpha);
        graphics.blitSprite(sprite, x, y, width, height);
        // The tint is reset so later draws are not tinted.
        graphics.setColor(1F, 1F, 1F, 1F);
    }
}
