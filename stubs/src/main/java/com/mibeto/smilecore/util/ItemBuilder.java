// Stand-in for the helper library's ItemBuilder: works on a copy, so the given stack stays as it is.
package com.mibeto.smilecore.util;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

  private final ItemStack item;
  private final ItemMeta meta;

  public ItemBuilder(ItemStack item) {
    this.item = item.clone();
    this.meta = this.item.getItemMeta();
  }

  public ItemBuilder(Material material) {
    this(new ItemStack(material));
  }

  public ItemBuilder name(String name) {
    this.meta.setDisplayName(name);
    return this;
  }

  /**
   * Adds one line.
   */
  public ItemBuilder lore(String line) {
    List<String> lore = this.meta.getLore();
    lore.add(line);
    this.meta.setLore(lore);
    return this;
  }

  public ItemStack build() {
    this.item.setItemMeta(this.meta);
    return this.item.clone();
  }
}
