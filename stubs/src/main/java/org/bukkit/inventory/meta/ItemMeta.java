// Stand-in for the game server's item meta: display name, lore and damage.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Bukkit's ItemMeta is an interface that keeps damage in Damageable; here one class holds name,
 * lore and damage.
 */
public class ItemMeta implements Cloneable {

  private String displayName;
  private List<String> lore = new ArrayList<>();
  private int damage;

  public boolean hasDisplayName() {
    return this.displayName != null;
  }

  public String getDisplayName() {
    return this.displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  /**
   * Gives an empty list when no lore is set, where Bukkit gives null.
   */
  public List<String> getLore() {
    return new ArrayList<>(this.lore);
  }

  public void setLore(List<String> lore) {
    this.lore = new ArrayList<>(lore);
  }

  public int getDamage() {
    return this.damage;
  }

  public void setDamage(int damage) {
    this.damage = damage;
  }

  @Override
  public ItemMeta clone() {
    try {
      ItemMeta copy = (ItemMeta) super.clone();
      copy.lore = new ArrayList<>(this.lore);
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof ItemMeta meta && Objects.equals(meta.displayName, this.displayName)
        && meta.lore.equals(this.lore) && meta.damage == this.damage;
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.displayName, this.lore, this.damage);
  }
}
