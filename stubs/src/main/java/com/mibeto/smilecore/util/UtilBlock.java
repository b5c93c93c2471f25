// Stand-in for the helper library's UtilBlock: neighbouring blocks, and markers that one player sees.
package com.mibeto.smilecore.util;

import com.mibeto.smilecore.SmileCore;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class UtilBlock {

  private UtilBlock() {
  }

  /**
   * Radius 0: the six blocks that share a face. Radius r: every block within r on each axis. The
   * block itself is left out.
   */
  public static List<Block> getSurroundingBlocks(Block block, int radius) {
    List<Block> blocks = new ArrayList<>();
    World world = block.getWorld();
    int reach = Math.max(radius, 1);
    for (int x = -reach; x <= reach; x++) {
      for (int y = -reach; y <= reach; y++) {
        for (int z = -reach; z <= reach; z++) {
          int distance = Math.abs(x) + Math.abs(y) + Math.abs(z);
          if (distance != 0 && (radius > 0 || distance == 1)) {
            blocks.add(world.getBlockAt(block.getX() + x, block.getY() + y, block.getZ() + z));
          }
        }
      }
    }
    return blocks;
  }

  /**
   * Shows the player alone stained glass of that colour in the block's place, and the block again
   * after the ticks.
   */
  public static void sendGlowingBlock(Player player, Block block, int ticks, ChatColor color) {
    Material glass = switch (color) {
      case GREEN -> Material.GREEN_STAINED_GLASS;
      case AQUA -> Material.LIGHT_BLUE_STAINED_GLASS;
      case RED -> Material.RED_STAINED_GLASS;
    };
    Location location = block.getLocation();
    player.sendBlockChange(location, glass.createBlockData());
    Bukkit.getScheduler().runTaskLater(JavaPlugin.getPlugin(SmileCore.class), () -> player.sendBlockChange(location, block.getBlockData()), ticks);
  }
}
