package com.caltaro.sappycompass.marker;

import com.caltaro.sappycompass.SappysCompass;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

/**
 * Collects markers from every registered provider on a throttle and hands the merged list to the map for
 * rendering. Providers run isolated: one that throws for its mod version (or any reason) is disabled for the
 * session and cannot take down the others, or the compass.
 */
public final class MarkerManager {

    /**
     * Once set, failed is never cleared, not even by clear(), so a disabled provider stays off
     * until restart.
     */
    private static final class Entry {
        final MarkerProvider provider;
        boolean failed;

        Entry(MarkerProvider provider) {
            this.provider = provider;
        }
    }

    /** Client ticks between refreshes. */
    private static final int REFRESH_INTERVAL = 10;

    private static final List<Entry> PROVIDERS = new ArrayList<>();
    private static List<CompassMarker> markers = List.of();
    private static int ticks;

    private MarkerManager() {}

    /** Opt {@code provider} into the compass. Providers run in registration order. */
    public static void register(MarkerProvider provider) {
        PROVIDERS.add(new Entry(provider));
    }

    /** The current marker set (possibly stale by up to a refresh interval — fine for map pins). */
    public static List<CompassMarker> markers() {
        return markers;
    }

    /** Drop everything (leaving a level) so pins never outlive their world. */
    public static void clear() {
        markers = List.of();
        ticks = 0;
    }

    /** Re-gather markers every {@link #REFRESH_INTERVAL} ticks; cheap to skip on the other ticks. */
    public static void tick(Minecraft mc) {
        ClientLevel level = mc.level;
        LocalPlayer player = mc.player;
        if (level == null || player == null) {
            // clear() also zeroes ticks, so a refresh can run on the first tick back in a world.
            if (!markers.isEmpty()) {
                clear();
            }
            return;
        }
        if (ticks++ % REFRESH_INTERVAL != 0) {
            return;
        }
        List<CompassMarker> next = new ArrayList<>();
        for (Entry entry : PROVIDERS) {
            if (entry.failed) {
                continue;
            }
            // Throwable, not Exception, is caught because an API mismatch usually surfaces as a
            // LinkageError such as NoSuchMethodError. Pins already added through next::add before
            // a throw are kept.
            try {
                entry.provider.collect(level, player, next::add);
            } catch (Throwable t) {
                // Provider/API mismatch with the installed mod version — disable it with one warning
                // (with the stack) rather than repeat it every refresh.
                entry.failed = true;
                // Passed after the placeholder arguments, the Throwable is logged by SLF4J with
                // its stack trace instead of filling a placeholder.
                SappysCompass.LOGGER.warn(
                        "The {} integration failed and is disabled for this session. This usually means it"
                                + " doesn't support the installed version of that mod.",
                        entry.provider.name(), t);
            }
        }
        // The copy is immutable, so the list returned by markers() cannot change under a reader or
        // be edited by one.
        markers = List.copyOf(next);
    }
}
