// Stand-in for Paper's PluginCommand: a command of plugin.yml with its executor and tab completer.
package org.bukkit.command;

public class PluginCommand extends Command {
    public CommandExecutor executor;
    public TabCompleter tabCompleter;

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }
    public void setTabCompleter(TabCompleter tabCompleter) { this.tabCompleter = tabCompleter; }
}
