// Stand-in for Paper's ConfigurationSection: the values of a YAML map, found by dotted paths.
package org.bukkit.configuration;

import java.util.*;

public class ConfigurationSection {
    protected final Map<Object, Object> map;

    public ConfigurationSection(Map<Object, Object> map) { this.map = map; }

    private Object get(String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            // YAML reads a key such as 1 as a number
            value = value instanceof Map<?, ?> m ? m.entrySet().stream().filter(e -> key.equals(String.valueOf(e.getKey())))
                    .map(Map.Entry::getValue).findFirst().orElse(null) : null;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<Object, Object> m = map;
        for (int i = 0; i < keys.length - 1; i++) m = (Map<Object, Object>) m.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
        // A null value is stored as a null entry here; Paper removes the key instead.
        m.put(keys[keys.length - 1], value);
    }

    public String getString(String path) { return getString(path, null); }
    public String getString(String path, String def) { return Objects.toString(get(path), def); }
    public int getInt(String path, int def) { return get(path) instanceof Number n ? n.intValue() : def; }
    public long getLong(String path, long def) { return get(path) instanceof Number n ? n.longValue() : def; }
    public double getDouble(String path, double def) { return get(path) instanceof Number n ? n.doubleValue() : def; }
    public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }

    public List<String> getStringList(String path) { return get(path) instanceof List<?> l ? l.stream().map(String::valueOf).toList() : List.of(); }
    /**
     * An item that is not a Number throws ClassCastException here; Paper parses numeric strings
     * and skips other items.
     */
    public List<Integer> getIntegerList(String path) { return get(path) instanceof List<?> l ? l.stream().map(v -> ((Number) v).intValue()).toList() : List.of(); }

    @SuppressWarnings("unchecked")
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof Map<?, ?> m ? new ConfigurationSection((Map<Object, Object>) m) : null;
    }
}
