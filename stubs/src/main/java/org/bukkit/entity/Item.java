// Stand-in for the game server's dropped item: an entity that carries a stack.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {

  private final ItemStack itemStack;

  public Item(Location location, ItemStack itemStack) {
    super(UUID.randomUUID(), location);
    this.itemStack = itemStack;
  }

  public ItemStack getItemStack() {
    return this.itemStack;
  }
}
