// Stand-in for Balm's BalmEvents: listeners kept by event class; the host fires events through it.
package net.blay09.mods.balm.api.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/** Balm's event registry. */
public final class BalmEvents {
    private final Map<Class<?>, List<Consumer<?>>> listeners = new ConcurrentHashMap<>();

    public <T> void onEvent(Class<T> type, Consumer<T> listener) {
        listeners.computeIfAbsent(type, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    /** Calls, in order, the listeners registered for the event's class. */
    @SuppressWarnings("unchecked")
    public void fireEvent(Object event) {
        for (Consumer<?> listener : listeners.getOrDefault(event.getClass(), List.of())) {
            ((Consumer<Object>) listener).accept(event);
        }
    }
}
