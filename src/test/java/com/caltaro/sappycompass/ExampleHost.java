package com.caltaro.sappycompass;

import com.caltaro.sappycompass.marker.CompassMarker;
import com.caltaro.sappycompass.marker.MarkerManager;
import com.caltaro.sappycompass.render.CompassLayer;
import com.electronwill.nightconfig.core.UnmodifiableConfig;

import example.ExampleClient;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.BeforeEach;

/** Boots the mod once through the example host; each test starts from default settings and a fresh world. */
public abstract class ExampleHost {
    /**
     * This field is static, so the game boots once for every test class that extends this one, and
     * state carries over between tests unless reset below.
     */
    protected static final ExampleClient client = freshStart();

    /** Starts the example in a new game directory, so no earlier run's config file is read. */
    private static ExampleClient freshStart() {
        // An IOException here means there is no game directory from an earlier run, so there is
        // nothing to delete.
        try (Stream<Path> files = Files.walk(Path.of(System.getProperty("example.gameDir")))) {
            // Reverse order visits children before their parents, so each directory is already
            // empty when it is deleted.
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (IOException e) {
            // No earlier run.
        }
        return ExampleClient.start();
    }

    @BeforeEach
    void resetWorldAndSettings() {
        // Settings go back to their defaults first, so the world built below is read under default
        // values.
        resetToDefaults(Config.SPEC.getValues());
        // A test may leave the compass toggled off by its key.
        CompassLayer.hidden = false;
        client.mc.options.hideGui = false;
        // Boss bars are cleared because one left over would move the compass down in the next
        // test.
        client.mc.gui.getBossOverlay().events.clear();
        // Logging out clears every marker and dot, so nothing from the previous test survives into
        // the fresh world.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        client.world();
        // This comes last, so the mod picks up the values reset above.
        changed();
    }

    @SuppressWarnings("unchecked")
    private static void resetToDefaults(UnmodifiableConfig values) {
        for (Object value : values.valueMap().values()) {
            // Sections nest. Only the leaves are config values, hence the recursion and the
            // unchecked cast.
            if (value instanceof UnmodifiableConfig section) {
                resetToDefaults(section);
            } else {
                ModConfigSpec.ConfigValue<Object> configValue = (ModConfigSpec.ConfigValue<Object>) value;
                configValue.set(configValue.getDefault());
            }
        }
    }

    /** Tells the mod that settings changed, as a config reload does. */
    protected static void changed() {
        client.modBus.post(new ModConfigEvent.Reloading(client.container.getConfigs().get(0)));
    }

    /** Ticks until the markers refresh, and hands them back by id. */
    protected static Map<String, CompassMarker> markers() {
        // Ten ticks is relied on as enough for one marker refresh. Tests that switch a source off
        // expect its markers gone after this call.
        for (int i = 0; i < 10; i++) {
            client.tick();
        }
        return MarkerManager.markers().stream().collect(Collectors.toMap(CompassMarker::id, m -> m));
    }

    /** Ticks long enough for the markers and creatures to refresh, then draws until the labels settle. */
    protected static String settle() {
        for (int i = 0; i < 20; i++) {
            client.tick();
        }
        List<String> frame = List.of();
        // The labels take several frames to settle, so ten frames are drawn and only the last one
        // is returned.
        for (int i = 0; i < 10; i++) {
            frame = client.frame();
        }
        return frame.stream().collect(Collectors.joining("\n"));
    }
}
