// Stand-in for the game server's Location: a point in a world; add changes it and returns it.
package org.bukkit;

import org.bukkit.util.Vector;

/**
 * Keeps no yaw or pitch, which Bukkit's Location carries alongside x, y and z.
 */
public class Location implements Cloneable {

  private final World world;
  private double x;
  private double y;
  private double z;

  public Location(World world, double x, double y, double z) {
    this.world = world;
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public World getWorld() {
    return this.world;
  }

  public double getX() {
    return this.x;
  }

  public double getY() {
    return this.y;
  }

  public double getZ() {
    return this.z;
  }

  public Location add(double x, double y, double z) {
    this.x += x;
    this.y += y;
    this.z += z;
    return this;
  }

  public Location add(Vector vector) {
    return this.add(vector.getX(), vector.getY(), vector.getZ());
  }

  public Vector toVector() {
    return new Vector(this.x, this.y, this.z);
  }

  @Override
  public Location clone() {
    return new Location(this.world, this.x, this.y, this.z);
  }

  @Override
  public String toString() {
    return "%.2f %.2f %.2f".formatted(this.x, this.y, this.z);
  }
}
