// Stand-in for the packet library's WrappedDataWatcher: only its serializer registry.
package com.comphenix.protocol.wrappers;

import org.bukkit.inventory.ItemStack;

public final class WrappedDataWatcher {

  private WrappedDataWatcher() {
  }

  /**
   * How a metadata value of that type is written; optional ones may be empty.
   */
  public record Serializer(Class<?> type, boolean optional) {
  }

  public static final class Registry {

    private Registry() {
    }

    public static Serializer get(Class<?> type) {
      return new Serializer(type, false);
    }

    public static Serializer getItemStackSerializer(boolean optional) {
      return new Serializer(ItemStack.class, optional);
    }
  }
}
