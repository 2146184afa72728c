// Stand-in for NeoForge's ModConfigSpec (not the real one): values give their default until set; load() marks the spec loaded.
package net.neoforged.neoforge.common;

import java.util.function.Supplier;

public class ModConfigSpec {
    private boolean loaded;

    public boolean isLoaded() { return loaded; }
    public void load() { loaded = true; }

    public static class Builder {
        public Builder comment(String... lines) { return this; }
        public BooleanValue define(String path, boolean defaultValue) { return new BooleanValue(defaultValue); }
        public ModConfigSpec build() { return new ModConfigSpec(); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private T value;

        ConfigValue(T defaultValue) { this.value = defaultValue; }
        /**
         * Gives the default even before load(), unlike NeoForge, which throws until the config is
         * loaded.
         */
        @Override public T get() { return value; }
        public void set(T value) { this.value = value; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(boolean defaultValue) { super(defaultValue); }
    }
}
