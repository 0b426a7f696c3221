/*
 * Drives the mod's settings screens as a player would: a key press opens them, press finds a
 * widget by its text and clicks its centre, and every check reads the text lines that client.frame
 * records for each draw. One test walks the config screen and its sections for the live preview
 * bar; the other edits the frame colour in the picker and follows it through Cancel, undo, the
 * saved TOML file and the reload event.
 */
package com.caltaro.sappycompass.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.caltaro.sappycompass.Config;
import com.caltaro.sappycompass.ExampleHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The config screen with its live preview, and the colour picker, driven through Open Settings. */
class SettingsScreensTest extends ExampleHost {
    /**
     * Where the client config is saved; the colour test reads it to tell a live change from a
     * saved one.
     */
    private static final Path FILE = Path.of("target/test-run/config/sappyscompass-client.toml");

    @AfterEach
    void closeScreensAndRestoreTheWindow() {
        client.mc.setScreen(null);
        // Puts back the 427 by 240 size that coordinate checks such as 124,26 are written for.
        client.mc.getWindow().setGuiScaledSize(427, 240);
    }

    private static Screen openSettings() {
        client.key("key.sappyscompass.open_settings").press();
        // The press only counts a click; the tick lets the mod consume it and open its screen.
        client.tick();
        client.frame();
        // The screen the key opens holds a widget with this label; pressing it brings up the
        // config screen that is returned.
        press("Sappy's Compass Configuration");
        return client.mc.screen;
    }

    /** Clicks a widget where it stands: a button by its label, or the widget on the row with that name. */
    private static void press(String label) {
        client.frame();
        List<AbstractWidget> widgets = client.mc.screen.children();
        AbstractWidget target = null;
        for (int i = 0; i < widgets.size(); i++) {
            AbstractWidget w = widgets.get(i);
            if (w.getMessage().getString().equals(label)) {
                // A row's name is a StringWidget, so the control is the child after it; a name
                // that is the last child would make get throw.
                target = w instanceof StringWidget ? widgets.get(i + 1) : w;
                break;
            }
        }
        assertTrue(target != null, label);
        click(target.getX() + target.getWidth() / 2, target.getY() + target.getHeight() / 2);
    }

    private static void click(double x, double y) {
        client.mc.screen.mouseClicked(x, y, 0);
        // Press and release at one point, so widgets that act or end a drag on release see a whole
        // click.
        client.mc.screen.mouseReleased(x, y, 0);
    }

