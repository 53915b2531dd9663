// Stand-in for Minecraft's Component: literal or translated text, shown in en_us from the lang
// files on the classpath.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    /** The game's part: loads a mod's en_us lang file, as its resource pack would. */
    @SuppressWarnings("unchecked")
    public static void loadLanguage(String namespace) {
        String path = "/assets/" + namespace + "/lang/en_us.json";
        LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(Component.class.getResourceAsStream(path), StandardCharsets.UTF_8), Map.class));
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    public String getString() {
        if (args == null) return text;
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) values[i] = args[i] instanceof Component component ? component.getString() : String.valueOf(args[i]);
        return String.format(LANGUAGE.getOrDefault(text, text), values);
    }

    @Override
    public String toString() {
        return getString();
    }
}
