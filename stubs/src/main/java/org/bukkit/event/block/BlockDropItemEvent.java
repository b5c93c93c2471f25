// Stand-in for the game server's BlockDropItemEvent: the items a broken block dropped; those a
// handler takes out of the list are removed from the world.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class BlockDropItemEvent extends Event implements Cancellable {

  private final Block block;
  private final BlockState blockState;
  private final Player player;
  private final List<Item> items;

  public BlockDropItemEvent(Block block, BlockState blockState, Player player, List<Item> items) {
    this.block = block;
    this.blockState = blockState;
    this.player = player;
    this.items = items;
  }

  public Block getBlock() {
    return this.block;
  }

  public BlockState getBlockState() {
    return this.blockState;
  }

  public Player getPlayer() {
    return this.player;
  }

  public List<Item> getItems() {
    return this.items;
  }
}
