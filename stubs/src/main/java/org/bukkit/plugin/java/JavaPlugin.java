// Stand-in for Paper's JavaPlugin: a plugin's data folder, config.yml, commands and logger.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
    private final Logger logger = Logger.getAnonymousLogger();
    private Server server;
    private PluginDescriptionFile description;
    private File dataFolder;
    private FileConfiguration config;

    public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
        logger.setUseParentHandlers(false);
        logger.addHandler(server);
    }

    public void onEnable() { }
    public void onDisable() { }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        dataFolder.mkdirs();
        try {
            Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
        } catch (IOException e) {
            logger.severe("Could not save config.yml: " + e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /**
     * Paper also sets the jar's config.yml as defaults, so a key missing from the file still has a
     * value; here it does not.
     */
    public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }
    public PluginCommand getCommand(String name) { return server.getPluginCommand(name); }
    public Server getServer() { return server; }
    public Logger getLogger() { return logger; }
    public PluginDescriptionFile getDescription() { return description; }
    public File getDataFolder() { return dataFolder; }
}
