/*
 * Stand-in for Bukkit's ConfigurationSection: keys in insertion order, dotted paths into nested
 * sections, and for a missing value the defaults' value at the same path.
 */
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

    protected final Map<String, Object> map = new LinkedHashMap<>();

    protected ConfigurationSection defaults;

    /** A path that ends in a dot names the section before it. */
    public Object get(String path) {
        String[] keys = path.split("\\.", -1);
        ConfigurationSection section = this;
        for (int index = 0; index < keys.length - 1 && section != null; index++) {
            Object child = section.map.get(keys[index]);
            section = child instanceof ConfigurationSection ? (ConfigurationSection) child : null;
        }
        String last = keys[keys.length - 1];
        Object value = section == null ? null : last.isEmpty() ? section : section.map.get(last);
        return value == null && defaults != null ? defaults.get(path) : value;
    }

    /** Creates the sections on the way; null removes the last key and leaves its section in place. */
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        ConfigurationSection section = this;
        for (int index = 0; index < keys.length - 1; index++) {
            Object child = section.map.get(keys[index]);
            if (!(child instanceof ConfigurationSection)) {
                child = new ConfigurationSection();
                section.map.put(keys[index], child);
            }
            section = (ConfigurationSection) child;
        }
        if (value == null) {
            section.map.remove(keys[keys.length - 1]);
        } else {
            section.map.put(keys[keys.length - 1], value);
        }
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    /** This section's own keys; the stand-in has no deep listing. */
    public Set<String> getKeys(boolean deep) {
        return new LinkedHashSet<>(map.keySet());
    }
}