    private static int[] at(String frame, String regex) {
        Matcher m = Pattern.compile(regex).matcher(frame);
        // The pattern must capture two integers; on no match the message shows it with the whole
        // frame.
        assertTrue(m.find(), regex + "\n" + frame);
        return new int[] {Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))};
    }

    private static String frame() {
        // One string so contains looks across all draw lines; checks ending in a space, such as
        // "124,26 ", keep 124,26 from matching 124,260.
        return String.join("\n", client.frame());
    }

    @Test
    void configScreenAndItsSectionsShowTheLivePreview() {
        Screen top = openSettings();
        assertInstanceOf(PreviewConfigScreen.class, top);
        String frame = frame();
        assertTrue(frame.contains("sprite sappyscompass:frame/bar/ornate_line 124,26 "), frame);
        assertTrue(frame.contains("text \"Sappy's Compass Configuration\" 126,12 "), frame);

        for (String section : List.of("Display...", "Creatures...", "Colors...", "Style...", "Markers...", "Sources...")) {
            press(section);
            assertInstanceOf(PreviewConfigScreen.class, client.mc.screen, section);
            assertTrue(frame().contains("frame/bar/ornate_line 124,26 "), section);
            press("Done");
            assertEquals(top, client.mc.screen);
        }

        press("Display...");
        assertFalse(frame().contains("text \"120, 64, -35\""));
        press("Show Coordinates");
        // The coordinates appear as soon as the option is toggled, before Done.
        assertTrue(frame().contains("text \"120, 64, -35\""));
        press("Done");

        client.mc.getWindow().setGuiScaledSize(427, 180);
        // The window and the screen both get the new height; at 180 high the screen lays out again
        // without the preview bar while the title stays put.
        top.resize(client.mc, 427, 180);
        frame = frame();
        assertFalse(frame.contains("frame/bar"), frame);
        assertTrue(frame.contains("text \"Sappy's Compass Configuration\" 126,12 "), frame);
    }

    @Test
    void colourPickerChangesTheColourLiveAndDoneSavesIt() throws Exception {
        int[] reloads = {0};
        client.modBus.addListener(EventPriority.NORMAL, false, ModConfigEvent.Reloading.class, e -> reloads[0]++);
        openSettings();
        press("Colors...");
        Screen colors = client.mc.screen;
        String frame = frame();
        assertTrue(frame.contains("text \"#DDDDDD\""), frame);
        assertTrue(frame.contains("#FFDDDDDD") && frame.contains("#FF0E0C14") && frame.contains("#FFF2F2F2"), frame);

        press("#DDDDDD");
        assertInstanceOf(ColorPickerScreen.class, client.mc.screen);
        frame = frame();
        assertTrue(frame.contains("frame/bar/ornate_line 124,26 "), frame);
        // A fan's first vertex is its centre, so this is the wheel's centre.
        int[] wheel = at(frame, "mesh TRIANGLE_FAN \\d+ vertices from (\\d+),(\\d+)");
        int[] bar = at(frame, "gradient (\\d+),(\\d+) to");
        EditBox hex = (EditBox) client.mc.screen.children().get(0);

        // The wheel's right edge (its radius is 52 here) is red at the colour's brightness; the top of the bar is full brightness.
        click(wheel[0] + 52, wheel[1]);
        // Hue 0 at full saturation keeps the current brightness 0xDD, and the config changes at
        // once, without Done.
        assertEquals(List.of("#DD0000", "#DD0000"), List.of(hex.getValue(), Config.FRAME_COLOR.get()));
        client.mc.screen.mouseClicked(bar[0] + 5, bar[1] + 50, 0);
        client.mc.screen.mouseDragged(bar[0] + 5, bar[1], 0, 0, -50);
        // Pressing 50 below the bar's top and dragging up 50 ends at full brightness.
        client.mc.screen.mouseReleased(bar[0] + 5, bar[1], 0);
        assertEquals(List.of("#FF0000", "#FF0000"), List.of(hex.getValue(), Config.FRAME_COLOR.get()));
        assertTrue(frame().contains("frame/bar/ornate_line 124,26 to 304,48 #FFFF0000"));

        click(hex.getX() + 2, hex.getY() + 2);
        hex.setValue("#12");
        // Half-typed hex does not parse, so the config keeps the last valid colour.
        assertEquals("#FF0000", Config.FRAME_COLOR.get());
        for (char c : "3456".toCharArray()) {
            client.mc.screen.charTyped(c, 0);
        }
        // Typed characters go through the screen to the focused box; the sixth digit makes the
        // text parse.
        assertEquals("#123456", Config.FRAME_COLOR.get());
        assertTrue(frame().contains("fill 253,178 to 268,196 #FF123456"));

        press("Default");
        assertEquals(List.of("#DDDDDD", "#DDDDDD"), List.of(hex.getValue(), Config.FRAME_COLOR.get()));
        press("Cancel");
        assertEquals(colors, client.mc.screen);
        assertEquals("#DDDDDD", Config.FRAME_COLOR.get());

        press("#DDDDDD");
        click(client.mc.screen.children().get(0).getX() + 2, client.mc.screen.children().get(0).getY() + 2);
        ((EditBox) client.mc.screen.children().get(0)).setValue("");
        for (char c : "#123456".toCharArray()) {
            client.mc.screen.charTyped(c, 0);
        }
        press("Done");
        assertEquals(colors, client.mc.screen);
        assertEquals("#123456", Config.FRAME_COLOR.get());
        ConfigurationScreen.UndoManager undo = undoManager(colors);
        // The picker's change went through the section screen's undo manager, so undo and redo
        // step between the two colours.
        undo.undo();
        assertEquals("#DDDDDD", Config.FRAME_COLOR.get());
        undo.redo();
        assertEquals("#123456", Config.FRAME_COLOR.get());

        assertFalse(Files.readString(FILE).contains("#123456"));
        int before = reloads[0];
        press("Done");
        // The first Done leaves the Colors section, the second the config screen, which saves the
        // file and fires one Reloading event.
        press("Done");
        assertTrue(Files.readString(FILE).contains("frameColor = \"#123456\""));
        assertEquals(before + 1, reloads[0]);
        client.mc.setScreen(null);
        // With no screen open the HUD bar is drawn at y 6 in the saved colour; on the settings
        // screens the preview sits at y 26.
        assertTrue(frame().contains("frame/bar/ornate_line 124,6 to 304,28 #FF123456"));
    }

    private static ConfigurationScreen.UndoManager undoManager(Screen screen) throws ReflectiveOperationException {
        // undoManager is a private field of ConfigurationSectionScreen; a screen that is not such
        // a section makes get throw.
        var field = ConfigurationScreen.ConfigurationSectionScreen.class.getDeclaredField("undoManager");
        field.setAccessible(true);
        return (ConfigurationScreen.UndoManager) field.get(screen);
    }
}
