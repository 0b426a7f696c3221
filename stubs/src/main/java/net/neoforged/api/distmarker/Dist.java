// Stand-in for NeoForge's Dist: which side a mod runs on.
package net.neoforged.api.distmarker;

/** Client or dedicated server. */
public enum Dist { CLIENT, DEDICATED_SERVER }
