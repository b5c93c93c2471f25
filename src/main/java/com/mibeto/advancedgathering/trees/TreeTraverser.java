/*
 * Fells one tree over several ticks in three phases. Scanning floods outward from the broken
 * block, collecting connected stem blocks and claiming each one in TreeManager. The safety check
 * counts leaves next to those stems. Breaking damages the tool and breaks each stem while firing
 * break and drop events. Each phase either runs completely at once or processes a limited number
 * of blocks per tick. nextIteration runs the current phase and moves to the next phase when the
 * phase returns true. One deque serves as the work queue for every phase, and claims are released
 * as blocks are broken or when the fell is abandoned.
 */
package com.mibeto.advancedgathering.trees;

import com.mibeto.advancedgathering.common.BreakDecision;
import com.mibeto.advancedgathering.common.ItemDurabilityDecision;
import com.mibeto.advancedgathering.common.OperationBulkBehavior;
import com.mibeto.advancedgathering.scheduling.ScheduledWorkload;
import com.mibeto.advancedgathering.trees.TreeOptions.Evaluated;
import com.mibeto.smilecore.util.UtilBlock;
import com.mibeto.smilecore.util.UtilItem;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.inventory.ItemStack;

public class TreeTraverser implements ScheduledWorkload {

  private final TreeManager treeManager;
  /**
   * Each supplier returns true once its phase is complete.
   */
  private final Map<TreeTraverseState, BooleanSupplier> stateOperations;
  private final UUID playerTargetID;
  private final ItemStack breakItem;
  private final Evaluated evaluatedOptions;

  /**
   * A LinkedHashSet drops duplicates and keeps discovery order. That order sets the break order
   * and decides which blocks pollLast trims.
   */
  private final Set<Block> stemBlocks;
  private final Deque<Block> nextCandidates;

  private TreeTraverseState currentState;
  private boolean done;

  /**
   * These flags make each queue load happen once, even when a phase spans several ticks.
   */
  private boolean safetyQueueLoaded;
  private boolean breakQueueLoaded;
  /**
   * Leaves are counted per stem neighbour, so a leaf touching two stems counts twice.
   */
  private int foundLeaves;

  public TreeTraverser(
      Block start,
      Player player,
      Evaluated evaluatedOptions,
      TreeManager treeManager) {

    this.stateOperations = new EnumMap<>(TreeTraverseState.class);
    this.done = false;
    this.safetyQueueLoaded = false;
    this.breakQueueLoaded = false;
    this.foundLeaves = 0;
    this.stemBlocks = new LinkedHashSet<>();
    this.nextCandidates = new ArrayDeque<>();
    this.treeManager = treeManager;
    this.evaluatedOptions = evaluatedOptions;
    this.playerTargetID = player.getUniqueId();
    this.breakItem = player.getInventory().getItemInMainHand();
    // The start block only seeds the flood. It joins stemBlocks only if another stem has it as a
    // neighbour.
    this.nextCandidates.add(start);

    this.currentState = TreeTraverseState.SCANNING;
    this.stateOperations.put(TreeTraverseState.SCANNING, this::nextScanIteration);
    this.stateOperations.put(TreeTraverseState.SAFETY_CHECK, this::nextSafetyIteration);
    this.stateOperations.put(TreeTraverseState.BREAKING, this::nextBreakIteration);

  }

  @Override
  public void nextIteration() {
    if (this.done) {
      // TickedRunnable removes a workload as soon as isDone returns true, so this is not reached
      // through the runnable.
      throw new UnsupportedOperationException("Cant iterate finished traverser.");
    }
    if (this.stateOperations.get(this.currentState).getAsBoolean()) {
      this.nextState();
    }
  }

  @Override
  public boolean isDone() {
    return this.done;
  }

  private void nextState() {
    switch (this.currentState) {
      case SCANNING -> this.currentState = TreeTraverseState.SAFETY_CHECK;
      case SAFETY_CHECK -> this.currentState = TreeTraverseState.BREAKING;
      // Finishing BREAKING sets done but leaves currentState at BREAKING.
      case BREAKING -> this.done = true;
    }
  }

  private boolean nextScanIteration() {
    if (this.evaluatedOptions.getScanOption() == OperationBulkBehavior.INSTANT) {
      this.bulkScanOperation();
      return true;
    }
    return this.singleScanOperation();
  }

