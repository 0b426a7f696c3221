/*
 * Checks when the bar shows for each show mode and compass item, what each of the three keys does,
 * and that logging out clears markers and creature dots; shown() settles and then looks for any
 * bar sprite.
 */
package com.caltaro.sappycompass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltaro.sappycompass.entity.EntityRadar;
import com.caltaro.sappycompass.marker.MarkerManager;

import example.ExampleClient;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

/** The show modes, the three keys, and leaving the world. */
class ShowAndKeysTest extends ExampleHost {
    private static boolean shown() {
        return settle().contains("frame/bar");
    }

    @Test
    void showModesFollowTheCompassItems() {
        Inventory inventory = client.mc.player.getInventory();
        // In the fresh world hotbar slot 0 is selected and holds the only compass, so MAIN_HAND
        // shows the bar; selecting slot 1 hides it while ANY_SLOT still finds it.
        Config.SHOW_MODE.set(ShowMode.MAIN_HAND);
        assertTrue(shown());
        inventory.selected = 1;
        assertEquals(false, shown());
        Config.SHOW_MODE.set(ShowMode.ANY_SLOT);
        assertTrue(shown());
        Config.SHOW_MODE.set(ShowMode.EITHER_HAND);
        assertEquals(false, shown());
        // A recovery compass in the off hand counts as a compass item.
        inventory.offhand = new ItemStack(ExampleClient.RECOVERY_COMPASS, 1);
        assertTrue(shown());
        inventory.offhand = ItemStack.EMPTY;
        // Once the stick replaces the only compass, no slot holds one and even ANY_SLOT hides the
        // bar.
        inventory.items[0] = new ItemStack(ExampleClient.STICK, 1);
        Config.SHOW_MODE.set(ShowMode.ANY_SLOT);
        assertEquals(false, shown());
    }

    @Test
    void keysToggleCycleAndOpenSettings() throws Exception {
        client.key("key.sappyscompass.toggle").press();
        assertEquals(false, shown());
        client.key("key.sappyscompass.toggle").press();
        assertTrue(shown());

        // The default mode is HOSTILE, so by EntityMode.next one press gives MOBS; the tick lets
        // the key be handled before the overlay message and the file are read.
        client.key("key.sappyscompass.cycle_creatures").press();
        client.tick();
        assertEquals("Creatures: All Mobs", client.mc.gui.getOverlayMessage().getString());
        // The new mode is saved to the client config file, not only held in memory.
        assertTrue(Files.readString(Path.of("target/test-run/config/sappyscompass-client.toml")).contains("mode = \"MOBS\""));

        client.key("key.sappyscompass.open_settings").press();
        client.tick();
        assertInstanceOf(ConfigurationScreen.class, client.mc.screen);
    }

    @Test
    void leavingTheWorldClearsMarkersAndDots() {
        settle();
        assertTrue(!MarkerManager.markers().isEmpty());
        // This is the same logout event the host posts before each test; both the marker list and
        // the radar must be empty right after it, with no tick in between.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertTrue(MarkerManager.markers().isEmpty());
        assertTrue(EntityRadar.dots(client.mc.player.position(), 0F, 0F, 180F).isEmpty());
    }
}
