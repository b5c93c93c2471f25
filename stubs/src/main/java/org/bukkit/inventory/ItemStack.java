// Stand-in for the game server's ItemStack: a type, an amount and its meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {

  private final Material type;
  private int amount;
  private ItemMeta meta = new ItemMeta();

  public ItemStack(Material type) {
    this(type, 1);
  }

  public ItemStack(Material type, int amount) {
    this.type = type;
    this.amount = amount;
  }

  public ItemStack(ItemStack stack) {
    this(stack.type, stack.amount);
    this.meta = stack.meta.clone();
  }

  public Material getType() {
    return this.type;
  }

  public int getAmount() {
    return this.amount;
  }

  public void setAmount(int amount) {
    this.amount = amount;
  }

  public int getMaxStackSize() {
    return this.type.getMaxStackSize();
  }

  public ItemMeta getItemMeta() {
    return this.meta.clone();
  }

  public boolean setItemMeta(ItemMeta meta) {
    this.meta = meta.clone();
    return true;
  }

  /**
   * The same type and meta; the amount may differ.
   */
  public boolean isSimilar(ItemStack other) {
    return other != null && other.type == this.type && other.meta.equals(this.meta);
  }

  @Override
  public ItemStack clone() {
    return new ItemStack(this);
  }

  /**
   * The display name where one is set, else the type, with the amount.
   */
  @Override
  public String toString() {
    return (this.meta.hasDisplayName() ? this.meta.getDisplayName() : this.type.name()) + " x" + this.amount;
  }
}
