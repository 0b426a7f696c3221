// Stand-in for Minecraft's CommonComponents: the shared button labels.
package net.minecraft.network.chat;

/** Common texts. */
public final class CommonComponents {
    public static final Component GUI_DONE = Component.translatable("gui.done");
    public static final Component GUI_CANCEL = Component.translatable("gui.cancel");

    private CommonComponents() {}
}
