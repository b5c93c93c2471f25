/*
 * Checks how a felling goes under the oak options: which logs break, how the axe is damaged, and
 * how safe scans, permission, the player condition, max blocks, durability decisions, smooth
 * operations and the debug view change that. Each test starts with timbering on and an undamaged
 * iron axe in hand, plants trees with tree, breaks their lowest log with fell, then counts the oak
 * logs left in the world.
 */
package com.mibeto.advancedgathering.trees;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mibeto.advancedgathering.ServerTest;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FellingTest extends ServerTest {

  @BeforeEach
  void timberWithAnAxe() {
    this.run("ag toggle timber");
    this.hold(Material.IRON_AXE, 0);
  }

  @Test
  void breakingOneLogFellsTheTreeAndDamagesTheAxe() {
    this.tree(5, 5);
    this.tree(9, 3);
    this.fell(5);
    // The other tree stands; 4 logs at 1.25 damage each make 5.
    assertEquals(3, this.count(Material.OAK_LOG));
    assertEquals(5, this.player.getInventory().getItemInMainHand().getItemMeta().getDamage());
    // Five items: the first log from the player's own break and the four felled ones.
    assertEquals(5, this.itemsOnGround().size());
  }

  @Test
  void aStumpWithTooFewLeavesStaysUnderSafeScan() {
    // A bare five-log column with seven leaves in a line beside and above it instead of a crown;
    // with safe scans on, only the broken log goes.
    this.server.fill(5, 64, 0, 5, 68, 0, Material.OAK_LOG);
    this.server.fill(4, 69, 0, 4, 75, 0, Material.OAK_LEAVES);
    this.fell(5);
    assertEquals(4, this.count(Material.OAK_LOG));

    this.openOakOptions();
    // Slot 0 turns safe scans off; the broken log is put back, and now the whole column falls.
    this.click(0);
    this.server.fill(5, 64, 0, 5, 64, 0, Material.OAK_LOG);
    this.fell(5);
    assertEquals(0, this.count(Material.OAK_LOG));
  }

  @Test
  void aTypeSwitchedOffUsesTheGlobalOptions() {
    this.run("ag edit trees");
    this.click(19);
    // Slot 19 switches oak off and slot 53 opens the global options, where slot 16 picks Instant
    // Pickup; the oak still falls, its logs going to the inventory under the global drop option.
    this.click(53);
    this.click(16);
    this.tree(5, 5);
    this.fell(5);
    assertEquals(4, this.inInventory(Material.OAK_LOG));
  }

  @Test
  void withoutPermissionOrWithAFalseConditionNothingMoreBreaks() {
    // Not an op, so the player lacks the permission and only the broken log goes.
    this.player.setOp(false);
    this.tree(5, 5);
    this.fell(5);
    assertEquals(4, this.count(Material.OAK_LOG));

    this.player.setOp(true);
    this.openOakOptions();
    // A player condition that is false blocks felling just as the missing permission did.
    this.answer(6, "1 > 2");
    this.tree(5, 5);
    this.fell(5);
    assertEquals(4, this.count(Material.OAK_LOG));
  }

  @Test
  void maxBlocksStopsTheTreeOrBreaksPartOfIt() {
    this.openOakOptions();
    // A limit of 3 against the tree's 5 logs: under the default break decision nothing beyond the
    // player's own break falls.
    this.answer(4, "3");
    this.tree(5, 5);
    this.fell(5);
    assertEquals(4, this.count(Material.OAK_LOG));

    // Slot 22 switches to Partly break tree, so 4 of the 5 logs go and 1 is left.
    this.click(22);
    this.tree(5, 5);
    this.fell(5);
    assertEquals(1, this.count(Material.OAK_LOG));
  }

  /**
   * An axe with 2 durability left against 5 damage, under each durability decision in turn; 2 logs
   * at 1.25 each still fit.
   */
  @Test
  void theDurabilityDecisionRulesAnAxeThatCannotTakeTheDamage() {
    // Logs left for each decision in slot 28 order: the default fells nothing beyond the broken
    // log, the next fells all 5, the last fells 2 beyond the broken one.
    int[] logsLeft = {4, 0, 2};
    for (int decision = 0; decision < 3; decision++) {
      ItemStack axe = this.hold(Material.IRON_AXE, 248);
      this.tree(5, 5);
      this.fell(5);
      assertEquals(logsLeft[decision], this.count(Material.OAK_LOG));
      // Only the first decision leaves the axe whole; the other two use it up.
      assertEquals(decision == 0 ? 1 : 0, axe.getAmount());
      this.openOakOptions();
      // Each click moves on to the next decision; the next round holds a fresh worn axe and
      // replants the tree over what is left.
      this.click(28);
    }
    // The two logs left over are free again, so breaking one fells the other.
    this.hold(Material.IRON_AXE, 0);
    this.player.breakBlock(this.server.getWorld().getBlockAt(5, 67, 0));
    this.server.tick(10);
    assertEquals(0, this.count(Material.OAK_LOG));
  }

  @Test
  void smoothScanAndBreakDoOperationsPerTickEachTick() {
    this.tree(5, 5);
    this.player.breakBlock(this.server.getWorld().getBlockAt(5, 64, 0));
    this.server.tick(3);
    // Under the default behaviours one log is still standing after 3 ticks.
    assertEquals(1, this.count(Material.OAK_LOG));

    this.openOakOptions();
    // Slot 12 switches the scan to Smooth and slot 18 sets 1 operation per tick, so scanning and
    // breaking each handle one block a tick.
    this.click(12);
    this.answer(18, "1");
    this.tree(5, 5);
    this.player.breakBlock(this.server.getWorld().getBlockAt(5, 64, 0));
    // Five scan ticks, one to find the queue empty, one safety tick, then one log a tick.
    this.server.tick(7);
    // From here one log goes each tick: 4 left, then 3, down to 0.
    for (int logs = 4; logs >= 0; logs--) {
      assertEquals(logs, this.count(Material.OAK_LOG));
      this.server.tick(1);
    }
  }

  @Test
  void debugViewMarksFoundCheckedAndBrokenBlocks() {
    this.openOakOptions();
    this.click(30);
    this.tree(5, 5);
    this.fell(5);
    this.server.tick(10);
    for (String marker : new String[] {"GREEN_STAINED_GLASS", "LIGHT_BLUE_STAINED_GLASS", "RED_STAINED_GLASS", "AIR"}) {
      // The player must have been sent every marker as a block change at 5 66 0, the middle log,
      // air included.
      assertTrue(this.player.getBlockChanges().contains("5 66 0 " + marker), marker);
    }
  }
}
