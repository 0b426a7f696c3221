// Stand-in for Minecraft's Component: literal or translatable text, translated from the lang files on the class path.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A piece of text. */
public final class Component {
    private static Map<String, String> translations;

    private final String literal;
    private final String key;
    private final Object[] args;

    private Component(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null, new Object[0]);
    }

    public static Component empty() {
        return literal("");
    }

    public static Component translatable(String key, Object... args) {
        return new Component(null, key, args);
    }

    /** The text as shown: a translation with {@code %s} filled in, or the key itself when unknown. */
    public String getString() {
        if (key == null) {
            return literal;
        }
        String format = translations().getOrDefault(key, key);
        // Only %s and %n$s are filled in; %% stays as two signs here, where Minecraft prints one.
        Matcher m = Pattern.compile("%(\\d+\\$)?s").matcher(format);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            int index = m.group(1) == null ? next++ : Integer.parseInt(m.group(1).replace("$", "")) - 1;
            // A missing argument becomes empty text here; Minecraft treats an out-of-range index
            // as a format error.
            Object arg = index < args.length ? args[index] : "";
            m.appendReplacement(out, Matcher.quoteReplacement(
                    arg instanceof Component c ? c.getString() : String.valueOf(arg)));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** Every {@code assets/<namespace>/lang/en_us.json} in the class path's folders, read once. */
    private static synchronized Map<String, String> translations() {
        if (translations == null) {
            Map<String, String> all = new HashMap<>();
            try {
                // Only en_us is read, where Minecraft loads the selected language over en_us.
                for (URL assets : Collections.list(Component.class.getClassLoader().getResources("assets"))) {
                    File[] namespaces = new File(assets.toURI()).listFiles();
                    for (File namespace : namespaces == null ? new File[0] : namespaces) {
                        File lang = new File(namespace, "lang/en_us.json");
                        if (lang.isFile()) {
                            try (Reader reader = Files.newBufferedReader(lang.toPath())) {
                                all.putAll(new Gson().<Map<String, String>>fromJson(reader,
                                        new TypeToken<Map<String, String>>() {}.getType()));
                            }
                        }
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Can't read the lang files", e);
            }
            translations = all;
        }
        return translations;
    }

    @Override
    public String toString() {
        return getString();
    }
}
