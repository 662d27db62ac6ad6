// Stand-in for Paper's Bukkit: the running server's static face.
package org.bukkit;

import net.kyori.adventure.text.Component;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }
    public static PluginManager getPluginManager() { return server.getPluginManager(); }
    public static BukkitScheduler getScheduler() { return server.scheduler; }
    public static CommandSender getConsoleSender() { return server.console; }
    public static void dispatchCommand(CommandSender sender, String commandLine) { server.dispatch(sender, commandLine); }

    /**
     * Takes any size; Paper throws unless it is 9 to 54 and a multiple of 9.
     */
    public static Inventory createInventory(InventoryHolder holder, int size, Component title) {
        return new Inventory(holder, size, title);
    }
}
