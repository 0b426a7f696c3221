/*
 * Checks the HUD compass bar by reading the settled frame, which the example host records as text
 * lines of sprites, fills and text at exact screen positions.
 */
package com.caltaro.sappycompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltaro.sappycompass.render.BarStyle;

import java.util.UUID;

import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

/** The compass bar on the HUD, and when it is drawn. */
class BarTest extends ExampleHost {
    @Test
    void drawsTheStyledBarWithLettersHeadingAndCoordinates() {
        // Spawn is switched off so no marker sits straight ahead; the heading text then shows
        // instead of a focus label, which the N 000° check relies on.
        Config.SHOW_SPAWN.set(false);
        Config.BAR_STYLE.set(BarStyle.RAIL);
        Config.FRAME_COLOR.set("#FF0000");
        Config.FILL_COLOR.set("#00FF00");
        Config.FILL_OPACITY.set(0.5);
        Config.SHOW_COORDINATES.set(true);
        // Posts the reload event so the style and colours just set are read before the frame is
        // drawn.
        changed();
        String frame = settle();

        // Fill opacity 0.5 becomes alpha 0x80 (0.5 × 255 = 127.5, rounded up) in front of the
        // green fill, while the frame line stays opaque.
        assertTrue(frame.contains("sprite sappyscompass:frame/bar/rail_fill 124,6 to 304,28 #8000FF00"), frame);
        assertTrue(frame.contains("sprite sappyscompass:frame/bar/rail_line 124,6 to 304,28 #FFFF0000"), frame);
        for (String letter : new String[] {"NW", "N", "NE"}) {
            assertTrue(frame.contains("text \"" + letter + "\""), letter);
        }
        // The player faces north, so only the letters near north fit on the bar; south and east
        // fall outside it.
        assertFalse(frame.contains("text \"S\"") || frame.contains("text \"E\""), frame);
        // The pointer, in the frame's highlight.
        assertTrue(frame.contains("fill 212,8 to 217,9 #FFFF7272"), frame);
        assertTrue(frame.contains("text \"N 000\u00B0\""), frame);
        assertTrue(frame.contains("sprite sappyscompass:frame/divider/pip_left"), frame);
        assertTrue(frame.contains("text \"0, 64, 0\""), frame);
        assertFalse(frame.contains("MISSING"), frame);
    }

    @Test
    void hiddenWhenDisabledHiddenGuiDebugOrAScreenButChat() {
        assertTrue(settle().contains("frame/bar"));
        // Each hiding condition is undone before the next is set, so every empty frame comes from
        // that one condition alone.
        Config.ENABLED.set(false);
        assertEquals("", settle());
        Config.ENABLED.set(true);
        client.mc.options.hideGui = true;
        assertEquals("", settle());
        client.mc.options.hideGui = false;
        client.mc.getDebugOverlay().shown = true;
        assertEquals("", settle());
        client.mc.getDebugOverlay().shown = false;
        client.mc.screen = new ChatScreen("");
        assertTrue(settle().contains("frame/bar"));
        // Any screen other than chat hides the bar, shown here with a bare anonymous screen.
        client.mc.screen = new Screen(Component.empty()) { };
        assertEquals("", settle());
    }

    @Test
    void movesUnderBossBarsWhenAvoidingThem() {
        client.mc.gui.getBossOverlay().events.put(UUID.randomUUID(), Component.literal("Wither"));
        // With one boss bar present the bar is drawn 17 pixels lower, from y 6 to y 23; with
        // avoidance off it stays at 6.
        assertTrue(settle().contains("frame/bar/ornate_line 124,23 "));
        Config.AVOID_BOSS_BARS.set(false);
        assertTrue(settle().contains("frame/bar/ornate_line 124,6 "));
    }
}
