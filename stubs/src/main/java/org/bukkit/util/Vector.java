// Stand-in for the game server's Vector: subtract, normalize and multiply change it and return it.
package org.bukkit.util;

/**
 * No equals here, so two vectors match only as the same object, unlike Bukkit's.
 */
public class Vector {

  private double x;
  private double y;
  private double z;

  public Vector(double x, double y, double z) {
    this.x = x;
    this.y = y;
    this.z = z;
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

  public Vector subtract(Vector other) {
    this.x -= other.x;
    this.y -= other.y;
    this.z -= other.z;
    return this;
  }

  public double lengthSquared() {
    return this.x * this.x + this.y * this.y + this.z * this.z;
  }

  public Vector normalize() {
    return this.multiply(1 / Math.sqrt(this.lengthSquared()));
  }

  public Vector multiply(double factor) {
    this.x *= factor;
    this.y *= factor;
    this.z *= factor;
    return this;
  }
}
