// Stand-in for Paper's InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.*;

public record InventoryClickEvent(Inventory getInventory, HumanEntity getWhoClicked, ItemStack getCurrentItem) {
    /** Items never move in the stand-in: nothing to cancel. */
    public void setCancelled(boolean cancelled) { }
}
