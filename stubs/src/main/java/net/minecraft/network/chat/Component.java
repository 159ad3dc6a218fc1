// Stand-in for Minecraft 1.21.1: a translatable text, shown as the client shows it, through the en_us.json of the
// key's namespace on the class path.
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public record Component(String key, Object... args) {
    private static final Map<String, Map<String, String>> LANGUAGES = new ConcurrentHashMap<>();

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public String getString() {
        // The namespace is the key's second part (gui.mekanism.no_access looks in mekanism);
        // Minecraft looks up every key in one language map merged from all namespaces.
        String[] parts = key.split("\\.");
        String pattern = LANGUAGES.computeIfAbsent(parts.length > 1 ? parts[1] : "minecraft", Component::load)
            .getOrDefault(key, key);
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray();
        return String.format(pattern, shown);
    }

    private static Map<String, String> load(String namespace) {
        try (InputStream in = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            return in == null
                ? Map.of()
                : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() { }.getType());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
