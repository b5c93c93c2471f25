/*
 * Routes a broken block's dropped items by gather option: left in the event, pushed straight into
 * the breaking player's inventory, or handed to the ticked runner as flying drops. The last two
 * empty the event's item list once they take the items over, so the event does not spawn them as
 * well.
 */
package com.mibeto.advancedgathering.drops;

import com.mibeto.advancedgathering.common.GatherOption;
import com.mibeto.advancedgathering.scheduling.TickedRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class DropHandler {

  /**
   * Filled only in the constructor, with one handler for each supported option.
   */
  private final Map<GatherOption, Consumer<BlockDropItemEvent>> actionMap;
  private final TickedRunnable tickedRunnable;

  public DropHandler(TickedRunnable tickedRunnable) {
    this.actionMap = new HashMap<>();
    this.tickedRunnable = tickedRunnable;
    this.actionMap.put(GatherOption.DROP, this::handleSimpleDrop);
    this.actionMap.put(GatherOption.INSTANT_PICKUP, this::handleInstantDrop);
    this.actionMap.put(GatherOption.FLY_TOWARDS, this::handleFlyDrop);
  }

  public void handleDrop(final GatherOption gatherOption, final BlockDropItemEvent event) {
    // An option with no entry, or a null option, makes get return null, and this call then throws
    // NullPointerException.
    actionMap.get(gatherOption).accept(event);
  }

  /**
   * Leaves the event's item list untouched.
   */
  private void handleSimpleDrop(final BlockDropItemEvent event) {

  }

  private void handleInstantDrop(final BlockDropItemEvent event) {

    final Player player = event.getPlayer();
    final World world = player.getWorld();
    final Location playerLoc = player.getLocation();
    final PlayerInventory inventory = player.getInventory();
    final List<Item> itemList = event.getItems();

    // The stacks are copied into an array because addItem takes varargs. Its returned map holds
    // whatever did not fit, and that is dropped at the player's location.
    final ItemStack[] stacks = new ItemStack[itemList.size()];
    for(int i = 0; i < stacks.length; i++) {
      stacks[i] = itemList.get(i).getItemStack();
    }

    inventory.addItem(stacks).values().forEach(left -> world.dropItemNaturally(playerLoc, left));
    itemList.clear();
  }

  private void handleFlyDrop(final BlockDropItemEvent event) {
    final Player player = event.getPlayer();
    final List<Item> itemList = event.getItems();

    for(Item item : itemList) {
      ItemStack stack = item.getItemStack();
      // Each item becomes its own flight, starting where the item was placed, at 0.2 blocks per
      // iteration.
      FlightDrop flightDrop = new FlightDrop(stack, item.getLocation(), player, 0.2D);
      tickedRunnable.addAsync(flightDrop);
    }

    itemList.clear();
  }

}
