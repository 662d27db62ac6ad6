// Stand-in for Paper's Location: a point in a world.
package org.bukkit;

public record Location(double x, double y, double z) {
    /**
     * Returns a new point; Paper's add changes this one and returns it.
     */
    public Location add(double dx, double dy, double dz) { return new Location(x + dx, y + dy, z + dz); }
}
