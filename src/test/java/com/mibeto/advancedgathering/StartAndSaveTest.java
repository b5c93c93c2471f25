/*
 * Checks that the plug-in writes its config and data files, keeps option and per-player toggle
 * changes over a restart, and that a defaultTimberState written into config.json before start
 * turns timbering on for the player.
 */
package com.mibeto.advancedgathering;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

class StartAndSaveTest extends ServerTest {

  @Test
  void writesItsFilesAndKeepsChangesOverARestart() throws Exception {
    assertTrue(new File(DATA_FOLDER, "config.json").isFile());
    this.openOakOptions();
    // Slot 0 turns safe tree scans off; after the restart its icon must still read No.
    this.click(0);
    this.run("ag toggle timber");

    this.restart();
    // data.json and vein-data.json are checked only after a stop and start, not after the first
    // start.
    assertTrue(new File(DATA_FOLDER, "data.json").isFile());
    assertTrue(new File(DATA_FOLDER, "vein-data.json").isFile());
    this.openOakOptions();
    assertEquals("§6Safe tree scans: §cNo", this.nameAt(0));
    this.run("ag toggle timber");
    // The toggle now reports disabled, so the toggle made before the restart was kept as on.
    assertEquals("§e[§fAG§e] §7Timbering trees is now§c disabled", this.lastMessage());
  }

  @Test
  void defaultTimberStateFromTheConfigFellsUntilToggledOff() throws Exception {
    this.server.stop();
    // Written while the server is stopped, so the next start reads a config holding only this one
    // key.
    Files.writeString(new File(DATA_FOLDER, "config.json").toPath(), "{\"defaultTimberState\": true}");
    this.start();
    this.hold(Material.IRON_AXE, 0);

    this.tree(5, 5);
    this.fell(5);
    // No toggle was run, yet the whole five-log tree falls, so the config default turned timbering
    // on.
    assertEquals(0, this.count(Material.OAK_LOG));

    this.run("ag toggle timber");
    assertEquals("§e[§fAG§e] §7Timbering trees is now§c disabled", this.lastMessage());
    this.tree(5, 5);
    this.fell(5);
    // With timbering off only the broken lowest log goes, leaving 4 of 5.
    assertEquals(4, this.count(Material.OAK_LOG));

    this.run("ag toggle timber");
    assertEquals("§e[§fAG§e] §7Timbering trees is now§a enabled", this.lastMessage());
  }
}
