// Stand-in for the game's class: a translatable text, looked up in the en_us lang files of the mods.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Component {
    private static Map<String, String> language;
    private final String key;

    private Component(String key) {
        this.key = key;
    }

    /** translatable */
    public static Component m_237115_(String key) {
        return new Component(key);
    }

    public String getString() {
        if (language == null) {
            language = load();
        }
        return language.getOrDefault(key, key);
    }

    /** Reads assets/MODID/lang/en_us.json (flat string pairs) for each mod id named in a mods.toml. */
    private static Map<String, String> load() {
        Map<String, String> entries = new HashMap<>();
        ClassLoader loader = Component.class.getClassLoader();
        try {
            for (URL mods : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(read(mods));
                // Only the first modId in each mods.toml is used, where Forge reads every [[mods]]
                // entry.
                URL lang = modId.find() ? loader.getResource("assets/" + modId.group(1) + "/lang/en_us.json") : null;
                if (lang != null) {
                    // Pairs are found by a pattern rather than read as JSON, so escapes such as \n
                    // stay as written, where the game's JSON reading decodes them.
                    Matcher entry = Pattern.compile("\"([^\"]*)\"\\s*:\\s*\"([^\"]*)\"").matcher(read(lang));
                    while (entry.find()) {
                        entries.put(entry.group(1), entry.group(2));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return entries;
    }

    private static String read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
