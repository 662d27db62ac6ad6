/*
 * Decides whether a player may claim and which streak day comes next, based on the last-claim
 * time, and runs the configured rewards on a claim and on first join. Cooldown and reset rules
 * come from ConfigManager, reward definitions straight from the config, and PlayerData from
 * DataManager. After any change the record is marked dirty and an async save is requested. Reward
 * commands run as console commands on the main thread, with %player% replaced by the player's
 * name.
 */
package com.melvavik.dailyrewards.managers;

import com.melvavik.dailyrewards.DailyRewardsPlugin;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class RewardManager {

    private final DailyRewardsPlugin plugin;

    public RewardManager(DailyRewardsPlugin plugin) {
        this.plugin = plugin;
    }

    public void reload() {
        // No cached state; reads go through the Bukkit config each call.
    }

    /** Returns the 1-7 "cycle day" for a streak (7 -> 7, 8 -> 1, 14 -> 7). */
    public int cycleDay(int streak) {
        // Streak 0 also maps to 7, by the mod == 0 branch.
        int mod = streak % 7;
        return mod == 0 ? 7 : mod;
    }

    /** Whether the player is eligible to claim right now. */
    public boolean canClaim(PlayerData pd) {
        long cooldownMs = TimeUnit.HOURS.toMillis(plugin.getConfigManager().cooldownHours());
        // A lastClaim of 0 makes the gap the whole current time, so a player who never claimed can
        // claim at once. With 24h, a claim 23h ago gives false and 24h or more gives true.
        return System.currentTimeMillis() - pd.getLastClaim() >= cooldownMs;
    }

    /** Milliseconds remaining until the player can claim again (never negative). */
    public long msUntilNextClaim(PlayerData pd) {
        long cooldownMs = TimeUnit.HOURS.toMillis(plugin.getConfigManager().cooldownHours());
        // With 24h, a claim 20h ago leaves 4h. Anything past the cooldown clamps to 0.
        return Math.max(0, cooldownMs - (System.currentTimeMillis() - pd.getLastClaim()));
    }

    /** The 1-7 day that the next claim gives: day 1 once a missed day resets the streak. */
    public int nextDay(PlayerData pd) {
        // A miss is more than twice the cooldown since the last claim, e.g. over 48h by default.
        // Players who never claimed, or configs with reset-on-miss off, never count as missed. The
        // 2L makes the multiplication long.
        boolean missed = pd.getLastClaim() > 0 && plugin.getConfigManager().resetOnMiss()
                && System.currentTimeMillis() - pd.getLastClaim() > TimeUnit.HOURS.toMillis(plugin.getConfigManager().cooldownHours() * 2L);
        // Uses the same rule as tryClaim, so the GUI shows the day a claim would really give.
        return cycleDay(missed ? 1 : pd.getStreak() + 1);
    }

    /**
     * Attempts to claim today's reward. Returns true on success.
     * Handles streak increment/reset, commands, milestones, effects, and messages.
     */
    public boolean tryClaim(Player player) {
        PlayerData pd = plugin.getDataManager().get(player.getUniqueId());
        // The cooldown is checked first, so the missed-day check below only sees players past at
        // least one full cooldown.
        if (!canClaim(pd)) {
            player.sendMessage(plugin.getConfigManager().colorize(
                    plugin.getConfigManager().rawMessage("cooldown")
                            .replace("%time%", formatDuration(msUntilNextClaim(pd)))));
            return false;
        }

        long now = System.currentTimeMillis();
        // Check for a missed day: if they missed an entire cooldown window (i.e., last claim > 2x cooldown ago)
        long missThresholdMs = TimeUnit.HOURS.toMillis(plugin.getConfigManager().cooldownHours() * 2L);
        // Same threshold as nextDay. Resetting to 0 before the increment makes this claim streak
        // 1.
        if (pd.getLastClaim() > 0
                && plugin.getConfigManager().resetOnMiss()
                && (now - pd.getLastClaim()) > missThresholdMs) {
            pd.setStreak(0);
            player.sendMessage(plugin.getConfigManager().message("streak-broken"));
        }

        pd.setStreak(pd.getStreak() + 1);
        // now is read once, so the miss check and the stored time use the same instant.
        pd.setLastClaim(now);
        // The record is marked dirty before the save is requested, the same order
        // grantFirstJoinBonus uses.
        plugin.getDataManager().markDirty(pd);
        // Persist asynchronously so the main thread isn't blocked.
        plugin.getDataManager().saveAllAsync();

        // The reward day comes from the new streak: streak 9 runs the day 2 commands, while the
        // milestone lookup uses the raw 9.
        int day = cycleDay(pd.getStreak());
        runRewardCommands(player, getDayCommands(day));
        // Milestones are keyed by total streak, e.g. streak-rewards.30, so each fires when the
        // streak reaches that exact value, not once per cycle.
        runStreakMilestoneIfAny(player, pd.getStreak());
        playClaimEffects(player);

        player.sendMessage(plugin.getConfigManager().colorize(
                plugin.getConfigManager().rawMessage("reward-claimed")
                        .replace("%streak%", String.valueOf(pd.getStreak()))));
        return true;
    }

    /** Returns the configured commands for a given cycle day (1-7). */
    public List<String> getDayCommands(int day) {
        ConfigurationSection sec = plugin.getConfig().getConfigurationSection("rewards." + day);
        // A day with no section runs no commands.
        if (sec == null) return Collections.emptyList();
        return sec.getStringList("commands");
    }

    public String getDayName(int day) {
        // With no configured name, day 3 shows "&aDay 3".
        return plugin.getConfig().getString("rewards." + day + ".name", "&aDay " + day);
    }

    public List<String> getDayLore(int day) {
        return plugin.getConfig().getStringList("rewards." + day + ".lore");
    }

    // ---------- internal helpers ----------

    private void runStreakMilestoneIfAny(Player player, int streak) {
        List<String> cmds = plugin.getConfig().getStringList("streak-rewards." + streak);
        if (!cmds.isEmpty()) {
            runRewardCommands(player, cmds);
        }
    }

    private void runRewardCommands(Player player, List<String> cmds) {
        for (String raw : cmds) {
            String cmd = raw.replace("%player%", player.getName());
            // runTask puts each command on the main thread at a later tick, so the commands run
            // after the claim method has returned.
            Bukkit.getScheduler().runTask(plugin, () ->
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd));
        }
    }

    /** Grants the first-join bonus if not already claimed. */
    public void grantFirstJoinBonus(Player player) {
        PlayerData pd = plugin.getDataManager().get(player.getUniqueId());
        // The claimed flag is checked before the enabled flag. While the feature is off the flag
        // stays false, so turning it on later grants the bonus on an existing player's next join.
        if (pd.isFirstJoinClaimed()) return;
        if (!plugin.getConfig().getBoolean("first-join.enabled", true)) return;

        // The flag is set in memory before the rewards are queued, so another join in the same
        // session finds it true.
        pd.setFirstJoinClaimed(true);
        plugin.getDataManager().markDirty(pd);
        plugin.getDataManager().saveAllAsync();

        runRewardCommands(player, plugin.getConfig().getStringList("first-join.commands"));
        player.sendMessage(plugin.getConfigManager().message("first-join"));
        playClaimEffects(player);
    }

    public void playClaimEffects(Player player) {
        // Each effect has its own try. An unknown name makes valueOf throw
        // IllegalArgumentException, which skips only that effect.
        try {
            String s = plugin.getConfig().getString("effects.sound", "ENTITY_PLAYER_LEVELUP");
            Sound sound = Sound.valueOf(s.toUpperCase());
            float vol = (float) plugin.getConfig().getDouble("effects.sound-volume", 1.0);
            float pit = (float) plugin.getConfig().getDouble("effects.sound-pitch", 1.0);
            player.playSound(player.getLocation(), sound, vol, pit);
        } catch (IllegalArgumentException ignored) {}

        try {
            String p = plugin.getConfig().getString("effects.particle", "TOTEM_OF_UNDYING");
            Particle particle = Particle.valueOf(p.toUpperCase());
            int count = plugin.getConfig().getInt("effects.particle-count", 30);
            // The one-block lift centres the burst on the body. 0.5, 0.8 and 0.5 are the random
            // spread per axis, and 0.1 is the particle speed.
            player.getWorld().spawnParticle(particle,
                    player.getLocation().add(0, 1, 0),
                    count, 0.5, 0.8, 0.5, 0.1);
        } catch (IllegalArgumentException ignored) {}
    }

    /** Format milliseconds into "Hh Mm Ss". */
    public static String formatDuration(long ms) {
        // Integer division drops leftover milliseconds, and hours are not capped at 24: 90061000
        // ms becomes 90061 s, which gives "25h 1m 1s".
        long s = ms / 1000;
        long h = s / 3600;
        long m = (s % 3600) / 60;
        long sec = s % 60;
        return String.format("%dh %dm %ds", h, m, sec);
    }
}
