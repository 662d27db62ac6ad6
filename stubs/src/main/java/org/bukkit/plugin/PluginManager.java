// Stand-in for Paper's PluginManager: the present plugins, and the listeners that get the server's events.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.event.*;

public class PluginManager {
    public final Map<String, Plugin> plugins = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    public Plugin getPlugin(String name) { return plugins.get(name); }
    public void unregister(Listener listener) { listeners.remove(listener); }

    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

    /** Hands the event to each @EventHandler method that takes its type. */
    public void callEvent(Object event) {
        for (Listener listener : List.copyOf(listeners)) {
            // Only public handlers are found; Paper also calls private ones.
            for (Method m : listener.getClass().getMethods()) {
                try {
                    if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) m.invoke(listener, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
