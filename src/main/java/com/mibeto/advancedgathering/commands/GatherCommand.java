/*
 * Registers the player commands under the aliases ag, gathering and advancedgathering. Each
 * subcommand is guarded by its own permission node and takes a Player, so only in-game senders
 * reach it. The edit subcommands open inventory UIs bound to the shared tree or vein manager, and
 * the toggle subcommands flip a per-player flag in those managers and report the result. Both
 * managers are the instances passed in at startup, so changes here apply to the live listeners.
 */
package com.mibeto.advancedgathering.commands;

import co.aikar.commands.BaseCommand;
import co.aikar.commands.annotation.CommandAlias;
import co.aikar.commands.annotation.CommandPermission;
import co.aikar.commands.annotation.HelpCommand;
import co.aikar.commands.annotation.Subcommand;

import com.mibeto.advancedgathering.io.AGMessage;
import com.mibeto.advancedgathering.trees.TreeManager;
import com.mibeto.advancedgathering.trees.TreeUI;
import com.mibeto.advancedgathering.veins.VeinManager;
import com.mibeto.advancedgathering.veins.VeinUI;
import com.mibeto.smilecore.language.Translations;

import lombok.RequiredArgsConstructor;

import org.bukkit.entity.Player;

/**
 * Lombok generates a constructor taking the two final fields in declaration order, tree manager
 * first, then vein manager.
 */
@RequiredArgsConstructor
@CommandAlias("ag|gathering|advancedgathering")
public class GatherCommand extends BaseCommand {

  private final TreeManager treeManager;
  private final VeinManager veinManager;

  @HelpCommand
  public void onHelp(Player sender) {
    // Lines are sent one by one, each passed through the translation lookup separately.
    AGMessage.send(sender, Translations.translate("Commands:"));
    AGMessage.send(sender, Translations.translate("/ag edit trees"));
    AGMessage.send(sender, Translations.translate("/ag edit ores"));
    AGMessage.send(sender, Translations.translate("/ag edit custom"));
    AGMessage.send(sender, Translations.translate("/ag toggle timber"));
    AGMessage.send(sender, Translations.translate("/ag toggle oreminer"));
  }

  @Subcommand("edit trees")
  @CommandPermission("advancedgathering.commands.edit.trees")
  private void onEditTrees(Player player) {
    // A fresh UI is built per invocation, but it edits the shared manager, so changes persist
    // across players and sessions.
    new TreeUI(this.treeManager).openFor(player);
    AGMessage.send(player, Translations.translate("Now editing tree options."));
  }

  @Subcommand("edit ores")
  @CommandPermission("advancedgathering.commands.edit.ores")
  private void onEditOres(Player player) {
    new VeinUI(this.veinManager).openFor(player);
    AGMessage.send(player, Translations.translate("Now editing vein options."));
  }

  @Subcommand("edit custom")
  @CommandPermission("advancedgathering.commands.edit.custom")
  private void onEditCustom(Player player) {
    AGMessage.send(player, "This feature is work in progress.");
  }

  @Subcommand("toggle timber")
  @CommandPermission("advancedgathering.commands.toggle.timber")
  private void onTimberToggle(Player player) {
    // The flag is toggled first and read back afterwards, so the message shows the state after the
    // change, for example a player who had timber on sees it reported as disabled.
    this.treeManager.toggleUser(player.getUniqueId());
    AGMessage.send(player, Translations.translate("Timbering trees is now%s"
        .formatted(this.treeManager.isUserEnabled(player.getUniqueId()) ? "§a enabled" : "§c disabled")));
  }

  @Subcommand("toggle oreminer")
  @CommandPermission("advancedgathering.commands.toggle.oreminer")
  private void onToggleOreMiner(Player player) {
    // Same toggle-then-read order as the timber command, applied to the vein manager's per-player
    // flag.
    this.veinManager.toggleUser(player.getUniqueId());
    AGMessage.send(player, Translations.translate("Mining ores is now%s"
        .formatted(this.veinManager.isUserEnabled(player.getUniqueId()) ? "§a enabled" : "§c disabled")));
  }
}
