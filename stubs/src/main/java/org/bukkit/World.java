// Stand-in for Paper's World: prints the particles spawned in it.
package org.bukkit;

public class World {
    public void spawnParticle(Particle particle, Location at, int count, double dx, double dy, double dz, double speed) {
        Bukkit.getServer().out("[particles] " + count + " " + particle + " at " + at);
    }
}
