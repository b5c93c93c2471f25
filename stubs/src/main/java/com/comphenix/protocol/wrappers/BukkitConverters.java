// Stand-in for the packet library's BukkitConverters: with no game internals here, an item stays a
// server item stack (a copy).
package com.comphenix.protocol.wrappers;

import com.comphenix.protocol.reflect.EquivalentConverter;

import org.bukkit.inventory.ItemStack;

public final class BukkitConverters {

  private BukkitConverters() {
  }

  public static EquivalentConverter<ItemStack> getItemStackConverter() {
    return ItemStack::clone;
  }
}
