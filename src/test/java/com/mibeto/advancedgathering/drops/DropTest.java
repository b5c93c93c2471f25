/*
 * Checks where the logs of a felled oak end up under each block drop option picked at slot 16 of
 * the oak options, and that a listener turning drops off leaves no items at all. Each test starts
 * with timbering on and an undamaged iron axe in hand. One click on slot 16 picks Instant Pickup
 * and two pick Fly to Player, following the option order the menu test shows.
 */
package com.mibeto.advancedgathering.drops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mibeto.advancedgathering.AdvancedTimber;
import com.mibeto.advancedgathering.ServerTest;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The first log is the player's own break and drops as usual; the gather option takes the rest.
 */
class DropTest extends ServerTest {

  @BeforeEach
  void timberWithAnAxe() {
    this.run("ag toggle timber");
    this.hold(Material.IRON_AXE, 0);
  }

  @Test
  void instantPickupFillsTheInventoryAndDropsTheRestAtTheFeet() {
    this.openOakOptions();
    this.click(16);
    this.tree(5, 5);
    this.fell(5);
    assertEquals(4, this.inInventory(Material.OAK_LOG));
    // The one item on the ground is the first log, from the player's own break; the other four
    // went straight into the inventory.
    assertEquals(1, this.itemsOnGround().size());

    // The axe is in slot 0, and slots 1 to 35 are filled with full stone stacks, so no log can
    // fit.
    for (int slot = 1; slot < 36; slot++) {
      this.player.getInventory().setItem(slot, new ItemStack(Material.STONE, 64));
    }
    this.tree(5, 5);
    this.fell(5);
    // Logs that do not fit drop at the player's feet at 0 64 0, not at the tree.
    long atFeet = this.itemsOnGround().stream().filter(item -> item.getLocation().getX() == 0 && item.getLocation().getY() == 64).count();
    assertEquals(4, atFeet);
  }

  @Test
  void flyToPlayerBringsEachLogToTheInventory() {
    this.openOakOptions();
    this.click(16);
    this.click(16);
    this.tree(5, 5);
    this.fell(5);
    assertEquals(1, this.itemsOnGround().size());
    // Right after felling, flying logs are neither items on the ground nor in the inventory.
    assertEquals(0, this.inInventory(Material.OAK_LOG));

    this.server.tick(60);
    assertEquals(4, this.inInventory(Material.OAK_LOG));
    assertEquals(1, this.itemsOnGround().size());
    // After 60 ticks all four logs have arrived, each with its own pickup sound.
    assertEquals(4, this.player.getSounds().stream().filter(Sound.ENTITY_ITEM_PICKUP::equals).count());
  }

  @Test
  void aFlyingLogDropsWhereItIsWhenThePlayerLeavesOrTimeRunsOut() {
    this.openOakOptions();
    this.click(16);
    this.click(16);
    this.tree(5, 5);
    this.fell(5);
    // With the player gone mid-flight all four flying logs drop as items; at least one lies west
    // of x 5, so they drop where they had flown to, not at the tree.
    this.server.removePlayer(this.player);
    this.server.tick(1);
    assertEquals(5, this.itemsOnGround().size());
    assertTrue(this.itemsOnGround().stream().mapToDouble(item -> item.getLocation().getX()).min().orElseThrow() < 5);

    // Too far to arrive in 121 ticks.
    this.server.getWorld().getEntities().forEach(Entity::remove);
    this.player = this.server.addPlayer("Tester");
    this.player.setOp(true);
    this.tree(300, 5);
    this.fell(300);
    // The logs are still in flight after 105 ticks and all four have dropped by 125, none of them
    // in the inventory.
    this.server.tick(105);
    assertEquals(1, this.itemsOnGround().size());
    this.server.tick(20);
    assertEquals(5, this.itemsOnGround().size());
    assertEquals(0, this.inInventory(Material.OAK_LOG));
  }

  @Test
  void logsStillFlyingWhenTheServerStopsReachThePlayer() {
    this.openOakOptions();
    // The first click on slot 10 sets the break behaviour to Instant; then two clicks on 16 pick
    // Fly to Player.
    this.click(10);
    this.click(16);
    this.click(16);
    this.tree(5, 5);
    this.player.breakBlock(this.server.getWorld().getBlockAt(5, 64, 0));
    // All four logs break at once on tick 3.
    this.server.tick(3);
    // Stopping with the logs in flight still puts all four into the inventory instead of dropping
    // or losing them.
    this.server.stop();
    assertEquals(4, this.inInventory(Material.OAK_LOG));
  }

  @Test
  void aListenerThatTurnsDropsOffLeavesNothingOfTreesOrVeins() {
    // With drops off, neither the felled tree nor the coal vein leaves any item, yet all their
    // blocks are gone.
    Bukkit.getPluginManager().registerEvents(new Listener() {
      @EventHandler
      void noDrops(BlockBreakEvent event) {
        event.setDropItems(false);
      }
    }, JavaPlugin.getPlugin(AdvancedTimber.class));
    this.tree(5, 5);
    this.fell(5);
    this.run("ag toggle oreminer");
    this.hold(Material.IRON_PICKAXE, 0);
    this.server.fill(5, 60, 0, 7, 60, 0, Material.COAL_ORE);
    this.player.breakBlock(this.server.getWorld().getBlockAt(5, 60, 0));
    this.server.tick(5);
    assertEquals(0, this.count(Material.OAK_LOG) + this.count(Material.COAL_ORE));
    assertEquals(0, this.itemsOnGround().size());
  }
}
