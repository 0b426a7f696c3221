// Stand-in for Minecraft's NeutralMob: marks a mob that attacks only when provoked.
package net.minecraft.world.entity;

/** A neutral mob. */
public interface NeutralMob {}
