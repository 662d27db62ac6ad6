// Stand-in for Paper's ServicesManager: a provider a service.
package org.bukkit.plugin;

import java.util.*;

public class ServicesManager {
    public final Map<Class<?>, Object> providers = new HashMap<>();

    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        // One provider per service; Paper ranks several.
        Object provider = providers.get(service);
        return provider == null ? null : new RegisteredServiceProvider<>(service.cast(provider));
    }
}
