// Stand-in for the helper library's GUIItem: a menu icon, made for each player who opens the menu,
// and what a click on it does.
package com.mibeto.smilecore.guis;

import java.util.function.Consumer;
import java.util.function.Function;

import lombok.Builder;
import lombok.Getter;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

@Getter
@Builder
public class GUIItem {

  private final Function<Player, ItemStack> iconCreator;
  private final Consumer<InventoryClickEvent> eventConsumer;
}
