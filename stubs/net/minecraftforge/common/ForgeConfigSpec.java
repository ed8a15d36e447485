// Stand-in for Forge 1.20.1, written from this mod's calls for its stand-in host.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Config entries read from a TOML file; each entry falls back to its default until the file is loaded. */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /** Reads the file, writing any missing entry with its default and comment. */
    public void load(Path file) {
        CommentedFileConfig loaded = CommentedFileConfig.builder(file).build();
        loaded.load();
        for (ConfigValue<?> value : values) {
            // An entry already in the file is kept whatever its type; Forge checks each value and
            // resets a wrong one to its default.
            if (!loaded.contains(value.path)) loaded.set(value.path, value.defaultValue);
            if (value.comment != null) loaded.setComment(value.path, value.comment);
        }
        loaded.save();
        config = loaded;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment;

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String text) {
            comment = text;
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            List<String> full = new ArrayList<>(path);
            full.add(name);
            BooleanValue value = new BooleanValue(full, defaultValue, comment);
            comment = null;
            values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(values);
            values.forEach(v -> v.spec = spec);
            return spec;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, String comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
        }

        public T get() {
            return spec == null || spec.config == null ? defaultValue : spec.config.getOrElse(path, defaultValue);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, Boolean defaultValue, String comment) { super(path, defaultValue, comment); }
    }
}
