/*
 * Drives the plugin through the Server class from the stubs folder. start builds a server in a
 * fresh temp folder and loads the plugin from the test class path. run feeds console lines and
 * returns only the lines they printed, and since joins the output from a given index. Each test
 * starts its own server, and stop shuts it down afterwards. The assertions compare that printed
 * text, so they check message wording, menu slots and the give commands exactly.
 */
package com.melvavik.dailyrewards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.melvavik.dailyrewards.managers.PlayerData;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plugin in the stand-in server, as its console runs it. */
class DailyRewardsTest {

    @TempDir
    File dir;
    Server server;
    DailyRewardsPlugin plugin;

    String start() throws Exception {
        server = new Server(dir);
        plugin = (DailyRewardsPlugin) server.load(getClass().getClassLoader());
        // since(0) returns everything printed while the plugin loaded and enabled.
        return since(0);
    }

    String run(String... lines) throws Exception {
        // Taking the output size first lets run return only this call's lines, whatever was
        // printed before.
        int from = server.output.size();
        for (String line : lines) server.console(line);
        return since(from);
    }

    String since(int from) {
        return String.join("\n", server.output.subList(from, server.output.size()));
    }

    @AfterEach
    void stop() throws Exception {
        server.stop();
    }

    @Test
    void enablesWithItsHooksAndCommand() throws Exception {
        String log = start();
        // The log must end with a line ending in Economy, then the PlaceholderAPI hook line, then
        // the enabled line, in that order.
        assertTrue(log.endsWith("Economy\n[INFO] [DailyRewards] Hooked into PlaceholderAPI.\n[INFO] [DailyRewards] DailyRewards v1.0.0 enabled."), log);
        // A bare line is sent by the console, which is not a Player, so it gets the players-only
        // message.
        assertEquals("[Server] [DailyRewards] Only players can open the reward menu.", run("daily"));
        assertTrue(run("stop").contains("DailyRewards disabled."));
    }

    @Test
    void placeholders() throws Exception {
        start();
        // Clicking slot 10 claims day 1, so Steve's streak becomes 1.
        run("as Steve daily", "click Steve 10");
        String all = " %dailyrewards_streak% %dailyrewards_next_day% %dailyrewards_can_claim% %dailyrewards_cooldown%";
        // The check is startsWith because the cooldown's seconds depend on how long the test has
        // run; just after a claim it reads 23h 59m and some seconds.
        assertTrue(run("papi Steve" + all).startsWith("1 2 false 23h 59m "));
        // Alex has never claimed, so he shows the new-player values. The expansion gives null for
        // other, so that placeholder stays as written.
        assertEquals("0 1 true 0h 0m 0s %dailyrewards_other%", run("papi Alex" + all + " %dailyrewards_other%"));
    }

    @Test
    void firstJoinBonusAndProgressSurviveARestart() throws Exception {
        start();
        String first = run("join Steve");
        assertTrue(first.contains("first-join bonus.") && first.endsWith("[command] give Steve bread 8"), first);
        // The bonus is given only once, so a second join prints just the join line.
        assertEquals("Steve joined the game", run("join Steve"));
        // stop waits for async tasks to end, so a save started when the plugin is disabled has
        // reached data.yml before the next start loads it.
        run("as Steve daily", "click Steve 10", "stop");
        // The new server uses the same temp folder, so it reads the data.yml that the first one
        // wrote.
        start();
        assertEquals("Steve joined the game", run("join Steve"));
        assertTrue(run("papi Steve %dailyrewards_streak% %dailyrewards_cooldown%").startsWith("1 23h 59m "));
    }