  private boolean singleScanOperation() {
    // An empty queue means the flood has reached every connected stem.
    if (this.nextCandidates.isEmpty()) {
      return true;
    }
    // Each tick handles up to operationsPerTick candidates, and each one checks every block within
    // the scan radius.
    int counter = this.evaluatedOptions.getOperationsPerTick();
    while (counter-- > 0 && !this.nextCandidates.isEmpty()) {

      final Block next = this.nextCandidates.poll();

      for (Block block : UtilBlock.getSurroundingBlocks(next, this.evaluatedOptions.getScanRadius())) {
        if (this.stemBlocks.contains(block)) {
          continue;
        }

        if (this.treeManager.isStem(this.evaluatedOptions.getTreeType(), block.getType())) {
          if (this.stemBlocks.add(block)) {
            // The block is claimed at once, so the listener ignores break events on it while the
            // fell is pending.
            this.treeManager.setAsBroken(block, this.evaluatedOptions);

            if (this.evaluatedOptions.isDebugPreviewEnabled()) {
              Optional.ofNullable(Bukkit.getPlayer(this.playerTargetID)).ifPresent(player -> UtilBlock.sendGlowingBlock(player, block, 10, ChatColor.GREEN));
            }

            // Reaching maxBlocks clears the queue and ends the scan early. ONLY_BREAK_SUB_LIMIT
            // later treats this exact size as a cut-off tree.
            if (this.stemBlocks.size() == this.evaluatedOptions.getMaxBlocks()) {
              this.nextCandidates.clear();
              return true;
            }
            // Each new stem becomes a candidate, which keeps the flood growing outward.
            this.nextCandidates.add(block);
          }

        }

      }
    }
    return false;
  }

  private void bulkScanOperation() {
    boolean shouldContinue = true;
    while (shouldContinue) {
      shouldContinue = !this.singleScanOperation();
    }
  }

  private boolean nextSafetyIteration() {
    // With safety off the phase ends at once, and the leaf check in the break phase is skipped as
    // well.
    if (!this.evaluatedOptions.isSafe()) {
      return true;
    }
    if (!this.safetyQueueLoaded) {
      // The scan always ends with an empty queue, so after this load the queue holds exactly the
      // stems.
      this.nextCandidates.addAll(this.stemBlocks);
      this.safetyQueueLoaded = true;
    }
    if (this.evaluatedOptions.getSafetyOption() == OperationBulkBehavior.INSTANT) {
      this.bulkSafetyIteration();
      return true;
    }
    return this.singleSafetyIteration();
  }

  private boolean singleSafetyIteration() {
    if (this.nextCandidates.isEmpty()) {
      return true;
    }
    int counter = this.evaluatedOptions.getOperationsPerTick();
    while (counter-- > 0 && !this.nextCandidates.isEmpty()) {

      final Block next = this.nextCandidates.poll();
      if (this.evaluatedOptions.isDebugPreviewEnabled()) {
        Optional.ofNullable(Bukkit.getPlayer(this.playerTargetID)).ifPresent(player -> UtilBlock.sendGlowingBlock(player, next, 10, ChatColor.AQUA));
      }

      for (Block block : UtilBlock.getSurroundingBlocks(next, 1)) {
        if (this.evaluatedOptions.getTreeType().isLeaf(block.getType())) {
          this.foundLeaves++;
        }
      }
    }
    return false;
  }

  private void bulkSafetyIteration() {
    boolean shouldContinue = true;
    while (shouldContinue) {
      shouldContinue = !this.singleSafetyIteration();
    }
  }

