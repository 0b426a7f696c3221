// Stand-in for NeoForge's RegisterGuiLayersEvent: the HUD layers in draw order, vanilla ones first.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

/** Posted on the mod bus for HUD layers. */
public class RegisterGuiLayersEvent extends Event {
    /** A named layer; the vanilla ones draw nothing here. */
    public record Entry(ResourceLocation id, LayeredDraw.Layer layer) {}

    private final List<Entry> layers = new ArrayList<>(VanillaGuiLayers.ALL.stream()
            .map(id -> new Entry(id, (graphics, delta) -> {})).toList());

    /** Puts a layer right after the named one. */
    public void registerAbove(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i).id().equals(other)) {
                layers.add(i + 1, new Entry(id, layer));
                return;
            }
        }
        throw new IllegalArgumentException("No layer " + other);
    }

    public List<Entry> getLayers() {
        return layers;
    }
}
