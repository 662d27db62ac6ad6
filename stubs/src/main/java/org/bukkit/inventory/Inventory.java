// Stand-in for Paper's Inventory: a titled row of slots.
package org.bukkit.inventory;

import net.kyori.adventure.text.Component;

public class Inventory {
    public final InventoryHolder holder;
    public final Component title;
    public final ItemStack[] items;

    public Inventory(InventoryHolder holder, int size, Component title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    public void setItem(int slot, ItemStack item) { items[slot] = item; }
    public InventoryHolder getHolder() { return holder; }
}
