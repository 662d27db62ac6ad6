// Stand-in for Paper's ItemMeta: an item's name and lore.
package org.bukkit.inventory.meta;

import java.util.List;

import net.kyori.adventure.text.Component;

public class ItemMeta {
    public Component displayName;
    public List<Component> lore = List.of();

    public void displayName(Component displayName) { this.displayName = displayName; }
    public void lore(List<Component> lore) { this.lore = lore; }
}
