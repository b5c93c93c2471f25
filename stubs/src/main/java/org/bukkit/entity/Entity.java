// Stand-in for the game server's Entity: an id and a place in a world.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public abstract class Entity {

  private final UUID uniqueId;
  private final Location location;

  protected Entity(UUID uniqueId, Location location) {
    this.uniqueId = uniqueId;
    this.location = location;
  }

  public UUID getUniqueId() {
    return this.uniqueId;
  }

  /**
   * A copy: changing it does not move the entity.
   */
  public Location getLocation() {
    return this.location.clone();
  }

  public World getWorld() {
    return this.location.getWorld();
  }

  public void remove() {
    this.getWorld().removeEntity(this);
  }
}
