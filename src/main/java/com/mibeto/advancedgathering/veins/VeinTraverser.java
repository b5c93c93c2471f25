/*
 * Finds and then breaks a connected group of blocks of one material, starting from a given block
 * and spread across repeated scheduler calls to nextIteration. The scan phase runs a breadth-first
 * search: it expands queued blocks to their neighbours within the scan radius, collects matching
 * blocks and marks each one in VeinManager. The break phase reuses the same deque as a break queue
 * and applies the tool-durability policy once. It then breaks blocks while firing the Bukkit break
 * and drop events, releasing each mark as it goes. An INSTANT setting finishes a whole phase in a
 * single call.
 */
package com.mibeto.advancedgathering.veins;

import com.mibeto.advancedgathering.common.BreakDecision;
import com.mibeto.advancedgathering.common.ItemDurabilityDecision;
import com.mibeto.advancedgathering.common.OperationBulkBehavior;
import com.mibeto.advancedgathering.scheduling.ScheduledWorkload;
import com.mibeto.smilecore.util.UtilBlock;
import com.mibeto.smilecore.util.UtilItem;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import lombok.val;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.inventory.ItemStack;

public class VeinTraverser implements ScheduledWorkload {

  private final VeinManager veinManager;
  private final UUID playerTargetID;
  private final ItemStack breakItem;
  private final VeinOptions.Evaluated evaluatedOptions;

  /**
   * Insertion-ordered, so blocks break in discovery order and durability trimming drops the most
   * recently found ones first. Every block added here is marked with setAsBroken and must later be
   * released with removeBrokenBlock.
   */
  private final Set<Block> veinBlocks = new LinkedHashSet<>();
  /**
   * Serves as the search frontier while scanning, then is refilled with veinBlocks and serves as
   * the break queue.
   */
  private final Deque<Block> nextCandidates = new ArrayDeque<>();
  private boolean done = false;
  private boolean breakQueueLoaded = false;
  private boolean scanning = true;

  public VeinTraverser(final Block start,
                       final Player player,
                       final VeinOptions.Evaluated evaluatedOptions,
                       final VeinManager veinManager) {
    this.veinManager = veinManager;
    this.evaluatedOptions = evaluatedOptions;
    this.playerTargetID = player.getUniqueId();
    // Captured once at construction; drops, durability checks and damage all use this stack, not
    // whatever the player holds later.
    this.breakItem = player.getInventory().getItemInMainHand();
    // The start block only seeds the frontier; it enters veinBlocks only if a neighbour search
    // finds it.
    this.nextCandidates.add(start);
  }

  @Override
  public void nextIteration() {
    if (this.done) {
      throw new UnsupportedOperationException("Cant iterate finished traverser.");
    }
    // A phase switch takes effect on the next call, so breaking never starts in the same call that
    // finishes scanning.
    if (this.scanning) {
      if (this.nextScanIteration()) {
        this.scanning = false;
      }
    } else {
      if (this.nextBreakIteration()) {
        this.done = true;
      }
    }
  }

  @Override
  public boolean isDone() {
    return this.done;
  }

  private boolean nextScanIteration() {
    if (this.evaluatedOptions.getScanOption() == OperationBulkBehavior.INSTANT) {
      this.bulkScanOperation();
      return true;
    }
    return this.singleScanOperation();
  }

  private boolean singleScanOperation() {

    if (this.nextCandidates.isEmpty()) {
      return true;
    }
    // The counter limits how many frontier blocks are expanded, not how many are found, since one
    // expansion can add many neighbours.
    int counter = this.evaluatedOptions.getOperationsPerTick();

    while (counter-- > 0 && !this.nextCandidates.isEmpty()) {
      val next = this.nextCandidates.poll();

      for (val block : UtilBlock.getSurroundingBlocks(next, this.evaluatedOptions.getScanRadius())) {

        if (this.veinBlocks.contains(block)) {
          continue;
        }
        if (this.evaluatedOptions.getMaterial() != block.getType()) {
          continue;
        }

        if (this.veinBlocks.add(block)) {
          this.veinManager.setAsBroken(block, this.evaluatedOptions);

          if (this.evaluatedOptions.isDebugPreviewEnabled()) {
            Optional.ofNullable(Bukkit.getPlayer(this.playerTargetID)).ifPresent(player -> UtilBlock.sendGlowingBlock(player, block, 10, ChatColor.GREEN));
          }

          // Size grows by one per add, so equality stops exactly at the cap. Clearing the frontier
          // makes the next call report the scan finished, e.g. with a cap of 64 the 64th find ends
          // it mid-loop.
          if (this.veinBlocks.size() == this.evaluatedOptions.getMaxBlocks()) {
            this.nextCandidates.clear();
            return true;
          }

          this.nextCandidates.add(block);
        }
      }
    }
    // Returns false even if the frontier just emptied; the following call sees it empty and
    // returns true.
    return false;
  }

  private void bulkScanOperation() {
    boolean shouldContinue = true;
    while (shouldContinue) {
      shouldContinue = !this.singleScanOperation();
    }
  }

