// Stand-in for PlaceholderAPI: sets %identifier_params% through the registered expansions.
package me.clip.placeholderapi;

import java.util.*;
import java.util.regex.*;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;

public class PlaceholderAPI {
    public static final Map<String, PlaceholderExpansion> expansions = new HashMap<>();

    public static String setPlaceholders(OfflinePlayer player, String text) {
        Matcher m = Pattern.compile("%([^_%]+)_([^%]+)%").matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            PlaceholderExpansion expansion = expansions.get(m.group(1));
            String value = expansion == null ? null : expansion.onRequest(player, m.group(2));
            m.appendReplacement(out, Matcher.quoteReplacement(value == null ? m.group() : value));
        }
        return m.appendTail(out).toString();
    }
}
