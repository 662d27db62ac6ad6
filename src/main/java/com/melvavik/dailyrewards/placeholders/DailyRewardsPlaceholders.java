/*
 * Exposes per-player daily reward values to PlaceholderAPI under the "dailyrewards" identifier.
 * Each request looks up the player's stored data by UUID and answers with the streak, the next
 * reward day, whether a claim is allowed, or a formatted cooldown, leaving the reward rules to the
 * plugin's reward manager.
 */
package com.melvavik.dailyrewards.placeholders;

import com.melvavik.dailyrewards.DailyRewardsPlugin;
import com.melvavik.dailyrewards.managers.PlayerData;
import com.melvavik.dailyrewards.managers.RewardManager;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.jetbrains.annotations.NotNull;

public class DailyRewardsPlaceholders extends PlaceholderExpansion {

    private final DailyRewardsPlugin plugin;

    public DailyRewardsPlaceholders(DailyRewardsPlugin plugin) {
        this.plugin = plugin;
    }

    @Override @NotNull public String getIdentifier() { return "dailyrewards"; }
    @Override @NotNull public String getAuthor() { return "ExampleDev"; }
    @Override @NotNull public String getVersion() { return plugin.getDescription().getVersion(); }
    /**
     * Returning true keeps this expansion registered when PlaceholderAPI reloads.
     */
    @Override public boolean persist() { return true; }

    @Override
    public String onRequest(OfflinePlayer player, @NotNull String params) {
        // Without a player there is no data to look up, so an empty string is returned.
        if (player == null) return "";
        PlayerData pd = plugin.getDataManager().get(player.getUniqueId());
        // Lowercasing makes keys case-insensitive, so "Streak" matches "streak".
        return switch (params.toLowerCase()) {
            case "streak" -> String.valueOf(pd.getStreak());
            case "next_day" -> String.valueOf(plugin.getRewardManager().nextDay(pd));
            case "can_claim" -> String.valueOf(plugin.getRewardManager().canClaim(pd));
            case "cooldown" -> RewardManager.formatDuration(plugin.getRewardManager().msUntilNextClaim(pd));
            // Null tells PlaceholderAPI the key is unknown.
            default -> null;
        };
    }
}
