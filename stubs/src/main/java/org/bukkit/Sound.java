// Stand-in for Paper's Sound: the names that DailyRewards and its config.yml use.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_LEVELUP
}
