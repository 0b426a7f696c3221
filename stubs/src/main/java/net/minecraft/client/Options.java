// Stand-in for Minecraft's Options: the one setting the mod reads.
package net.minecraft.client;

/** Game options. */
public class Options {
    public boolean hideGui;
}
