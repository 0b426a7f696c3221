// Stand-in for Minecraft's ChatScreen: the chat input, a screen the HUD stays visible under.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

/** The chat screen. */
public class ChatScreen extends Screen {
    public ChatScreen(String initial) {
        super(Component.translatable("chat_screen.title"));
    }
}
