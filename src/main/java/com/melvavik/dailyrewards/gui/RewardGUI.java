/*
 * Builds a chest inventory, one per call to open, that shows the seven cycle days coloured by
 * claim status plus a book with the streak and timer. A click on the available-day item becomes a
 * reward claim. open() reads the layout and materials from config and works out each day's status
 * from RewardManager and the player's PlayerData. It then registers this instance as a listener.
 * onClick and onClose act only on inventories held by this instance, and onClose unregisters it.
 */
package com.melvavik.dailyrewards.gui;

import com.melvavik.dailyrewards.DailyRewardsPlugin;
import com.melvavik.dailyrewards.managers.ConfigManager;
import com.melvavik.dailyrewards.managers.PlayerData;
import com.melvavik.dailyrewards.managers.RewardManager;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Simple multi-row reward preview GUI.
 *
 * Layout (default 27 slots): shows 7 reward slots (days) in the middle row.
 * Day slot items use a different material when claimed, available or locked.
 * Click the "available" slot to claim the reward.
 */
public class RewardGUI implements InventoryHolder, Listener {

    private final DailyRewardsPlugin plugin;
    /**
     * Set by open and returned by getInventory; null until open runs.
     */
    private Inventory inv;

    public RewardGUI(DailyRewardsPlugin plugin) {
        this.plugin = plugin;
    }

