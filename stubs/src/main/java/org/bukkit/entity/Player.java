// Stand-in for Paper's Player: prints what the player sees and hears.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.*;
import org.bukkit.inventory.*;

public class Player implements HumanEntity, OfflinePlayer, CommandSender {
    private final String name;
    private final World world = new World();
    public boolean op;
    private Inventory openInventory;

    public Player(String name) { this.name = name; }
    public String getName() { return name; }
    /**
     * Only op counts here; Paper also honours permissions granted to the player and defaults
     * declared in plugin.yml.
     */
    public boolean hasPermission(String permission) { return op; }
    /**
     * A fixed point here, where Paper gives the player's current position.
     */
    public Location getLocation() { return new Location(0, 64, 0); }
    /**
     * One World per player here, where Paper's players in the same world share it.
     */
    public World getWorld() { return world; }

    /** as an offline-mode server makes it */
    public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }

    private void out(String line) { Bukkit.getServer().out(line); }

    public void sendMessage(Component message) { out("[" + name + "] " + plain(message)); }

    public static String plain(Component component) {
        return component == null ? "" : PlainTextComponentSerializer.plainText().serialize(component);
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        out("[" + name + " hears] " + sound + " (volume " + volume + ", pitch " + pitch + ")");
    }

    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
        out("[" + name + " sees] " + plain(inventory.title));
        for (int slot = 0; slot < inventory.items.length; slot++) {
            ItemStack item = inventory.items[slot];
            String shown = item == null ? "" : plain(item.getItemMeta().displayName);
            if (shown.isBlank()) continue;
            for (Component line : item.getItemMeta().lore) shown += plain(line).isBlank() ? "" : " | " + plain(line);
            out("  slot " + slot + " " + item.getType() + ": " + shown);
        }
    }

    public void closeInventory() {
        Inventory inventory = openInventory;
        if (inventory == null) return;
        openInventory = null;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(inventory));
        out("[" + name + "] closed " + plain(inventory.title));
    }

    public void click(int slot) {
        if (openInventory != null) Bukkit.getPluginManager().callEvent(new InventoryClickEvent(openInventory, this, openInventory.items[slot]));
    }
}
