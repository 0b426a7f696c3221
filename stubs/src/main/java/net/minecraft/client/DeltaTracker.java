// Stand-in for Minecraft's DeltaTracker: frame timing, set by the host.
package net.minecraft.client;

/** The partial tick and the real time since the last frame, in ticks. */
public class DeltaTracker {
    public float partialTick;
    public float realtimeDeltaTicks = 1F;

    public float getGameTimeDeltaPartialTick(boolean runsNormally) {
        return partialTick;
    }

    public float getRealtimeDeltaTicks() {
        return realtimeDeltaTicks;
    }
}
