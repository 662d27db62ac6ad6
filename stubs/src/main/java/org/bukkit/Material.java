// Stand-in for Paper's Material: the names that DailyRewards and its config.yml use.
package org.bukkit;

public enum Material {
    BOOK, BLACK_STAINED_GLASS_PANE, LIME_STAINED_GLASS_PANE, YELLOW_STAINED_GLASS_PANE, RED_STAINED_GLASS_PANE
}
