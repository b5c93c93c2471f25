/*
 * Starts a tree fell when a player breaks a stem block. If the player's timber toggle is on and
 * the evaluated options allow it, a TreeTraverser is queued on the TickedRunnable, which then
 * scans, checks and breaks the tree over later ticks. Drop events for blocks a traverser has
 * claimed are sent to DropHandler with that claim's gather option.
 */
package com.mibeto.advancedgathering.trees;

import com.mibeto.advancedgathering.drops.DropHandler;
import com.mibeto.advancedgathering.scheduling.TickedRunnable;

import lombok.RequiredArgsConstructor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDropItemEvent;

@RequiredArgsConstructor
public class TreeListener implements Listener {

  private final TickedRunnable tickedRunnable;
  private final TreeManager treeManager;
  private final DropHandler dropHandler;

  @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
  public void onBreak(BlockBreakEvent event) {
    // TreeTraverser.breakBlock fires its own BlockBreakEvent while the block is still claimed.
    // This check stops those events from starting a new fell.
    if (this.treeManager.getBrokenBlockEvaluation(event.getBlock()) != null) {
      return;
    }

    if (!this.treeManager.isUserEnabled(event.getPlayer().getUniqueId())) {
      return;
    }

    // The lookup also matches materials added to a type in the edit GUI.
    this.treeManager.getTreeOptions(event.getBlock().getType()).ifPresent(options -> {
      final TreeOptions original = options;

      // A disabled tree type falls back to the global options. The evaluation's type is then reset
      // to the original type, so the scan still matches this tree's stems and leaves rather than
      // the global type's.
      if (!options.isEnabled()) {
        options = this.treeManager.getGlobalOptions();
      }

      final Player player = event.getPlayer();
      final TreeOptions.Evaluated evaluated = options.evaluated(player);

      evaluated.setTreeType(original.getTreeType()); // override evaluated type

      if (!evaluated.isHasPermissions()) {
        return;
      }

      if (!evaluated.isFulfillsConditions()) {
        return;
      }

      // The break event itself is not cancelled, so the broken block breaks normally. The
      // traverser starts scanning from it on its first tick.
      final TreeTraverser treeTraverser = new TreeTraverser(event.getBlock(), player, evaluated, this.treeManager);
      this.tickedRunnable.add(treeTraverser);

    });
  }

  @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
  public void onDrop(BlockDropItemEvent event) {
    // Unclaimed blocks return null and keep their normal drops. Drop events fired by breakBlock
    // arrive before the claim is released, so the lookup finds them.
    final TreeOptions.Evaluated evaluated = this.treeManager.getBrokenBlockEvaluation(event.getBlock());
    if (evaluated == null) {
      return;
    }
    this.dropHandler.handleDrop(evaluated.getGatherOption(), event);
  }

}
