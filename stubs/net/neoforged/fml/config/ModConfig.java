// Stand-in for NeoForge's ModConfig: only the type the mod registers.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        CLIENT
    }
}
