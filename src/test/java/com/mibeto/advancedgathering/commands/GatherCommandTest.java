/*
 * Runs the command as an op and checks the chat lines and menus each subcommand gives, that all
 * three aliases reach one shared state, and that a player without permission gets only a refusal.
 * Messages are read back from the player's chat log, and TAG is the prefix the plug-in puts on its
 * own lines.
 */
package com.mibeto.advancedgathering.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mibeto.advancedgathering.ServerTest;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class GatherCommandTest extends ServerTest {

  private static final String TAG = "§e[§fAG§e] §7";

  @Test
  void helpAnswersNoSubcommandHelpAndUnknownOnes() {
    List<String> help = List.of(TAG + "Commands:", TAG + "/ag edit trees", TAG + "/ag edit ores",
        TAG + "/ag edit custom", TAG + "/ag toggle timber", TAG + "/ag toggle oreminer");
    this.run("ag");
    this.run("ag help");
    this.run("ag nonsense");
    // The bare command, help and an unknown word each print the same six-line list, so the log is
    // that list three times over.
    assertEquals(Collections.nCopies(3, help).stream().flatMap(List::stream).toList(), this.player.getMessages());
  }

  @Test
  void editTreesOpensTheTreeMenu() {
    this.run("ag edit trees");
    assertEquals("Edit tree options", this.title());
    assertEquals(TAG + "Now editing tree options.", this.lastMessage());
  }

  @Test
  void editOresOpensTheVeinMenu() {
    this.run("ag edit ores");
    assertEquals("Edit vein options", this.title());
    assertEquals(TAG + "Now editing vein options.", this.lastMessage());
  }

  @Test
  void editCustomIsWorkInProgress() {
    this.run("ag edit custom");
    assertEquals(TAG + "This feature is work in progress.", this.lastMessage());
  }

  @Test
  void togglesFlipThePlayersStateUnderEveryAlias() {
    // The player starts with timbering off, so the first toggle enables it; each later use flips
    // the state whichever alias is typed.
    this.run("ag toggle timber");
    assertEquals(TAG + "Timbering trees is now§a enabled", this.lastMessage());
    this.run("gathering toggle timber");
    assertEquals(TAG + "Timbering trees is now§c disabled", this.lastMessage());
    this.run("advancedgathering toggle oreminer");
    assertEquals(TAG + "Mining ores is now§a enabled", this.lastMessage());
    this.run("ag toggle oreminer");
    assertEquals(TAG + "Mining ores is now§c disabled", this.lastMessage());
  }

  @Test
  void withoutPermissionNoSubcommandRuns() {
    this.player.setOp(false);
    List<String> subcommands = List.of("edit trees", "edit ores", "edit custom", "toggle timber", "toggle oreminer");
    for (String subcommand : subcommands) {
      this.run("ag " + subcommand);
    }
    // Each of the five attempts sends only the refusal and opens no menu, so the log holds exactly
    // five copies.
    assertEquals(Collections.nCopies(5, "§cYou do not have permission to perform this command."), this.player.getMessages());
    assertNull(this.player.getOpenInventory());

    // Both states are still off: toggling as an op turns them on.
    this.player.setOp(true);
    this.run("ag toggle timber");
    this.run("ag toggle oreminer");
    // Messages 5 and 6 come right after the five refusals; both say enabled, so none of the
    // refused toggles changed a state.
    assertEquals(List.of(TAG + "Timbering trees is now§a enabled", TAG + "Mining ores is now§a enabled"), this.player.getMessages().subList(5, 7));
  }
}
