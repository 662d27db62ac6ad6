/*
 * Passes every player join to RewardManager, which grants the first-join bonus once per player and
 * does nothing on later joins.
 */
package com.melvavik.dailyrewards.listeners;

import com.melvavik.dailyrewards.DailyRewardsPlugin;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    private final DailyRewardsPlugin plugin;

    public PlayerJoinListener(DailyRewardsPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        plugin.getRewardManager().grantFirstJoinBonus(e.getPlayer());
    }
}