  private boolean nextBreakIteration() {
    // For example, with leafSafetyCount 8 and 5 leaf hits, every claim is released and nothing is
    // broken.
    if (this.evaluatedOptions.isSafe() && this.foundLeaves < this.evaluatedOptions.getLeafSafetyCount()) {
      this.stemBlocks.forEach(this.treeManager::removeBrokenBlock);
      return true;
    }

    if (this.evaluatedOptions.getBreakDecision() == BreakDecision.ONLY_BREAK_SUB_LIMIT) {
      if (this.stemBlocks.size() == this.evaluatedOptions.getMaxBlocks()) {
        this.stemBlocks.forEach(this.treeManager::removeBrokenBlock);
        return true;
      }
    }

    if (!this.breakQueueLoaded) {
      this.nextCandidates.addAll(this.stemBlocks);

      // The product is truncated to an int. For example, 0.5 per block × 7 blocks = 3.5, which
      // gives a damage of 3.
      final int dmg = (int) (this.evaluatedOptions.getDamagePerBlock() * this.nextCandidates.size());
      final ItemDurabilityDecision decision = this.evaluatedOptions.getItemDurabilityDecision();
      final int durabilityLeft = UtilItem.getDurabilityLeft(this.breakItem);

      if (dmg > durabilityLeft) {
        switch (decision) {
          // Refuses the whole fell when the tool lacks durability, releasing every claim.
          case ONLY_BREAK_IF_ITEM_CAN_HANDLE -> {
            this.stemBlocks.forEach(this.treeManager::removeBrokenBlock);
            return true;
          }
          case BREAK_ONLY_UNTIL_ITEM_DESTROYED -> {
            // Drops blocks from the end of the queue, and releases their claims, until the damage
            // for the rest fits the durability left. For example, 1.25 per block with 2 left keeps 2.
            while ((int) (this.evaluatedOptions.getDamagePerBlock() * this.nextCandidates.size()) > durabilityLeft) {
              this.treeManager.removeBrokenBlock(this.nextCandidates.pollLast());
            }
          }
          // Any other decision breaks all the blocks even past the tool's durability.
          default -> {
          }
        }
      }

      // dmg was computed from the queue size before any trimming above.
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
    // Each block is broken in the order it was found, up to operationsPerTick blocks per tick.
    int counter = this.evaluatedOptions.getOperationsPerTick();
    while (counter-- > 0 && !this.nextCandidates.isEmpty()) {

      final Block next = this.nextCandidates.poll();
      // A block changed to another type since the scan is left standing.
      if (this.treeManager.isStem(this.evaluatedOptions.getTreeType(), next.getType())) {
        this.breakBlock(next);
      }
      // The claim is released after breakBlock, so the events it fires still find the block
      // claimed.
      this.treeManager.removeBrokenBlock(next);
    }
    return false;
  }

  private void bulkBreakIteration() {
    boolean shouldContinue = true;
    while (shouldContinue) {
      shouldContinue = !this.singleBreakIteration();
    }
  }

  @SuppressWarnings("deprecation")
  private void breakBlock(Block block) {

    if (this.evaluatedOptions.isDebugPreviewEnabled()) {
      Optional.ofNullable(Bukkit.getPlayer(this.playerTargetID)).ifPresent(player -> UtilBlock.sendGlowingBlock(player, block, 10, ChatColor.RED));
    }

    final Player player = Bukkit.getPlayer(this.playerTargetID);
    // If the player is offline, the block is broken with the stored tool and no events are fired.
    if (player == null) { // Default bukkit break
      block.breakNaturally(this.breakItem);
      return;
    }

    // Listeners can cancel this event, which leaves the block in place. The plugin's own listener
    // ignores it because the block is still claimed.
    final BlockBreakEvent breakEvent = new BlockBreakEvent(block, player);
    // The state is captured before setType(AIR), because the drop event needs the block's prior
    // state.
    final BlockState preState = block.getState();
    Bukkit.getPluginManager().callEvent(breakEvent);
    if (breakEvent.isCancelled()) {
      return;
    }

    final World world = block.getWorld();
    final Sound breakSound = block.getBlockData().getSoundGroup().getBreakSound();
    final Location dropLoc = block.getLocation().add(0.5, 0, 0.5);
    world.playSound(dropLoc, breakSound, 1f, 1f);
    final List<Item> droppedItems = new ArrayList<>();

    // Drops are spawned before the drop event, so the event carries the actual item entities.
    // A listener may turn the drops off without cancelling the break.
    for (ItemStack drop : breakEvent.isDropItems() ? block.getDrops(this.breakItem, player) : List.<ItemStack>of()) {
      droppedItems.add(world.dropItemNaturally(dropLoc, drop));
    }

    block.setType(Material.AIR);
    // The event gets a copy of the list, so listener changes to it can be compared against
    // droppedItems afterwards.
    final BlockDropItemEvent dropEvent = new BlockDropItemEvent(block, preState, player, new ArrayList<>(droppedItems));
    Bukkit.getPluginManager().callEvent(dropEvent);

    // A cancelled drop event removes all spawned items; otherwise, only the items that listeners
    // took out of the event's list are removed.
    if (dropEvent.isCancelled()) {
      droppedItems.forEach(Entity::remove);
    } else {
      final List<Item> itemList = dropEvent.getItems();
      for (Item item : droppedItems) {
        if (!itemList.contains(item)) {
          item.remove();
        }
      }
    }
  }

  public TreeTraverseState getCurrentState() {
    return this.currentState;
  }

}
