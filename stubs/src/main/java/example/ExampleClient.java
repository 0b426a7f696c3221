// The example host: plays NeoForge and Minecraft around the mod, as the README's start command.
package example;

import com.caltaro.sappycompass.SappysCompass;
import com.caltaro.sappycompass.compat.CompassJourneyMapPlugin;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import journeymap.api.v2.client.IClientAPI;

import net.blay09.mods.balm.api.Balm;
import net.blay09.mods.waystones.api.Waystone;
import net.blay09.mods.waystones.api.WaystoneTypes;
import net.blay09.mods.waystones.api.event.WaystonesListReceivedEvent;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

import wastelandersmap.MapStyle;
import wastelandersmap.map.MapManager;
import wastelandersmap.poi.Waypoints;
import wastelandersmap.structure.StructureMarkers;

import xaero.common.minimap.waypoints.WaypointColor;
import xaero.common.minimap.waypoints.WaypointVisibilityType;
import xaero.hud.minimap.BuiltInHudModules;
import xaero.hud.minimap.module.MinimapSession;
import xaero.hud.minimap.waypoint.WaypointPurpose;
import xaero.hud.minimap.world.MinimapWorld;

/** Loads the mod as NeoForge would, then ticks the client and draws the HUD as Minecraft would. */
public final class ExampleClient {
    public static final Item COMPASS = item("minecraft:compass");
    public static final Item RECOVERY_COMPASS = item("minecraft:recovery_compass");
    public static final Item STICK = item("minecraft:stick");

    public static final EntityType<Entity> ZOMBIE = EntityType.register("minecraft:zombie", 1.74F);
    public static final EntityType<Entity> COW = EntityType.register("minecraft:cow", 1.3F);
    public static final EntityType<Entity> WOLF = EntityType.register("minecraft:wolf", 0.68F);
    public static final EntityType<Entity> BAT = EntityType.register("minecraft:bat", 0.45F);
    public static final EntityType<Entity> ARMOR_STAND = EntityType.register("minecraft:armor_stand", 1.78F);

    private static ExampleClient instance;

    public final IEventBus modBus = BusBuilder.builder().build();
    public final ModContainer container;
    public final RegisterKeyMappingsEvent keys = new RegisterKeyMappingsEvent();
    public final RegisterGuiLayersEvent layers = new RegisterGuiLayersEvent();
    public final Minecraft mc = Minecraft.getInstance();

    /** A hostile mob, like a zombie. */
    public static class Zombie extends Mob implements Enemy {
        public Zombie(Level level) {
            super(ZOMBIE, level);
        }
    }

    private ExampleClient(Path gameDir) {
        container = new ModContainer(modId(), modBus);
        // ModList is filled by hand here so these ids count as loaded; NeoForge's ModList is built
        // by the loader from the mods it finds.
        ModList.get().add(container);
        for (String id : List.of("waystones", "balm", "xaerominimap", "journeymap", "wastelandersmap")) {
            ModList.get().add(id);
        }
        new SappysCompass(modBus, container);
        for (ModConfig config : container.getConfigs()) {
            config.load(gameDir.resolve("config"));
        }
        modBus.post(keys);
        modBus.post(layers);
    }

    /** The mod, loaded once per run, with its game directory at {@code run/} unless example.gameDir names another. */
    public static synchronized ExampleClient start() {
        if (instance == null) {
            instance = new ExampleClient(Path.of(System.getProperty("example.gameDir", "run")));
        }
        return instance;
    }

    /** The mod id that the mod's neoforge.mods.toml declares. */
    private static String modId() {
        try (Reader reader = new InputStreamReader(ExampleClient.class.getResourceAsStream("/META-INF/neoforge.mods.toml"),
                StandardCharsets.UTF_8)) {
            List<Config> mods = new TomlParser().parse(reader).get("mods");
            return mods.get(0).get("modId");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Item item(String id) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.parse(id), new Item());
    }

