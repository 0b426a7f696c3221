// Stand-in for Wastelander's Map's Config: its structure settings.
package wastelandersmap;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Wastelander's Map's settings, set by the host. */
public final class Config {
    public static final Option<Boolean> STRUCTURES_ENABLED = new Option<>(true);
    private static final Set<String> HIDDEN = ConcurrentHashMap.newKeySet();

    private Config() {}

    public static <T> T get(Option<T> option) {
        return option.value;
    }

    public static <T> void set(Option<T> option, T value) {
        option.value = value;
    }

    public static boolean isStructureHidden(String id) {
        return HIDDEN.contains(id);
    }

    public static void setStructureHidden(String id, boolean hidden) {
        if (hidden) {
            HIDDEN.add(id);
        } else {
            HIDDEN.remove(id);
        }
    }

    /** A setting and its value. */
    public static final class Option<T> {
        private volatile T value;

        private Option(T value) {
            this.value = value;
        }
    }
}
