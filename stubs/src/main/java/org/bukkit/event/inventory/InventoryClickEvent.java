// Stand-in for the game server's InventoryClickEvent: a click in the open menu (the top inventory)
// or in the player's own inventory below it.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event implements Cancellable {

  private final HumanEntity whoClicked;
  private final Inventory inventory;
  private final Inventory clickedInventory;
  private final int slot;
  private final boolean rightClick;

  public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory, Inventory clickedInventory, int slot, boolean rightClick) {
    this.whoClicked = whoClicked;
    this.inventory = inventory;
    this.clickedInventory = clickedInventory;
    this.slot = slot;
    this.rightClick = rightClick;
  }

  public HumanEntity getWhoClicked() {
    return this.whoClicked;
  }

  /**
   * The open menu.
   */
  public Inventory getInventory() {
    return this.inventory;
  }

  public Inventory getClickedInventory() {
    return this.clickedInventory;
  }

  public int getSlot() {
    return this.slot;
  }

  public boolean isRightClick() {
    return this.rightClick;
  }

  public ItemStack getCurrentItem() {
    return this.clickedInventory.getItem(this.slot);
  }
}
