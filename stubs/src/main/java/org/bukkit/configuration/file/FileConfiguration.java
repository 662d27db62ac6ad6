// Stand-in for Paper's FileConfiguration.
package org.bukkit.configuration.file;

import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
    protected FileConfiguration(Map<Object, Object> map) { super(map); }
}
