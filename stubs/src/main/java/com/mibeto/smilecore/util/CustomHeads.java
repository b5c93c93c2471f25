// Stand-in for the helper library's CustomHeads: a player head item. The texture value is passed
// over unread; there is no client here to draw it.
package com.mibeto.smilecore.util;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public final class CustomHeads {

  private CustomHeads() {
  }

  public enum CustomHeadType {
    BASE64;

    public ItemStack produce(String name, String value) {
      return new ItemStack(Material.PLAYER_HEAD);
    }
  }
}
