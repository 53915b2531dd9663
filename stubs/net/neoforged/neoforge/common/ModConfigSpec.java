// Stand-in for NeoForge's ModConfigSpec: each value holds its default until set. The config file
// on disk is the game's and is not read.
package net.neoforged.neoforge.common;

/**
 * Values are plain holders: names, comments, paths and ranges are dropped, and get returns the
 * default at once, where NeoForge needs the config loaded.
 */
public class ModConfigSpec {
    public static class Builder {
        public Builder push(String name) {
            return this;
        }

        public Builder pop() {
            return this;
        }

        public Builder comment(String comment) {
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return with(new IntValue(), defaultValue);
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return with(new BooleanValue(), defaultValue);
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return with(new ConfigValue<>(), defaultValue);
        }

        private static <T, V extends ConfigValue<T>> V with(V value, T defaultValue) {
            value.set(defaultValue);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec();
        }
    }

    public static class ConfigValue<T> {
        private T value;

        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }
}
