/*
 * Checks the vanilla spawn and last-death markers on the bar, the label for the marker straight
 * ahead, and the distance and count limits.
 */
package com.caltaro.sappycompass;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

/** The spawn and the last death on the bar, the focus label, and the marker limits. */
class WorldMarkersTest extends ExampleHost {
    @Test
    void spawnAndDeathShowAndTheMarkerAheadIsLabelled() {
        String frame = settle();
        assertTrue(frame.contains("sprite sappyscompass:icon/spawn"), frame);
        assertTrue(frame.contains("sprite sappyscompass:icon/death"), frame);
        // With a marker ahead, its name and distance take the place of the heading text.
        assertTrue(frame.contains("text \"Spawn \u00B7 214 m \u2191\""), frame);
        assertFalse(frame.contains("N 000"), frame);

        // Turning to yaw 121 brings the last death ahead instead, 175 m away.
        client.mc.player.setYRot(121F);
        assertTrue(settle().contains("text \"Last Death \u00B7 175 m \u2193\""));
    }

    @Test
    void spawnShowsInTheOverworldOnly() {
        // In the Nether neither the spawn nor the last death is drawn.
        client.mc.level = new ClientLevel(Level.NETHER);
        String frame = settle();
        assertFalse(frame.contains("icon/spawn"), frame);
        assertFalse(frame.contains("icon/death"), frame);
    }

    @Test
    void maxDistanceAndMaxMarkersHold() {
        // A 200 m limit drops the spawn at 214 m but keeps the death at 175 m.
        Config.MAX_DISTANCE.set(200);
        String frame = settle();
        assertFalse(frame.contains("icon/spawn"), frame);
        assertTrue(frame.contains("icon/death"), frame);

        // A limit of 0 switches the distance cap off, so markers at any distance are in reach
        // again before the count cap of 1 applies.
        Config.MAX_DISTANCE.set(0);
        Config.MAX_MARKERS.set(1);
        frame = settle();
        // Only the nearest: JourneyMap's tower, 100 m away.
        assertFalse(frame.contains("icon/"), frame);
        // The remaining marker is drawn by its initial, so no icon sprite appears at all.
        assertTrue(frame.contains("text \"T\""), frame);
    }
}
