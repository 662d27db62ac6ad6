/*
 * Gives typed reads of the plugin config with defaults, and turns ampersand colour strings into
 * Adventure components for chat and item text. Every read goes to plugin.getConfig(), so values
 * follow a reload without any cache.
 */
package com.melvavik.dailyrewards.managers;

import com.melvavik.dailyrewards.DailyRewardsPlugin;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.configuration.file.FileConfiguration;

/** Convenience accessors for config values. */
public class ConfigManager {

    private final DailyRewardsPlugin plugin;
    /**
     * Deserializes & codes such as "&a". It is shared by message and colorize.
     */
    private final LegacyComponentSerializer legacy = LegacyComponentSerializer.legacyAmpersand();

    public ConfigManager(DailyRewardsPlugin plugin) {
        this.plugin = plugin;
    }

    public void reload() {
        plugin.reloadConfig();
    }

    public FileConfiguration config() {
        return plugin.getConfig();
    }

    public int cooldownHours() {
        // RewardManager reads this as hours. The default of 24 gives a one-day cooldown and a
        // 48-hour miss threshold.
        return config().getInt("cooldown-hours", 24);
    }

    public boolean resetOnMiss() {
        return config().getBoolean("reset-on-miss", true);
    }

    /** Raw message (with & color codes) with %prefix% expanded. */
    public String rawMessage(String key) {
        String prefix = config().getString("messages.prefix", "");
        String msg = config().getString("messages." + key, "");
        // Missing keys give empty strings, never null. Example: prefix "&7[DR] " and message
        // "%prefix%&aDone" give "&7[DR] &aDone".
        return msg.replace("%prefix%", prefix);
    }

    /** Get a message as an Adventure Component with legacy & color codes. */
    public Component message(String key) {
        return legacy.deserialize(rawMessage(key));
    }

    /** Get arbitrary legacy-colored string as Component. */
    public Component colorize(String input) {
        // Null input yields an empty component instead of passing null to the serializer.
        if (input == null) return Component.empty();
        return legacy.deserialize(input);
    }

    public MiniMessage mm() {
        return MiniMessage.miniMessage();
    }
}
