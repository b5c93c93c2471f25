/*
 * Checks the ore vein features: the vein menu from the edit ores command, where types are opened,
 * deleted and added; each option of the coal menu; mining a whole vein with one break; a pickaxe
 * too worn to mine all of it; and vein changes kept over a restart. Icons are found by name with
 * slotNamed, since their slots shift as types are deleted or added.
 */
package com.mibeto.advancedgathering.veins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mibeto.advancedgathering.ServerTest;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class VeinTest extends ServerTest {

  private static final String COAL = "§eCOAL_ORE vein options";

  @Test
  void veinMenuOpensDeletesAndAddsVeinTypes() {
    this.run("ag edit ores");
    // Looking the icon up by its own name only proves a deepslate iron entry is listed.
    assertEquals("§eDEEPSLATE_IRON_ORE vein options", this.nameAt(this.slotNamed("§eDEEPSLATE_IRON_ORE vein options")));
    // The first empty slot is 8, so the default list fills slots 0 to 7.
    assertEquals(8, this.slotNamed(null));
    this.click(this.slotNamed(COAL));
    assertEquals("COAL_ORE", this.title());
    this.click(45);
    assertEquals("Edit vein options", this.title());

    // A click whose last argument is true deletes the type under it.
    this.player.click(false, this.slotNamed(COAL), true);
    assertEquals(-1, this.slotNamed(COAL));

    this.player.getInventory().setItem(5, new ItemStack(Material.STONE));
    this.player.getInventory().setItem(6, new ItemStack(Material.IRON_PICKAXE));
    this.player.click(true, 6, false);
    this.player.click(true, 7, false);
    // Neither the pickaxe nor the click on slot 7 added a type: with coal deleted the first free
    // slot is 7.
    assertEquals(7, this.slotNamed(null));
    this.player.click(true, 5, false);
    // Stone, not an ore, is accepted as a new vein type.
    assertTrue(this.slotNamed("§eSTONE vein options") >= 0);
  }

  @Test
  void everyVeinOptionChangesWhatItsIconSays() {
    this.run("ag edit ores");
    this.click(this.slotNamed(COAL));
    // Rows run in slot order over the even slots 0 to 24; there is no safe scan or leaf setting
    // here. The refused "5.5" keeps 5.
    Object[][] rows = {
        {0, "2", "§6Scan Radius: §f2"},
        {2, "40", "§6Max amount of blocks: §f40"},
        {4, "1 < 2", "§6Player condition: §f1 < 2"},
        {6, "ore.mine", "§6Permission: §fore.mine"},
        {8, null, "§6Break operation behavior: §fInstant"},
        {10, null, "§6Scan operation behavior: §fSmooth"},
        {12, null, "§6Block drop option: §fInstant Pickup"},
        {14, "5", "§6Operations per tick: §f5"},
        {14, "5.5", "§6Operations per tick: §f5"},
        {16, null, "§6Break decision: §fPartly break tree"},
        {18, null, "§6Apply per block damage: §cNo"},
        {20, "2", "§6Damage per block: §f2"},
        {22, null, "§6Item durability decision: §fAlways break full tree"},
        {24, null, "§6Debug view enabled: §aYes"},
    };
    this.clickThrough("COAL_ORE", rows);
    // The error for "5.5" is third from last, so two more messages came from the later rows.
    assertEquals("§e[§fAG§e] §7§cAn error occurred.", this.player.getMessages().get(this.player.getMessages().size() - 3));
  }

  @Test
  void breakingOneOreMinesTheVeinOfThatMaterial() {
    this.run("ag toggle oreminer");
    this.hold(Material.IRON_PICKAXE, 0);
    // Three coal ores in a row at y 60 with iron touching their east end; only the coal is mined.
    this.server.fill(5, 60, 0, 7, 60, 0, Material.COAL_ORE);
    this.server.fill(8, 60, 0, 8, 60, 0, Material.IRON_ORE);
    this.player.breakBlock(this.server.getWorld().getBlockAt(5, 60, 0));
    this.server.tick(5);
    assertEquals(0, this.count(Material.COAL_ORE));
    assertEquals(1, this.count(Material.IRON_ORE));
    // The two ores beyond the broken one at 1.25 each come to 2.5, and the stored damage is 2.
    assertEquals(2, this.player.getInventory().getItemInMainHand().getItemMeta().getDamage());
  }

  /**
   * 2 durability left against 4 ores at 1.25: 2 ores fit, and the 2 left over are free again.
   */
  @Test
  void aPickaxeThatCannotTakeTheDamageMinesOnlyWhatFits() {
    this.run("ag toggle oreminer");
    this.run("ag edit ores");
    this.click(this.slotNamed(COAL));
    this.click(22);
    // The first click on slot 22 gives Always break full tree; the second moves past it.
    this.click(22);
    ItemStack pickaxe = this.hold(Material.IRON_PICKAXE, 248);
    // Five coal ores from x 5 to x 9; the broken one plus 2 that fit leave 2.
    this.server.fill(5, 60, 0, 9, 60, 0, Material.COAL_ORE);
    this.player.breakBlock(this.server.getWorld().getBlockAt(5, 60, 0));
    this.server.tick(5);
    assertEquals(2, this.count(Material.COAL_ORE));
    // The worn pickaxe is used up.
    assertEquals(0, pickaxe.getAmount());

    this.hold(Material.IRON_PICKAXE, 0);
    // A fresh pickaxe on a leftover ore clears the rest.
    this.player.breakBlock(this.server.getWorld().getBlockAt(8, 60, 0));
    this.server.tick(5);
    assertEquals(0, this.count(Material.COAL_ORE));
  }

  @Test
  void veinChangesAreBackAfterARestart() throws Exception {
    this.run("ag edit ores");
    this.player.click(false, this.slotNamed(COAL), true);
    this.click(this.slotNamed("§eIRON_ORE vein options"));
    // Coal is deleted and iron's max blocks set to 7 at slot 2; both must come back after the
    // restart.
    this.answer(2, "7");

    this.restart();
    this.run("ag edit ores");
    assertEquals(-1, this.slotNamed(COAL));
    this.click(this.slotNamed("§eIRON_ORE vein options"));
    assertEquals("§6Max amount of blocks: §f7", this.nameAt(2));
  }
}