    /**
     * A small overworld: the spawn ahead, the player facing north with a compass and a last death, a few
     * creatures around, one of them behind a wall, and a marker from each map mod.
     */
    public ClientLevel world() {
        ClientLevel level = new ClientLevel(Level.OVERWORLD);
        level.setDefaultSpawnPos(new BlockPos(0, 75, -214));
        LocalPlayer player = new LocalPlayer(level);
        player.setPos(0.5, 64, 0.5);
        player.setYRot(180F);
        // The stub inventory exposes items as an array, whereas Minecraft's Inventory holds them
        // in a NonNullList.
        player.getInventory().items[0] = new ItemStack(COMPASS, 1);
        player.setLastDeathLocation(Optional.of(GlobalPos.of(Level.OVERWORLD, new BlockPos(-150, 30, -90))));
        ClientPacketListener connection = new ClientPacketListener();
        mc.level = level;
        mc.player = player;
        mc.setConnection(connection);
        mc.screen = null;

        Zombie zombie = add(level, new Zombie(level), 6, -10);
        zombie.setAggressive(true);
        add(level, new Mob(COW, level), -8, -6);
        add(level, new TamableAnimal(WOLF, level), 3, -4).setOwnerUUID(player.getUUID());
        Player friend = add(level, new Player(level), 10, -12);
        connection.addPlayer(friend.getUUID(), "Friend");
        add(level, new ArmorStand(ARMOR_STAND, level), -3, -3);
        add(level, new Mob(BAT, level), 2, -5);
        // A zombie behind a wall.
        add(level, new Zombie(level), -10, -16);
        for (int x = -7; x <= -3; x++) {
            for (int y = 63; y <= 67; y++) {
                level.setSolid(new BlockPos(x, y, -8));
            }
        }
        mapMods();
        return level;
    }

    /** One marker from each map mod, as each would hold it. */
    private void mapMods() {
        Balm.getEvents().fireEvent(new WaystonesListReceivedEvent(WaystoneTypes.WAYSTONE, List.of(new Waystone(
                UUID.randomUUID(), true, false, WaystoneTypes.WAYSTONE, Component.literal("Rivertown"), Level.OVERWORLD,
                new BlockPos(120, 70, -300)))));

        MinimapSession session = new MinimapSession();
        MinimapWorld world = new MinimapWorld();
        world.getWaypoints().add(new xaero.common.minimap.waypoints.Waypoint(-40, 50, -120, true, "Mine", "MN",
                WaypointColor.GOLD, false, false, WaypointVisibilityType.LOCAL, WaypointPurpose.NORMAL));
        session.getWorldManager().setCurrentWorld(world);
        BuiltInHudModules.MINIMAP.setCurrentSession(session);

        IClientAPI.Impl journeyMap = new IClientAPI.Impl();
        journeyMap.waypoints().add(new journeymap.api.v2.common.waypoint.Waypoint(
                "tower", "Tower", 60, 90, -80, 0x4CA8FF, true, Level.OVERWORLD));
        new CompassJourneyMapPlugin().initialize(journeyMap);

        MapManager.set(new MapManager(new Waypoints(List.of(new Waypoints.Waypoint("Camp", -90, 64, -60))),
                new StructureMarkers(List.of(new StructureMarkers.Marker("minecraft:village_plains", -200, -250, "Village", true),
                        new StructureMarkers.Marker("minecraft:pillager_outpost", 250, -250, "Outpost", false)))));
        MapStyle.get().high = 0xC7A46B;
    }

    private static <T extends Entity> T add(ClientLevel level, T entity, double x, double z) {
        entity.setPos(x + 0.5, 64, z + 0.5);
        level.addEntity(entity);
        return entity;
    }

    public void tick() {
        // Only the Post event is posted; NeoForge posts ClientTickEvent.Pre before each client
        // tick and Post after it.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Draws the HUD layers, then the open screen, and hands back what was drawn. */
    public List<String> frame() {
        GuiGraphics.record().clear();
        // This GuiGraphics only records each draw as a text line, which frame hands back;
        // Minecraft's is built from the client and a buffer source and draws to the screen.
        GuiGraphics graphics = new GuiGraphics(mc.getWindow().getGuiScaledWidth(), mc.getWindow().getGuiScaledHeight());
        for (RegisterGuiLayersEvent.Entry layer : layers.getLayers()) {
            layer.layer().render(graphics, mc.getTimer());
        }
        if (mc.screen != null) {
            // Minecraft passes the current mouse position when rendering a screen; here the mouse
            // is always given as 0,0.
            mc.screen.render(graphics, 0, 0, mc.getTimer().getGameTimeDeltaPartialTick(false));
        }
        return List.copyOf(GuiGraphics.record());
    }

    /** The mapping registered under a name, like {@code key.sappyscompass.toggle}. */
    public KeyMapping key(String name) {
        return keys.getMappings().stream().filter(k -> k.getName().equals(name)).findFirst().orElseThrow();
    }

    public static void main(String[] args) {
        ExampleClient client = start();
        client.world();
        for (int i = 0; i < 20; i++) {
            client.tick();
        }
        List<String> frame = List.of();
        for (int i = 0; i < 10; i++) {
            frame = client.frame();
        }
        frame.forEach(System.out::println);
        client.key("key.sappyscompass.cycle_creatures").press();
        client.tick();
        System.out.println("Overlay message: " + client.mc.gui.getOverlayMessage().getString());
    }
}