    @Test
    void menuClaimsTheAvailableDay() throws Exception {
        start();
        String menu = run("as Steve daily");
        // Slot 10 shows day 1 as claimable, and the next printed line shows slot 11 with the red
        // pane.
        assertTrue(menu.contains("10 YELLOW_STAINED_GLASS_PANE: Day 1 | Bread x16 | Click to claim!\n  slot 11 RED"), menu);
        assertTrue(menu.contains("Current streak: 0"), menu);
        assertTrue(run("click Steve 10").contains("TOTEM_OF_UNDYING at Location[x=0.0, y=65.0, z=0.0]\n"
                + "[Steve] [DailyRewards] Reward claimed! Streak: 1\n[Steve] closed Daily Rewards\n[command] give Steve bread 16"));
        menu = run("as Steve daily");
        assertTrue(menu.contains("10 LIME_STAINED_GLASS_PANE: Day 1 | Bread x16 | Already claimed") && menu.contains("Next claim in: 23h"), menu);
        // Day 2 cannot be claimed during the cooldown, so clicking it prints nothing.
        assertEquals("", run("click Steve 11"));
        // day 7 claimed: no day is locked
        PlayerData pd = plugin.getDataManager().get(server.player("Steve").getUniqueId());
        // pd is the cached object the plugin itself reads, so setting its fields changes the next
        // menu without a claim.
        pd.setStreak(7);
        assertFalse(run("as Steve daily").contains("Locked"));
        // a missed day: day 1 is next again
        pd.setStreak(3);
        // 49 hours since the last claim counts as a missed day, so the streak starts over and day
        // 1 is next.
        pd.setLastClaim(System.currentTimeMillis() - 49 * 3_600_000);
        assertTrue(run("as Steve daily").contains("10 YELLOW"));
        assertEquals("1", run("papi Steve %dailyrewards_next_day%"));
    }

    /**
     * Sets the streak and a last claim the given number of hours back, then calls tryClaim
     * directly. It ticks so that scheduled tasks run, and returns what was printed.
     */
    String claim(PlayerData pd, int streak, long hoursAgo) {
        pd.setStreak(streak);
        pd.setLastClaim(System.currentTimeMillis() - hoursAgo * 3_600_000);
        int from = server.output.size();
        plugin.getRewardManager().tryClaim(server.player("Steve"));
        server.tick();
        return since(from);
    }

    @Test
    void claimRules() throws Exception {
        start();
        PlayerData pd = plugin.getDataManager().get(server.player("Steve").getUniqueId());
        // After 1 hour, just under 23h remain, printed as 22h 59m, and the refused claim leaves
        // the streak at 3.
        assertTrue(claim(pd, 3, 1).contains("You can claim again in 22h 59m"));
        assertEquals(3, pd.getStreak());
        // 25 hours back keeps the streak, so 3 becomes 4 and day 4's gold is given.
        assertTrue(claim(pd, 3, 25).contains("Streak: 4\n[command] give Steve gold_ingot 4"));
        // 49 hours back resets the streak: a missed-day message, streak 1 and day 1's bread.
        assertTrue(claim(pd, 4, 49).matches("(?s).*You missed a day.*Streak: 1\n\\[command] give Steve bread 16"));
        // Going from streak 6 to 7 ends with two give commands, in this order.
        assertTrue(claim(pd, 6, 25).endsWith("give Steve diamond 3\n[command] give Steve diamond 5"));
        // After streak 7 the next claim gives day 1's bread again, but the streak counts on to 8.
        assertTrue(claim(pd, 7, 25).endsWith("Streak: 8\n[command] give Steve bread 16"));
    }

    @Test
    void reloadNeedsThePermission() throws Exception {
        start();
        Path config = dir.toPath().resolve("plugins/DailyRewards/config.yml");
        // Changes config.yml on disk, so only a reload can make the menu show the new text.
        Files.writeString(config, Files.readString(config).replace("&aDay 1", "&aFirst day"));
        assertEquals("[Steve] [DailyRewards] You do not have permission.", run("as Steve daily reload"));
        // Steve is not op, and the stub Player's hasPermission checks op alone, so no completion
        // is offered.
        assertEquals("[tab] []", run("tab Steve daily r"));
        assertEquals("[Server] [DailyRewards] Config reloaded.", run("daily reload"));
        assertTrue(run("as Steve daily").contains("First day"));
        assertEquals("[tab] [reload]", run("op Steve", "tab Steve daily r"));
        assertEquals("[Steve] [DailyRewards] Config reloaded.", run("as Steve daily reload"));
    }
}
