/*
 * Caches one PlayerData per UUID, filling it on first request from the YAML tree that the
 * constructor loaded from data.yml. A player's values go back into that tree only when markDirty
 * is called, so later changes are not saved until it is called again. Saving writes the whole tree
 * to disk, either on the calling thread or in an async task. The synchronized methods share one
 * lock on this object, so a save cannot run while get or markDirty is reading or writing the tree.
 */
package com.melvavik.dailyrewards.managers;

import com.melvavik.dailyrewards.DailyRewardsPlugin;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

/** Keeps each player's progress under their UUID in data.yml. */
public class DataManager {

    private final DailyRewardsPlugin plugin;
    private final File file;
    private final YamlConfiguration data;
    private final Map<UUID, PlayerData> players = new HashMap<>();

    public DataManager(DailyRewardsPlugin plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "data.yml");
        this.data = YamlConfiguration.loadConfiguration(file);
    }

    /** Read from data.yml the first time; new at 0, 0, false. */
    public synchronized PlayerData get(UUID uuid) {
        return players.computeIfAbsent(uuid, id -> new PlayerData(id,
                data.getLong(id + ".last-claim", 0),
                data.getInt(id + ".streak", 0),
                data.getBoolean(id + ".first-join-claimed", false)));
    }

    /** Records the player's values for the next save. */
    public synchronized void markDirty(PlayerData pd) {
        String path = pd.getUuid().toString();
        data.set(path + ".last-claim", pd.getLastClaim());
        data.set(path + ".streak", pd.getStreak());
        data.set(path + ".first-join-claimed", pd.isFirstJoinClaimed());
    }

    public void saveAllAsync() {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, this::saveAllSync);
    }

    public synchronized void saveAllSync() {
        try {
            data.save(file);
        } catch (IOException e) {
            plugin.getLogger().severe("Could not save data.yml: " + e.getMessage());
        }
    }
}
