// Stand-in for Minecraft's KeyMapping: counts clicks of its bound key until they are consumed.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private final String name;
    private int key;
    private int clicks;

    public KeyMapping(String name, int key, Category category) {
        this.name = name;
        this.key = key;
        ALL.add(this);
    }

    /** The game's part: a press of the key with this GLFW code clicks every mapping bound to it. */
    public static void click(int key) {
        for (KeyMapping mapping : ALL) {
            if (key != -1 && mapping.key == key) mapping.clicks++;
        }
    }

    /** The game's part: the player binds the named mapping to a GLFW key code. */
    public static void bind(String name, int key) {
        ALL.stream().filter(mapping -> mapping.name.equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown key mapping " + name)).key = key;
    }

    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    public record Category(Identifier id) {
    }
}
