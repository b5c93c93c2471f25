// Stand-in for the helper library's chest menus. A click in an open menu is cancelled and runs that
// slot's item; a click in the player's own inventory below it goes to handleSecondaryInventoryClick.
package com.mibeto.smilecore.guis;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public abstract class AbstractGUIInventory {

  private static final Map<Inventory, AbstractGUIInventory> OPEN_MENUS = new WeakHashMap<>();

  private final Map<Integer, GUIItem> items = new HashMap<>();

  protected abstract Inventory createInventory(Player player);

  protected abstract void init(Player player);

  protected void setGUIItem(int slot, GUIItem item) {
    this.items.put(slot, item);
  }

  /**
   * Builds the menu anew, so each icon shows the values of now.
   */
  public void openFor(Player player) {
    this.items.clear();
    Inventory inventory = this.createInventory(player);
    this.init(player);
    this.items.forEach((slot, item) -> inventory.setItem(slot, item.getIconCreator().apply(player)));
    OPEN_MENUS.put(inventory, this);
    player.openInventory(inventory);
  }

  public void reopen(Player player) {
    this.openFor(player);
  }

  protected void handleSecondaryInventoryClick(InventoryClickEvent event) {
    event.setCancelled(true);
  }

  public static final class ClickListener implements Listener {

    @EventHandler
    public void onClick(InventoryClickEvent event) {
      AbstractGUIInventory menu = OPEN_MENUS.get(event.getInventory());
      if (menu == null) {
        return;
      }
      if (event.getClickedInventory() != event.getInventory()) {
        menu.handleSecondaryInventoryClick(event);
        return;
      }
      event.setCancelled(true);
      GUIItem item = menu.items.get(event.getSlot());
      if (item != null) {
        item.getEventConsumer().accept(event);
      }
    }
  }
}
