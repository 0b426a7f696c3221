// Stand-in for NeoForge's KeyConflictContext: when a key mapping is active.
package net.neoforged.neoforge.client.settings;

/** Where a key binding works. */
public enum KeyConflictContext { UNIVERSAL, GUI, IN_GAME }
