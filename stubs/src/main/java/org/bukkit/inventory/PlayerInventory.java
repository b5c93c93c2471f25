// Stand-in for the game server's PlayerInventory: 36 slots, the main hand being slot 0.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory extends Inventory {

  public PlayerInventory() {
    super(36, "Inventory");
  }

  /**
   * The stack itself, so damage done to it stays; an empty hand gives AIR.
   */
  public ItemStack getItemInMainHand() {
    ItemStack item = this.getItem(0);
    return item == null ? new ItemStack(Material.AIR) : item;
  }

  public void setItemInMainHand(ItemStack item) {
    this.setItem(0, item);
  }
}
