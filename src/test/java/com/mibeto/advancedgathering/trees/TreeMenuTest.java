/*
 * Checks the tree menus opened by the edit trees command: the type list with its enable toggles,
 * one type's option menu, where each click or chat answer must change its icon's text, and the
 * stem-block menu, where a block added from the player's inventory fells with the tree after a
 * restart until it is removed.
 */
package com.mibeto.advancedgathering.trees;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mibeto.advancedgathering.ServerTest;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class TreeMenuTest extends ServerTest {

  @Test
  void treeMenuShowsEachTypeWithItsToggleAndOpensOptions() {
    this.run("ag edit trees");
    List<String> types = List.of("Oak Tree", "Birch Tree", "Jungle Tree", "Spruce Tree", "Dark Oak Tree", "Acacia Tree", "Crimson Plant", "Warped Plant");
    int[] slots = {10, 12, 14, 16, 28, 30, 32, 34};
    // Each type's options icon has its toggle directly below it, nine slots further on.
    for (int i = 0; i < slots.length; i++) {
      assertEquals("§e" + types.get(i) + " options", this.nameAt(slots[i]));
      assertEquals("§aEnabled", this.nameAt(slots[i] + 9));
    }
    assertEquals("§eGlobal Tree options", this.nameAt(53));

    // Slot 21 is Birch's toggle, under its icon at 12; turning it off leaves Oak's at 19 on.
    this.click(21);
    assertEquals("§cDisabled", this.nameAt(21));
    assertEquals("§aEnabled", this.nameAt(19));
    this.click(12);
    assertEquals("Birch Tree", this.title());
    // Slot 45 goes back from a type's options to the type list, where 53 opens the global options.
    this.click(45);
    this.click(53);
    assertEquals("Global Tree", this.title());
  }

  @Test
  void everyTreeOptionChangesWhatItsIconSays() {
    this.openOakOptions();
    // Rows run in slot order; clicking a slot again steps through its choices, as 16 cycles the
    // three drop options. A refused answer keeps the old value, so "1 +" leaves radius 2 and
    // "four" leaves count 4.
    Object[][] rows = {
        {0, null, "§6Safe tree scans: §cNo"},
        {2, "2", "§6Scan Radius: §f2"},
        {2, "1 +", "§6Scan Radius: §f2"},
        {4, "40", "§6Max amount of blocks: §f40"},
        {6, "1 < 2", "§6Player condition: §f1 < 2"},
        {8, "tree.cut", "§6Permission: §ftree.cut"},
        {10, null, "§6Break operation behavior: §fInstant"},
        {12, null, "§6Scan operation behavior: §fSmooth"},
        {14, null, "§6Safety scan operation behavior: §fSmooth"},
        {16, null, "§6Block drop option: §fInstant Pickup"},
        {16, null, "§6Block drop option: §fFly to Player"},
        {16, null, "§6Block drop option: §fDrop"},
        {18, "5", "§6Operations per tick: §f5"},
        {20, "4", "§6Leaf safety count: §f4"},
        {20, "four", "§6Leaf safety count: §f4"},
        {22, null, "§6Break decision: §fPartly break tree"},
        {24, null, "§6Apply per block damage: §cNo"},
        {26, "2 * 3", "§6Damage per block: §f2 * 3"},
        {28, null, "§6Item durability decision: §fAlways break full tree"},
        {28, null, "§6Item durability decision: §fOnly break as many blocks as item can handle"},
        {30, null, "§6Debug view enabled: §aYes"},
    };
    this.clickThrough("Oak Tree", rows);
    // The bad expression and the bad count were refused.
    assertEquals(2, this.player.getMessages().stream().filter("§e[§fAG§e] §7§cAn error occurred."::equals).count());

    // Slot 32 opens the stem-block list of this type.
    this.click(32);
    assertEquals("Stem blocks for Oak Tree", this.title());
    this.openOakOptions();
    this.click(45);
    assertEquals("Edit tree options", this.title());
  }

  @Test
  void anAddedStemBlockFellsWithTheTreeUntilRemoved() throws Exception {
    this.openOakOptions();
    this.click(32);
    this.player.getInventory().setItem(5, new ItemStack(Material.DIRT));
    this.player.getInventory().setItem(6, new ItemStack(Material.IRON_AXE));
    this.player.click(true, 6, false);
    this.player.click(true, 5, false);
    // Clicking the axe and then the dirt adds only the dirt: it shows at slot 2 and slot 3 stays
    // empty.
    assertEquals("§eDIRT", this.nameAt(2));
    assertEquals(null, this.nameAt(3));

    // The dirt entry must survive the restart to matter below; timbering and the axe are set again
    // after it.
    this.restart();
    this.run("ag toggle timber");
    this.hold(Material.IRON_AXE, 0);
    this.oakTreeWithDirt();
    this.fell(5);
    // Neither logs nor dirt remain: the dirt at the foot and at y 66 fell as stem blocks.
    assertEquals(0, this.count(Material.OAK_LOG) + this.count(Material.DIRT));

    this.openOakOptions();
    this.click(32);
    // Clicking the entry removes it from the list.
    this.click(2);
    assertEquals(null, this.nameAt(2));
    this.oakTreeWithDirt();
    this.fell(5);
    // Without the dirt entry only the broken dirt goes and the four logs stay.
    assertEquals(4, this.count(Material.OAK_LOG));
  }

  /**
   * Breaking the dirt at the foot starts the felling; the dirt higher up is found by the scan.
   */
  private void oakTreeWithDirt() {
    // A six-log oak whose blocks at y 64 and 66 are then replaced by dirt, leaving four logs.
    this.tree(5, 6);
    this.server.fill(5, 64, 0, 5, 64, 0, Material.DIRT);
    this.server.fill(5, 66, 0, 5, 66, 0, Material.DIRT);
  }
}
