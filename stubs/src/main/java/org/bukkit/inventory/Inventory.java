// Stand-in for the game server's Inventory: numbered slots and a title.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {

  private final ItemStack[] contents;
  private final String title;

  public Inventory(int size, String title) {
    this.contents = new ItemStack[size];
    this.title = title;
  }

  public int getSize() {
    return this.contents.length;
  }

  public String getTitle() {
    return this.title;
  }

  /**
   * Null for an empty slot; an item used up to amount 0 leaves its slot empty.
   */
  public ItemStack getItem(int slot) {
    if (this.contents[slot] != null && this.contents[slot].getAmount() <= 0) {
      this.contents[slot] = null;
    }
    return this.contents[slot];
  }

  public void setItem(int slot, ItemStack item) {
    this.contents[slot] = item;
  }

  /**
   * Each item fills the stacks like it first, then empty slots; what does not fit comes back under
   * its index among the arguments.
   */
  public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
    HashMap<Integer, ItemStack> leftOver = new HashMap<>();
    for (int index = 0; index < items.length; index++) {
      ItemStack rest = items[index].clone();
      for (int pass = 0; pass < 2; pass++) {
        for (int slot = 0; slot < this.contents.length && rest.getAmount() > 0; slot++) {
          ItemStack present = this.getItem(slot);
          if (pass == 1 && present == null) {
            present = new ItemStack(rest);
            present.setAmount(0);
            this.contents[slot] = present;
          }
          if (present != null && present.isSimilar(rest)) {
            int moved = Math.min(rest.getAmount(), present.getMaxStackSize() - present.getAmount());
            present.setAmount(present.getAmount() + moved);
            rest.setAmount(rest.getAmount() - moved);
          }
        }
      }
      if (rest.getAmount() > 0) {
        leftOver.put(index, rest);
      }
    }
    return leftOver;
  }
}
