// Stand-in for Balm's Balm: the entry point that hands out the one event registry.
package net.blay09.mods.balm.api;

import net.blay09.mods.balm.api.event.BalmEvents;

/** Balm's API entry point. */
public final class Balm {
    private static final BalmEvents EVENTS = new BalmEvents();

    private Balm() {}

    public static BalmEvents getEvents() {
        return EVENTS;
    }
}
