// Stand-in for Paper's BukkitScheduler: main-thread tasks run at the next tick, the others on a worker thread.
package org.bukkit.scheduler;

import java.util.*;
import java.util.concurrent.*;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    public final List<Runnable> nextTick = new ArrayList<>();
    public final ExecutorService async = Executors.newSingleThreadExecutor();

    /**
     * Plugin is ignored here, unlike Bukkit, which rejects a null or disabled plugin.
     */
    public void runTask(Plugin plugin, Runnable task) { nextTick.add(task); }
    public void runTaskAsynchronously(Plugin plugin, Runnable task) { async.execute(task); }
}
