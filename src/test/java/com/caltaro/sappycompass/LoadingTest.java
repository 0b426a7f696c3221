/*
 * Checks what booting the mod through the example host leaves behind: the client config file with
 * its sections, the GUI layer order, the key mappings and the first marker refresh.
 */
package com.caltaro.sappycompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltaro.sappycompass.marker.CompassMarker;
import com.caltaro.sappycompass.marker.MarkerManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

import org.junit.jupiter.api.Test;

/** Loading the mod as NeoForge does. */
class LoadingTest extends ExampleHost {
    @Test
    void registersConfigLayerKeysAndVanillaMarkers() throws Exception {
        // The boot writes this file into the run directory, so reading it shows that the spec was
        // saved with its sections and defaults.
        String file = Files.readString(Path.of("target/test-run/config/sappyscompass-client.toml"));
        assertTrue(file.contains("[display]") && file.contains("sappymapUnknownStructures = true"), file);
        assertTrue(Config.SPEC.isLoaded());

        List<ResourceLocation> layers = client.layers.getLayers().stream().map(RegisterGuiLayersEvent.Entry::id).toList();
        // The compass layer must come directly after the vanilla boss overlay.
        assertEquals(SappysCompass.id("compass"), layers.get(layers.indexOf(VanillaGuiLayers.BOSS_OVERLAY) + 1));

        assertEquals(List.of("key.sappyscompass.toggle", "key.sappyscompass.cycle_creatures",
                "key.sappyscompass.open_settings"), client.keys.getMappings().stream().map(KeyMapping::getName).toList());
        // A single tick is enough for the vanilla spawn marker to be collected.
        client.tick();
        assertTrue(MarkerManager.markers().stream().map(CompassMarker::id).anyMatch("vanilla:spawn"::equals));
    }
}
