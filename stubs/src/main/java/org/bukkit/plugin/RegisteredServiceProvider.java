// Stand-in for Paper's RegisteredServiceProvider.
package org.bukkit.plugin;

public record RegisteredServiceProvider<T>(T getProvider) {
}
