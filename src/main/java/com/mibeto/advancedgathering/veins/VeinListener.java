/*
 * Starts vein mining when a player breaks a block whose material has vein options, and sends the
 * drops of blocks recorded as vein-broken through the drop handler. onBreak checks the player's
 * toggle, permissions and conditions, then queues a VeinTraverser on the shared TickedRunnable.
 * onDrop finds the evaluation that VeinManager stored for the block and passes its gather option
 * to DropHandler.
 */
package com.mibeto.advancedgathering.veins;

import com.mibeto.advancedgathering.drops.DropHandler;
import com.mibeto.advancedgathering.scheduling.TickedRunnable;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDropItemEvent;

public class VeinListener implements Listener {

  private final TickedRunnable tickedRunnable;
  private final VeinManager veinManager;
  private final DropHandler dropHandler;

  @EventHandler
  public void onBreak(final BlockBreakEvent event) {
    // A block already recorded as broken is not taken as the start of a new vein.
    if (this.veinManager.getBrokenBlockEvaluation(event.getBlock()) != null) {
      return;
    }
    if (!this.veinManager.isUserEnabled(event.getPlayer().getUniqueId())) {
      return;
    }
    this.veinManager.getVeinOptions(event.getBlock().getType())
        .ifPresent(options -> {
          final Player player = event.getPlayer();
          final VeinOptions.Evaluated evaluated = options.evaluated(player);
          evaluated.setMaterial(options.getMaterial());
          if (!evaluated.isHasPermissions()) {
            return;
          }
          if (!evaluated.isFulfillsConditions()) {
            return;
          }
          final VeinTraverser veinTraverser = new VeinTraverser(event.getBlock(), player, evaluated, this.veinManager);
          // The traverser is handed to the shared runnable instead of being run inside this event.
          this.tickedRunnable.add(veinTraverser);
        });
  }

  /**
   * HIGHEST runs after lower-priority handlers, and ignoreCancelled skips drops another handler
   * cancelled.
   */
  @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
  public void onDrop(final BlockDropItemEvent event) {
    final VeinOptions.Evaluated evaluated = this.veinManager.getBrokenBlockEvaluation(event.getBlock());
    // Blocks with no stored evaluation keep their normal drops.
    if (evaluated == null) {
      return;
    }
    this.dropHandler.handleDrop(evaluated.getGatherOption(), event);
  }

  public VeinListener(final TickedRunnable tickedRunnable, final VeinManager veinManager, final DropHandler dropHandler) {
    this.tickedRunnable = tickedRunnable;
    this.veinManager = veinManager;
    this.dropHandler = dropHandler;
  }

}
