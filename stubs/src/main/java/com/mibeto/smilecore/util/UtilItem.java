// Stand-in for the helper library's UtilItem: durability of tools.
package com.mibeto.smilecore.util;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class UtilItem {

  private UtilItem() {
  }

  /**
   * An item that takes no damage has Integer.MAX_VALUE left.
   */
  public static int getDurabilityLeft(ItemStack item) {
    int maxDurability = item.getType().getMaxDurability();
    return maxDurability <= 0 ? Integer.MAX_VALUE : maxDurability - item.getItemMeta().getDamage();
  }

  /**
   * Once the damage reaches the max durability, the item breaks and is used up.
   */
  public static void damageItem(ItemStack item, int damage) {
    int maxDurability = item.getType().getMaxDurability();
    if (maxDurability <= 0 || damage <= 0) {
      return;
    }
    ItemMeta meta = item.getItemMeta();
    meta.setDamage(meta.getDamage() + damage);
    item.setItemMeta(meta);
    if (meta.getDamage() >= maxDurability) {
      item.setAmount(0);
    }
  }
}
