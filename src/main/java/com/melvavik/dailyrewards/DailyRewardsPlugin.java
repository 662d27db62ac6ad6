/*
 * Starts the plugin: it builds the config, data and reward managers, hooks Vault and
 * PlaceholderAPI when they are installed, and registers the daily command and the join listener.
 * The managers and the GUI reach each other only through this plugin's getters. Player data is
 * flushed synchronously when the plugin shuts down.
 */
package com.melvavik.dailyrewards;

import com.melvavik.dailyrewards.commands.DailyCommand;
import com.melvavik.dailyrewards.listeners.PlayerJoinListener;
import com.melvavik.dailyrewards.managers.ConfigManager;
import com.melvavik.dailyrewards.managers.DataManager;
import com.melvavik.dailyrewards.managers.RewardManager;
import com.melvavik.dailyrewards.placeholders.DailyRewardsPlaceholders;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class DailyRewardsPlugin extends JavaPlugin {

    private ConfigManager configManager;
    private DataManager dataManager;
    private RewardManager rewardManager;
    private Economy economy;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml only when none exists yet, so the managers built below
        // read real values on a first start.
        saveDefaultConfig();

        this.configManager = new ConfigManager(this);
        this.dataManager = new DataManager(this);
        this.rewardManager = new RewardManager(this);

        // Vault hook (optional)
        if (getServer().getPluginManager().getPlugin("Vault") != null) {
            // Vault being installed does not mean an economy provider is registered. When none is,
            // economy stays null and getEconomy returns null.
            RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
            if (rsp != null) {
                this.economy = rsp.getProvider();
                getLogger().info("Hooked into Vault economy: " + economy.getName());
            }
        }

        // PlaceholderAPI hook (optional)
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new DailyRewardsPlaceholders(this).register();
            getLogger().info("Hooked into PlaceholderAPI.");
        }

        DailyCommand dailyCmd = new DailyCommand(this);
        // Bukkit's getCommand returns null for a command that plugin.yml does not declare, so
        // "daily" must be declared there.
        getCommand("daily").setExecutor(dailyCmd);
        getCommand("daily").setTabCompleter(dailyCmd);
        getServer().getPluginManager().registerEvents(new PlayerJoinListener(this), this);

        getLogger().info("DailyRewards v" + getDescription().getVersion() + " enabled.");
    }

    @Override
    public void onDisable() {
        // The null check covers an onDisable that follows a failed onEnable, where the data
        // manager was never built.
        if (dataManager != null) dataManager.saveAllSync();
        getLogger().info("DailyRewards disabled.");
    }

    /**
     * ConfigManager.reload re-reads the file as well. RewardManager caches nothing, so after this
     * call every reward and GUI lookup sees the new file.
     */
    public void reload() {
        reloadConfig();
        configManager.reload();
        rewardManager.reload();
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public RewardManager getRewardManager() {
        return rewardManager;
    }

    public Economy getEconomy() {
        return economy;
    }
}
