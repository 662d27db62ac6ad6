// Stand-in for Paper's OfflinePlayer.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    UUID getUniqueId();
}
