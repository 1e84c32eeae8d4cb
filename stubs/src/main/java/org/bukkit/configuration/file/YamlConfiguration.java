/* Stand-in for Bukkit's YamlConfiguration: a configuration read from and saved to YAML with SnakeYAML. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {

    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    /** A missing file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.exists()) {
            return new YamlConfiguration();
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            // Bukkit logs this error and returns an empty configuration instead of throwing.
            throw new UncheckedIOException(e);
        }
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        // Bad YAML throws from SnakeYAML here, where Bukkit logs it and returns an empty
        // configuration.
        Object data = new Yaml().load(reader);
        if (data instanceof Map) {
            read(config, (Map<?, ?>) data);
        }
        return config;
    }

    /** Keys are read as strings, nested maps as sections. */
    private static void read(ConfigurationSection section, Map<?, ?> data) {
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Map) {
                ConfigurationSection child = new ConfigurationSection();
                read(child, (Map<?, ?>) value);
                value = child;
            }
            section.set(String.valueOf(entry.getKey()), value);
        }
    }

    public YamlConfigurationOptions options() {
        return options;
    }

    public void setDefaults(YamlConfiguration defaults) {
        this.defaults = defaults;
    }

    /** Creates the file's folder if needed. */
    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Map<String, Object> data = write(this);
        if (options.copyDefaults && defaults != null) {
            // Only top-level keys are merged, so a section kept here hides every default beneath
            // it; Bukkit merges nested sections too.
            write(defaults).forEach(data::putIfAbsent);
        }
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(dumper).dump(data, writer);
        }
    }

    private static Map<String, Object> write(ConfigurationSection section) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : section.getKeys(false)) {
            Object value = section.get(key);
            data.put(key, value instanceof ConfigurationSection ? write((ConfigurationSection) value) : value);
        }
        return data;
    }
}