    public void open(Player player) {
        ConfigManager cm = plugin.getConfigManager();
        RewardManager rm = plugin.getRewardManager();

        PlayerData pd = plugin.getDataManager().get(player.getUniqueId());

        // Clamps gui.size to 9..54, so 60 becomes 54 and 0 becomes 9. A value that is not a
        // multiple of nine, such as 20, then falls back to 27.
        int size = Math.max(9, Math.min(54, plugin.getConfig().getInt("gui.size", 27)));
        if (size % 9 != 0) size = 27;

        inv = Bukkit.createInventory(this, size, cm.colorize(plugin.getConfig().getString("gui.title", "&aDaily Rewards")));

        // Background pane
        Material filler = matOr(plugin.getConfig().getString("gui.filler-material"), Material.BLACK_STAINED_GLASS_PANE);
        ItemStack fillerItem = blankPane(filler);
        // Every slot is filled first so the day and info items overwrite the background only in
        // their own slots.
        for (int i = 0; i < size; i++) inv.setItem(i, fillerItem);

        Material claimed = matOr(plugin.getConfig().getString("gui.claimed-material"), Material.LIME_STAINED_GLASS_PANE);
        Material available = matOr(plugin.getConfig().getString("gui.available-material"), Material.YELLOW_STAINED_GLASS_PANE);
        Material locked = matOr(plugin.getConfig().getString("gui.locked-material"), Material.RED_STAINED_GLASS_PANE);

        List<Integer> slots = plugin.getConfig().getIntegerList("gui.reward-slots");
        // Exactly seven slots are needed, one per cycle day. Any other count falls back to the
        // middle row of a 27-slot chest.
        if (slots.size() != 7) slots = List.of(10, 11, 12, 13, 14, 15, 16);

        // Example: streak 3, claimable, no miss, so upcomingDay is 4. Day 4 is available, days 1-3
        // count as claimed through day < upcomingDay, and days 5-7 are locked. If not claimable,
        // days 1-3 are claimed and the rest locked. After a reset-on-miss, upcomingDay is 1, so
        // only day 1 is available.
        int currentDay = rm.cycleDay(pd.getStreak());
        boolean canClaimToday = rm.canClaim(pd);
        int upcomingDay = rm.nextDay(pd);

        for (int day = 1; day <= 7; day++) {
            Material mat;
            if (canClaimToday && day == upcomingDay) {
                mat = available;
            } else if (!canClaimToday && day <= currentDay) {
                mat = claimed;
            } else if (day < upcomingDay) {
                mat = claimed;
            } else {
                mat = locked;
            }

            ItemStack item = new ItemStack(mat);
            ItemMeta meta = item.getItemMeta();
            // Item names render in italics unless italic is turned off explicitly.
            meta.displayName(cm.colorize(rm.getDayName(day)).decoration(TextDecoration.ITALIC, false));
            List<Component> lore = new ArrayList<>();
            for (String l : rm.getDayLore(day)) lore.add(cm.colorize(l));
            lore.add(Component.empty());
            // The status text is chosen by comparing materials. If two configured materials are
            // the same, the text of the earlier branch is used.
            if (mat == available) lore.add(cm.colorize("&eClick to claim!"));
            else if (mat == claimed) lore.add(cm.colorize("&aAlready claimed"));
            else lore.add(cm.colorize("&cLocked"));
            meta.lore(lore);
            item.setItemMeta(meta);
            // day - 1 maps days 1..7 to list indexes 0..6.
            inv.setItem(slots.get(day - 1), item);
        }

        // Info item (streak + timer)
        int infoSlot = plugin.getConfig().getInt("gui.info-slot", 22);
        ItemStack info = new ItemStack(Material.BOOK);
        ItemMeta meta = info.getItemMeta();
        meta.displayName(cm.colorize("&bYour Streak").decoration(TextDecoration.ITALIC, false));
        List<Component> lore = new ArrayList<>();
        lore.add(cm.colorize("&7Current streak: &e" + pd.getStreak()));
        lore.add(cm.colorize("&7Next reward: &f" + rm.getDayName(upcomingDay)));
        if (canClaimToday) lore.add(cm.colorize("&aReady to claim!"));
        else lore.add(cm.colorize("&cNext claim in: &f" + RewardManager.formatDuration(rm.msUntilNextClaim(pd))));
        meta.lore(lore);
        info.setItemMeta(meta);
        // Clamps the configured info slot into the inventory, e.g. 30 in a 27-slot GUI becomes 26.
        // Because it is placed after the days, it replaces any day item in that slot.
        inv.setItem(Math.max(0, Math.min(size - 1, infoSlot)), info);

        // The listener is registered for each open and removed in onClose, so this instance's
        // handlers live only while its inventory is open.
        Bukkit.getPluginManager().registerEvents(this, plugin);
        player.openInventory(inv);
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // The holder identity check ignores every other inventory, including other players'
        // RewardGUI instances, which each have their own listener.
        if (e.getInventory().getHolder() != this) return;
        // Cancelled before any other check, so no item can be taken or moved, even on clicks that
        // claim nothing.
        e.setCancelled(true);
        if (!(e.getWhoClicked() instanceof Player player)) return;

        ItemStack clicked = e.getCurrentItem();
        if (clicked == null) return;

        // Read from config again at click time. Any item of this material in the inventory,
        // including filler of the same material, triggers a claim attempt.
        Material available = matOr(plugin.getConfig().getString("gui.available-material"), Material.YELLOW_STAINED_GLASS_PANE);
        if (clicked.getType() == available) {
            // tryClaim checks the cooldown and messages the player itself, so the GUI closes only
            // on a successful claim.
            if (plugin.getRewardManager().tryClaim(player)) player.closeInventory();
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        if (e.getInventory().getHolder() != this) return;
        HandlerList.unregisterAll(this);
    }

    @Override
    public Inventory getInventory() {
        return inv;
    }

    // ---------- helpers ----------
    private static Material matOr(String name, Material fallback) {
        if (name == null) return fallback;
        try {
            return Material.valueOf(name.toUpperCase());
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /**
     * A single-space display name hides the item's default name on hover.
     */
    private static ItemStack blankPane(Material mat) {
        ItemStack it = new ItemStack(mat);
        ItemMeta m = it.getItemMeta();
        m.displayName(Component.text(" "));
        it.setItemMeta(m);
        return it;
    }
}
