/*
 * Client-only mod entry point. The constructor registers the CLIENT config spec, installs a config
 * screen factory whose ConfigurationScreen builds each section screen as a PreviewConfigScreen,
 * then sets up event wiring and compat.
 */
package com.caltaro.sappycompass;

import com.mojang.logging.LogUtils;
import com.caltaro.sappycompass.compat.Compat;
import com.caltaro.sappycompass.render.PreviewConfigScreen;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.slf4j.Logger;

@Mod(value = SappysCompass.MODID, dist = Dist.CLIENT)
public final class SappysCompass {
    public static final String MODID = "sappyscompass";
    public static final Logger LOGGER = LogUtils.getLogger();

    public SappysCompass(IEventBus modBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
        container.registerExtensionPoint(IConfigScreenFactory.class,
            (IConfigScreenFactory) (mod, parent) -> new ConfigurationScreen(mod, parent, (screen, type, config, title) ->
                new PreviewConfigScreen(screen, type, config, title)));
        ClientEvents.init(modBus);
        Compat.init();
    }

    /**
     * Builds an id in this mod's namespace; id("compass") gives sappyscompass:compass, which the
     * GUI layer is registered under.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }
}
