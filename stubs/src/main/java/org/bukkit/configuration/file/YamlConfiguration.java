// Stand-in for Paper's YamlConfiguration: a YAML file read and written through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private YamlConfiguration(Map<Object, Object> map) { super(map == null ? new LinkedHashMap<>() : map); }

    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.exists()) return new YamlConfiguration(null);
        try (Reader in = Files.newBufferedReader(file.toPath())) {
            return new YamlConfiguration(new Yaml().load(in));
        } catch (IOException e) {
            // Paper logs a read error and returns an empty configuration instead of throwing.
            throw new UncheckedIOException(e);
        }
    }

    public void save(File file) throws IOException {
        try (Writer out = Files.newBufferedWriter(file.toPath())) {
            new Yaml().dump(map, out);
        }
    }
}
