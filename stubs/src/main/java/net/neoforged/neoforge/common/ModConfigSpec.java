// Stand-in for NeoForge's ModConfigSpec: the builder, the tree of value specs and the tree of values.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.InMemoryFormat;
import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.neoforged.fml.config.ModConfig;

/** A config's definition: sections, and a ValueSpec and a ConfigValue per value, in definition order. */
public final class ModConfigSpec {
    private final Config spec = newLevel();
    private final Config values = newLevel();
    private final Map<List<String>, String> levelComments = new HashMap<>();
    private ModConfig config;

    private ModConfigSpec() {}

    private static Config newLevel() {
        return Config.of(LinkedHashMap::new, InMemoryFormat.withUniversalSupport());
    }

    /** Each entry is a ValueSpec or a section (a sub-config of the same kind). */
    public UnmodifiableConfig getSpec() {
        return spec;
    }

    /** Each entry is a ConfigValue or a section (a sub-config of the same kind). */
    public UnmodifiableConfig getValues() {
        return values;
    }

    /** The comment given just before the section at this path was pushed, or null. */
    public String getLevelComment(List<String> path) {
        return levelComments.get(path);
    }

    public boolean isLoaded() {
        return config != null;
    }

    /** Host: the values were loaded from this config's file; from now on get() works and save() writes it. */
    public void acceptConfig(ModConfig config) {
        this.config = config;
    }

    /** Defines sections and values in order; a comment goes to the next value or section. */
    public static final class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            level(spec.spec);
            level(spec.values);
            if (comment != null) spec.levelComments.put(List.copyOf(path), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            if (path.isEmpty()) throw new IllegalStateException("pop() without push()");
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String key, boolean def) {
            return add(key, new BooleanValue(), def, null, null, o -> o instanceof Boolean);
        }

        public <T> ConfigValue<T> define(String key, T def, Predicate<Object> test) {
            return add(key, new ConfigValue<T>(), def, null, null, test);
        }

        public IntValue defineInRange(String key, int def, int min, int max) {
            Range<Integer> range = new Range<>(Integer.class, min, max);
            return add(key, new IntValue(), def, range, null, range::test);
        }

        public DoubleValue defineInRange(String key, double def, double min, double max) {
            Range<Double> range = new Range<>(Double.class, min, max);
            return add(key, new DoubleValue(), def, range, null, range::test);
        }

        public <E extends Enum<E>> EnumValue<E> defineEnum(String key, E def) {
            Class<E> type = def.getDeclaringClass();
            return add(key, new EnumValue<E>(), def, null, type, type::isInstance);
        }

        /** newElement is what a list editor would add; the stand-in has none. */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String key, List<? extends T> def,
                Supplier<T> newElement, Predicate<Object> elementTest) {
            return add(key, new ConfigValue<List<? extends T>>(), def, null, null,
                    o -> o instanceof List<?> list && list.stream().allMatch(elementTest));
        }

        public ModConfigSpec build() {
            return spec;
        }

        private <T, V extends ConfigValue<T>> V add(String key, V value, T def, Range<?> range,
                Class<?> enumClass, Predicate<Object> test) {
            List<String> at = new ArrayList<>(path);
            at.add(key);
            ConfigValue<T> cv = value;
            cv.spec = spec;
            cv.path = List.copyOf(at);
            cv.def = def;
            cv.value = def;
            level(spec.spec).set(List.of(key), new ValueSpec(comment, def, range, enumClass, test));
            level(spec.values).set(List.of(key), value);
            comment = null;
            return value;
        }

        private Config level(Config root) {
            Config c = root;
            for (String k : path) {
                if (!(c.get(List.of(k)) instanceof Config)) c.set(List.of(k), newLevel());
                c = c.get(List.of(k));
            }
            return c;
        }
    }

    /** How one value is checked: its default, comment, range or enum class, and the test a value must pass. */
    public static final class ValueSpec {
        private final String comment;
        private final Object def;
        private final Range<?> range;
        private final Class<?> enumClass;
        private final Predicate<Object> test;

        private ValueSpec(String comment, Object def, Range<?> range, Class<?> enumClass, Predicate<Object> test) {
            this.comment = comment;
            this.def = def;
            this.range = range;
            this.enumClass = enumClass;
            this.test = test;
        }

        public Object getDefault() {
            return def;
        }

        public String getComment() {
            return comment;
        }

        public Range<?> getRange() {
            return range;
        }

        /** The enum an enum value takes its constants from, or null. */
        public Class<?> getEnumClass() {
            return enumClass;
        }

        public boolean test(Object value) {
            return value != null && test.test(value);
        }
    }

    /** The bounds of a number value, both inclusive. */
    public static final class Range<V extends Comparable<? super V>> {
        private final Class<V> type;
        private final V min;
        private final V max;

        private Range(Class<V> type, V min, V max) {
            this.type = type;
            this.min = min;
            this.max = max;
        }

        public V getMin() {
            return min;
        }

        public V getMax() {
            return max;
        }

        public boolean test(Object value) {
            return type.isInstance(value) && min.compareTo(type.cast(value)) <= 0
                    && max.compareTo(type.cast(value)) >= 0;
        }
    }

    /** One value: its current setting and default; save() writes the config it belongs to. */
    public static class ConfigValue<T> {
        private ModConfigSpec spec;
        private List<String> path;
        private T def;
        private T value;

        private ConfigValue() {}

        public T get() {
            if (!spec.isLoaded()) throw new IllegalStateException("Config not loaded yet: " + path);
            return value;
        }

        public T getDefault() {
            return def;
        }

        public void set(T value) {
            this.value = value;
        }

        public void save() {
            if (spec.config == null) throw new IllegalStateException("Config not loaded yet: " + path);
            spec.config.save();
        }
    }

    /** A true/false value. */
    public static final class BooleanValue extends ConfigValue<Boolean> {
        private BooleanValue() {}
    }

    /** A whole number in a range. */
    public static final class IntValue extends ConfigValue<Integer> {
        private IntValue() {}
    }

    /** A decimal number in a range. */
    public static final class DoubleValue extends ConfigValue<Double> {
        private DoubleValue() {}
    }

    /** One constant of an enum, stored by name. */
    public static final class EnumValue<E extends Enum<E>> extends ConfigValue<E> {
        private EnumValue() {}
    }
}
