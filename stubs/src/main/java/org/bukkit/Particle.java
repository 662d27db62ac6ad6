// Stand-in for Paper's Particle: the names that DailyRewards and its config.yml use.
package org.bukkit;

public enum Particle {
    TOTEM_OF_UNDYING
}
