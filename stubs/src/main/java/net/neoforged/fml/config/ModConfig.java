// Stand-in for NeoForge's ModConfig: a mod's registered config and its TOML file, which the host loads.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.electronwill.nightconfig.toml.TomlParser;
import com.electronwill.nightconfig.toml.TomlWriter;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.ModConfigSpec.ConfigValue;
import net.neoforged.neoforge.common.ModConfigSpec.ValueSpec;

/** One config of a mod, kept in {@code <modid>-<type>.toml}. */
public final class ModConfig {
    /** Which side a config is for. */
    public enum Type { COMMON, CLIENT, SERVER, STARTUP }

    private final Type type;
    private final ModConfigSpec spec;
    private final ModContainer container;
    private Path file;

    public ModConfig(Type type, ModConfigSpec spec, ModContainer container) {
        this.type = type;
        this.spec = spec;
        this.container = container;
    }

    public Type getType() {
        return type;
    }

    public ModConfigSpec getSpec() {
        return spec;
    }

    public String getModId() {
        return container.getModId();
    }

    public String getFileName() {
        return getModId() + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    /** Host: reads the file in configDir, puts defaults in for bad or missing values, then posts Loading. */
    public void load(Path configDir) {
        file = configDir.resolve(getFileName());
        UnmodifiableConfig data = null;
        try {
            Files.createDirectories(configDir);
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    data = new TomlParser().parse(reader);
                } catch (ParsingException e) {
                    data = null; // unreadable: every value takes its default
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        boolean fix = read(spec.getSpec(), spec.getValues(), data);
        spec.acceptConfig(this);
        if (fix) save();
        container.getEventBus().post(new ModConfigEvent.Loading(this));
    }

    /** Writes the current values to the file, with the comments. */
    public void save() {
        if (file == null) throw new IllegalStateException(getFileName() + " was never loaded");
        CommentedConfig out = TomlFormat.newConfig(LinkedHashMap::new);
        write(spec.getSpec(), spec.getValues(), out, List.of());
        try (Writer writer = Files.newBufferedWriter(file)) {
            new TomlWriter().write(out, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Sets each value from data (null: none there); true when something was missing or bad. */
    @SuppressWarnings("unchecked")
    private static boolean read(UnmodifiableConfig specs, UnmodifiableConfig values, UnmodifiableConfig data) {
        boolean fix = data == null;
        for (UnmodifiableConfig.Entry e : specs.entrySet()) {
            Object s = e.getValue();
            Object value = values.get(List.of(e.getKey()));
            Object raw = data == null ? null : data.get(List.of(e.getKey()));
            if (s instanceof UnmodifiableConfig section) {
                fix |= read(section, (UnmodifiableConfig) value, raw instanceof UnmodifiableConfig c ? c : null);
            } else {
                ValueSpec vs = (ValueSpec) s;
                Object got = convert(raw, vs);
                if (!vs.test(got)) {
                    got = vs.getDefault();
                    fix = true;
                }
                ((ConfigValue<Object>) value).set(got);
            }
        }
        return fix;
    }

    /** Turns what TOML holds into the value's type where it fits: numbers, enum names. */
    private static Object convert(Object raw, ValueSpec vs) {
        Object def = vs.getDefault();
        if (raw instanceof Number n && def instanceof Integer && n.doubleValue() == n.intValue()) return n.intValue();
        if (raw instanceof Number n && def instanceof Double) return n.doubleValue();
        if (raw instanceof String s && vs.getEnumClass() != null) {
            for (Object c : vs.getEnumClass().getEnumConstants()) {
                if (((Enum<?>) c).name().equals(s)) return c;
            }
        }
        return raw;
    }

    private void write(UnmodifiableConfig specs, UnmodifiableConfig values, CommentedConfig out, List<String> path) {
        for (UnmodifiableConfig.Entry e : specs.entrySet()) {
            List<String> key = List.of(e.getKey());
            Object s = e.getValue();
            Object value = values.get(key);
            String comment;
            if (s instanceof UnmodifiableConfig section) {
                List<String> at = new ArrayList<>(path);
                at.add(e.getKey());
                CommentedConfig sub = out.createSubConfig();
                write(section, (UnmodifiableConfig) value, sub, at);
                out.set(key, sub);
                comment = spec.getLevelComment(at);
            } else {
                ValueSpec vs = (ValueSpec) s;
                Object v = ((ConfigValue<?>) value).get();
                out.set(key, v instanceof Enum<?> en ? en.name() : v);
                comment = vs.getComment();
                if (vs.getRange() != null) {
                    // This stub always writes "Range: min ~ max", unlike NeoForge, which writes ">
                    // min" when the maximum is the type's largest value and "< max" when the
                    // minimum is the type's smallest value.
                    comment += "\nRange: " + vs.getRange().getMin() + " ~ " + vs.getRange().getMax();
                }
                if (vs.getEnumClass() != null) {
                    comment += "\nAllowed Values: " + Arrays.toString(vs.getEnumClass().getEnumConstants());
                }
            }
            if (comment != null) out.setComment(key, " " + comment.replace("\n", "\n "));
        }
    }
}
