// Stand-in for PlaceholderAPI's PlaceholderExpansion.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.OfflinePlayer;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();
    public abstract String getAuthor();
    public abstract String getVersion();
    public boolean persist() { return false; }
    public abstract String onRequest(OfflinePlayer player, String params);
    /**
     * Returns nothing; PlaceholderAPI's register() returns whether it succeeded.
     */
    public void register() { PlaceholderAPI.expansions.put(getIdentifier(), this); }
}