  private boolean nextBreakIteration() {

    // With this decision, a vein that reached the cap is abandoned. Nothing breaks and every mark
    // is released, even when the real vein has exactly that many blocks.
    if (this.evaluatedOptions.getBreakDecision() == BreakDecision.ONLY_BREAK_SUB_LIMIT && this.veinBlocks.size() == this.evaluatedOptions.getMaxBlocks()) {
      this.veinBlocks.forEach(this.veinManager::removeBrokenBlock);
      return true;
    }

    if (!this.breakQueueLoaded) {
      this.nextCandidates.addAll(this.veinBlocks);
      // Truncated product over the full queue, e.g. 0.5 per block × 7 blocks gives 3. This same
      // value is later passed to damageItem.
      final int dmg = (int) (this.evaluatedOptions.getDamagePerBlock() * this.nextCandidates.size());
      final ItemDurabilityDecision decision = this.evaluatedOptions.getItemDurabilityDecision();
      final int durabilityLeft = UtilItem.getDurabilityLeft(this.breakItem);

      // The decision matters only when damage exceeds durability left; any other decision keeps
      // the whole queue.
      if (dmg > durabilityLeft) {
        switch (decision) {
          case ONLY_BREAK_IF_ITEM_CAN_HANDLE -> {
            this.veinBlocks.forEach(this.veinManager::removeBrokenBlock);
            return true;
          }
          case BREAK_ONLY_UNTIL_ITEM_DESTROYED -> {
            // Drops queued blocks from the tail, and releases their marks, until the damage for the
            // rest fits what is left, e.g. 1.5 per block with 9 left keeps 6.
            while ((int) (this.evaluatedOptions.getDamagePerBlock() * this.nextCandidates.size()) > durabilityLeft) {
              this.veinManager.removeBrokenBlock(this.nextCandidates.pollLast());
            }
          }
          default -> {
          }
        }
      }

      // Damage is applied up front, before any block breaks, and regardless of whether later
      // events cancel individual breaks.
      if (this.evaluatedOptions.isApplyItemDamage()) {
        UtilItem.damageItem(this.breakItem, dmg);
      }

      this.breakQueueLoaded = true;
    }

    if (this.evaluatedOptions.getBreakOption() == OperationBulkBehavior.INSTANT) {
      this.bulkBreakIteration();
      return true;
    }
    return this.singleBreakIteration();
  }

  private boolean singleBreakIteration() {

    if (this.nextCandidates.isEmpty()) {
      return true;
    }

    int counter = this.evaluatedOptions.getOperationsPerTick();
    while (counter-- > 0 && !this.nextCandidates.isEmpty()) {
      val next = this.nextCandidates.poll();
      // A block changed to another material since the scan is left standing.
      if (next.getType() == this.evaluatedOptions.getMaterial()) {
        this.breakBlock(next);
      }
      // The mark is released whether the block broke, changed material or had its event cancelled.
      this.veinManager.removeBrokenBlock(next);
    }

    return false;
  }

  private void bulkBreakIteration() {
    boolean shouldContinue = true;
    while (shouldContinue) {
      shouldContinue = !this.singleBreakIteration();
    }
  }

  private void breakBlock(final Block block) {

    if (this.evaluatedOptions.isDebugPreviewEnabled()) {
      Optional.ofNullable(Bukkit.getPlayer(this.playerTargetID)).ifPresent(player -> UtilBlock.sendGlowingBlock(player, block, 10, ChatColor.RED));
    }

    final Player player = Bukkit.getPlayer(this.playerTargetID);
    if (player == null) {
      // Offline player: the block breaks with the stored tool and no events are fired.
      block.breakNaturally(this.breakItem);
      return;
    }

    val breakEvent = new BlockBreakEvent(block, player);
    // Captured before the break so the drop event can report the block's state from before it
    // became air.
    val preState = block.getState();

    Bukkit.getPluginManager().callEvent(breakEvent);

    if (breakEvent.isCancelled()) {
      return;
    }

    final World world = block.getWorld();
    final Sound breakSound = block.getBlockData().getSoundGroup().getBreakSound();
    // Horizontal centre of the block, used for both the sound and the spawned drops.
    final Location dropLoc = block.getLocation().add(0.5, 0, 0.5);

    world.playSound(dropLoc, breakSound, 1f, 1f);

    List<Item> droppedItems = new ArrayList<>();

    // A listener may turn the drops off without cancelling the break.
    for (ItemStack drop : breakEvent.isDropItems() ? block.getDrops(this.breakItem, player) : List.<ItemStack>of()) {
      droppedItems.add(world.dropItemNaturally(dropLoc, drop));
    }

    block.setType(Material.AIR);

    // A copy is passed so that listener edits to the event's list can be compared against the
    // items actually spawned.
    BlockDropItemEvent dropEvent = new BlockDropItemEvent(block, preState, player, new ArrayList<>(droppedItems));
    Bukkit.getPluginManager().callEvent(dropEvent);

    if (dropEvent.isCancelled()) {
      // The block stays air; only the spawned items are removed.
      droppedItems.forEach(Entity::remove);
      return;
    }

    List<Item> itemList = dropEvent.getItems();

    // Items a listener removed from the event's list are deleted from the world.
    for (Item item : droppedItems) {
      if (!itemList.contains(item)) {
        item.remove();
      }
    }

  }

}
