/*
 * Handles the daily command. A first argument of reload, in any case, from a sender with
 * dailyrewards.admin calls the plugin's reload and confirms it. Without that argument, a player
 * gets a freshly built reward menu and any other sender is told the menu is for players only.
 * Every reply text comes from the config manager by message key. Tab completion offers reload only
 * to senders who hold the same permission.
 */
package com.melvavik.dailyrewards.commands;

import com.melvavik.dailyrewards.DailyRewardsPlugin;
import com.melvavik.dailyrewards.gui.RewardGUI;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/** /daily opens the reward menu; /daily reload reloads the config. */
public class DailyCommand implements CommandExecutor, TabCompleter {

    private final DailyRewardsPlugin plugin;

    public DailyCommand(DailyRewardsPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length > 0 && args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("dailyrewards.admin")) {
                sender.sendMessage(plugin.getConfigManager().message("no-permission"));
                return true;
            }
            plugin.reload();
            sender.sendMessage(plugin.getConfigManager().message("reloaded"));
            return true;
        }
        // Arguments other than reload fall through to here, so /daily foo still opens the menu for
        // a player.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(plugin.getConfigManager().message("players-only"));
            return true;
        }
        new RewardGUI(plugin).open(player);
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length == 1 && sender.hasPermission("dailyrewards.admin") && "reload".startsWith(args[0].toLowerCase())) {
            return List.of("reload");
        }
        return List.of();
    }
}
