/*
 * Wires the compass into the client's event buses and turns key presses into state changes.
 * Mod-bus listeners register the GUI layer and three key mappings, and they flag cached style and
 * visibility state as dirty whenever the config loads or reloads. The game-bus tick handler first
 * drains the queued key presses, then ticks the marker and creature trackers. On logout the same
 * trackers and the compat layer are reset, so no per-world state outlives the connection.
 */
package com.caltaro.sappycompass;

import com.mojang.blaze3d.platform.InputConstants;
import com.caltaro.sappycompass.compat.Compat;
import com.caltaro.sappycompass.entity.EntityMode;
import com.caltaro.sappycompass.entity.EntityRadar;
import com.caltaro.sappycompass.marker.MarkerManager;
import com.caltaro.sappycompass.render.CompassLayer;
import com.caltaro.sappycompass.render.CompassStyle;
import com.caltaro.sappycompass.render.ShowGate;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.Lazy;

/**
 * Event wiring for the client: registers the layer and the key mappings, reacts to
 * config changes, and ticks the marker and creature trackers each client tick.
 */
public final class ClientEvents {
    private static final String CATEGORY = "key.categories.sappyscompass";

    /**
     * Lazy defers building the KeyMapping until the first get(), and every later get() returns
     * that same instance. Registration and the tick handler therefore work on one object. Each key
     * starts unbound (InputConstants.UNKNOWN) and only fires in game.
     */
    public static final Lazy<KeyMapping> TOGGLE_COMPASS = Lazy.of(() -> new KeyMapping(
        "key.sappyscompass.toggle", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM,
        InputConstants.UNKNOWN.getValue(), CATEGORY));

    public static final Lazy<KeyMapping> CYCLE_CREATURES = Lazy.of(() -> new KeyMapping(
        "key.sappyscompass.cycle_creatures", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM,
        InputConstants.UNKNOWN.getValue(), CATEGORY));

    public static final Lazy<KeyMapping> OPEN_SETTINGS = Lazy.of(() -> new KeyMapping(
        "key.sappyscompass.open_settings", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM,
        InputConstants.UNKNOWN.getValue(), CATEGORY));

    private ClientEvents() {}

    /**
     * Lifecycle events (layers, keys, config) go on the mod bus; per-tick and logout events go on
     * NeoForge's game bus.
     */
    static void init(IEventBus modBus) {
        modBus.addListener(ClientEvents::registerGuiLayers);
        modBus.addListener(ClientEvents::registerKeyMappings);
        // Both the first load and later reloads land here, so edits to the config file also
        // invalidate the cached state.
        modBus.addListener((ModConfigEvent.Loading event) -> configChanged());
        modBus.addListener((ModConfigEvent.Reloading event) -> configChanged());

        NeoForge.EVENT_BUS.addListener(ClientEvents::clientTick);
        NeoForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut event) -> {
            MarkerManager.clear();
            EntityRadar.clear();
            Compat.onDisconnect();
        });
    }

    /**
     * Only flags the two caches; recomputing them is left to those classes.
     */
    private static void configChanged() {
        CompassStyle.markDirty();
        ShowGate.markDirty();
    }

    private static void registerGuiLayers(RegisterGuiLayersEvent event) {
        // The layer sits directly above the vanilla boss bar overlay in the GUI draw order.
        event.registerAbove(VanillaGuiLayers.BOSS_OVERLAY, SappysCompass.id("compass"),
            new CompassLayer());
    }

    private static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(TOGGLE_COMPASS.get());
        event.register(CYCLE_CREATURES.get());
        event.register(OPEN_SETTINGS.get());
    }

    private static void clientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // The while loop drains every press queued since the last tick. Each press flips the flag,
        // so two presses within one tick cancel out.
        while (TOGGLE_COMPASS.get().consumeClick()) {
            CompassLayer.hidden = !CompassLayer.hidden;
        }
        while (CYCLE_CREATURES.get().consumeClick()) {
            cycleCreatures(mc);
        }
        while (OPEN_SETTINGS.get().consumeClick()) {
            // A press that arrives while any screen is open is still consumed, but nothing
            // happens.
            if (mc.screen == null) openSettings(mc);
        }

        // The trackers are ticked after the key handling, on every client tick.
        MarkerManager.tick(mc);
        EntityRadar.tick(mc);
    }

    /** Steps the creature radar to its next mode and pops up its label. */
    private static void cycleCreatures(Minecraft mc) {
        // Before the config loads, Config.get falls back to the default mode. set then save writes
        // the new mode back to the config file.
        EntityMode next = Config.get(Config.ENTITY_MODE).next();
        Config.ENTITY_MODE.set(next);
        Config.ENTITY_MODE.save();
        mc.gui.setOverlayMessage(Component.translatable(
            "sappyscompass.message.creatures", Component.translatable(next.translationKey())), false);
    }

    /**
     * Looks up this mod's container and the IConfigScreenFactory registered in the mod
     * constructor, then opens its screen with no parent. If either lookup is empty, nothing opens.
     */
    private static void openSettings(Minecraft mc) {
        ModList.get().getModContainerById(SappysCompass.MODID).ifPresent(container ->
            container.getCustomExtension(IConfigScreenFactory.class)
                .ifPresent(factory -> mc.setScreen(factory.createScreen(container, null))));
    }
}
