/*
 * Builds a six-row chest menu for viewing and changing the settings of one tree type, writing
 * every change straight into the TreeOptions object it was given. The init step lays out the
 * icons. Each icon's iconCreator reads the current option values when the item is drawn, and its
 * eventConsumer handles the click. Boolean and enum settings are flipped or cycled on click, then
 * the menu is reopened so the icons are drawn from the new values. Expression, permission and
 * number settings prompt in chat through ChatInput and reopen the menu from a TaskManager task
 * once the reply has been handled. The back icon and the block-editing icon hand the same
 * TreeManager on to TreeUI and TreeBlockEditUI.
 */
package com.mibeto.advancedgathering.trees;

import com.mibeto.advancedgathering.common.BreakDecision;
import com.mibeto.advancedgathering.common.GatherOption;
import com.mibeto.advancedgathering.common.ItemDurabilityDecision;
import com.mibeto.advancedgathering.common.OperationBulkBehavior;
import com.mibeto.advancedgathering.io.AGMessage;
import com.mibeto.advancedgathering.utils.GatheringHeads;
import com.mibeto.smilecore.guis.AbstractGUIInventory;
import com.mibeto.smilecore.guis.GUIItem;
import com.mibeto.smilecore.language.Translations;
import com.mibeto.smilecore.tasks.TaskManager;
import com.mibeto.smilecore.util.ChatInput;
import com.mibeto.smilecore.util.ItemBuilder;
import com.mibeto.smilecore.util.UtilPlayer;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Inventory menu bound to a single TreeOptions instance; each instance builds its own icon set, so
 * reopening shows whatever that shared options object currently holds.
 */
public class TreeOptionsUI extends AbstractGUIInventory {

  /**
   * The options being edited; every setter call in the click handlers below mutates this object
   * directly.
   */
  private final TreeOptions treeOptions;
  /**
   * Not used for editing here; it is passed on to TreeBlockEditUI and TreeUI so those menus work
   * on the same manager.
   */
  private final TreeManager treeManager;

  /**
   * 54 slots is six rows of nine, which leaves room for the icon grid plus the back button in the
   * bottom row; the title comes from the tree type's display name, and the holder is null.
   */
  @Override
  protected Inventory createInventory(Player player) {
    return Bukkit.createInventory(null, 54, this.treeOptions.getTreeType().getDisplayName());
  }

  /**
   * Slot layout: the back icon takes slot 45, the first slot of the bottom row (5 × 9), and the
   * option icons fill even slots from 0 upward.
   */
  @Override
  protected void init(Player player) {
    this.setGUIItem(45, this.getBackIcon());

    // Starts at slot 0 and advances by two, so the icons sit on every other slot with an empty
    // slot between neighbours.
    int nextIndex = 0;
    // The order of this list decides each icon's slot: the 17 entries land on slots 0, 2, …, 32,
    // so inserting an entry shifts every later icon along by two. Even slots can never hit the odd
    // back slot 45, and up to 27 icons fit before the index would pass 52, the last even slot.
    for (GUIItem guiItem : List.of(
        this.getSafeScanIcon(),
        this.getScanRadiusIcon(),
        this.getMaxBlocksIcon(),
        this.getPlayerConditionIcon(),
        this.getPermissionIcon(),
        this.getBreakOptionIcon(),
        this.getScanOptionIcon(),
        this.getSafetyOptionIcon(),
        this.getGatherOptionIcon(),
        this.getOpsPerTickIcon(),
        this.getLeafSafetyIcon(),
        this.getBreakDecisionIcon(),
        this.getApplyDamageIcon(),
        this.getItemDamageIcon(),
        this.getItemDurabilityDecisionIcon(),
        this.getDebugPreviewEnabledIcon(),
        this.getTreeTypeBlockIcon()
    )) {
      // For example, the sixth entry (break option) goes to slot 10, the second slot of the second
      // row, because nextIndex has been raised five times by 2.
      this.setGUIItem(nextIndex, guiItem);
      nextIndex += 2;
    }
  }

  /**
   * Icon with a fixed oak wood look that leads to a submenu for the stem block list of this tree
   * type.
   */
  private GUIItem getTreeTypeBlockIcon() {
    return GUIItem.builder()
        .iconCreator(player -> new ItemBuilder(Material.OAK_WOOD)
            .name(Translations.translate("§6Edit tree type blocks"))
            .lore("")
            .lore(Translations.translate("§7Here you can add/remove blocks that"))
            .lore(Translations.translate("§7are considered stem blocks for this"))
            .lore(Translations.translate("§7tree type."))
            .lore("")
            .lore(Translations.translate("§7[Click to edit]"))
            .build())
        .eventConsumer(event -> {
          // getWhoClicked returns a HumanEntity, so the clicker is cast to Player below before the
          // submenu is opened for them.
          UtilPlayer.playUIClick(event.getWhoClicked());
          // A new submenu is built per click with the same options and manager, so block edits
          // land on the same TreeOptions this menu shows.
          new TreeBlockEditUI(this.treeOptions, this.treeManager).openFor((Player) event.getWhoClicked());
        })
        .build();
  }

  /**
   * Boolean toggle: the head item and the Yes/No text both follow isSafeScan, so the icon shows
   * the current state at a glance.
   */
  private GUIItem getSafeScanIcon() {
    return GUIItem.builder()
        .iconCreator(player -> {
          boolean safeScan = this.treeOptions.isSafeScan();
          // Enabled shows the MINER head, disabled shows the gray head.
          ItemStack item = safeScan ? GatheringHeads.MINER.getItem() : GatheringHeads.GRAY_HEAD.getItem();
          return new ItemBuilder(item)
              .name(Translations.translate("§6Safe tree scans: %s".formatted(safeScan ? "§aYes" : "§cNo")))
              .lore("")
              .lore(Translations.translate("§7Determines if safety scans should"))
              .lore(Translations.translate("§7be enabled. Safety scans are done"))
              .lore(Translations.translate("§7by checking for surrounding leaves."))
              .lore("")
              .lore(Translations.translate("§7[Click to toggle]"))
              .build();
        })
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          // Reads and negates the current value in one step, so repeated clicks alternate true,
          // false, true.
          this.treeOptions.setSafeScan(!this.treeOptions.isSafeScan());
          // Reopening redraws the icons, which is how the new head and Yes/No text become visible.
          this.reopen((Player) event.getWhoClicked());
        }).build();
  }

  /**
   * Edits the scan radius expression through chat; the icon shows the text the expression was
   * created from (getOriginal), not an evaluated number.
   */
  private GUIItem getScanRadiusIcon() {
    return GUIItem.builder()
        .iconCreator(player -> new ItemBuilder(GatheringHeads.RADIUS_HEAD.getItem())
            .name("§6Scan Radius: §f%s".formatted(this.treeOptions.getScanRadiusExpression().getOriginal()))
            .lore("")
            .lore(Translations.translate("§7Info: Expression >> See plugin page"))
            .lore("")
            .lore(Translations.translate("§7This is an expression that"))
            .lore(Translations.translate("§7determines how far around each"))
            .lore(Translations.translate("§7block another block should be scanned."))
            .lore(Translations.translate("§7Can be increased for custom trees."))
            .lore(Translations.translate("§70 means only directly adjacent Blocks"))
            .lore(Translations.translate("§7should be checked."))
            .lore("")
            .lore(Translations.translate("§7[Click to edit]"))
            .build())
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          // The old expression is echoed first so the player can copy or adjust it before typing
          // the replacement.
          AGMessage.send(event.getWhoClicked(), Translations.translate("The old expression was: §e%s").formatted(this.treeOptions.getScanRadiusExpression().getOriginal()));
          AGMessage.send(event.getWhoClicked(), Translations.translate("Please specify a new expression:"));
          // The callback runs when the player's chat reply arrives, after this click handler has
          // already returned.
          ChatInput.getInput((Player) event.getWhoClicked(), input -> {
            // Any exception from update, such as unparsable input, is caught so that the player
            // still gets a message and the menu still reopens.
            try {
              this.treeOptions.getScanRadiusExpression().update(input);
            } catch (Exception e) {
              e.printStackTrace();
              AGMessage.send(event.getWhoClicked(), Translations.translate("§cAn error occurred."));
            }
            // The reopen is scheduled through TaskManager.runTask rather than called inside the
            // chat callback; it runs whether or not the update succeeded.
            TaskManager.runTask(() -> this.reopen((Player) event.getWhoClicked()));
          });
        }).build();
  }

  /**
   * Same chat edit flow as the scan radius, applied to the expression for the block limit of one
   * tree.
   */
  private GUIItem getMaxBlocksIcon() {
    return GUIItem.builder()
        .iconCreator(player -> new ItemBuilder(GatheringHeads.MAX_HEAD.getItem())
            .name(Translations.translate("§6Max amount of blocks: §f%s").formatted(this.treeOptions.getMaxBlocksExpression().getOriginal()))
            .lore("")
            .lore(Translations.translate("§7Info: Expression >> See plugin page"))
            .lore("")
            .lore(Translations.translate("§7This expression determines the upper"))
            .lore(Translations.translate("§7limit for broken trees. Further below"))
            .lore(Translations.translate("§7you can see an option that lets you decide"))
            .lore(Translations.translate("§7what to do when this limit is reached."))
            .lore(Translations.translate("§7This is an expression which means you can"))
            .lore(Translations.translate("§7easily increase this size based on a players"))
            .lore(Translations.translate("§7level or mcmmo skill or anything else that"))
            .lore(Translations.translate("§7has PAPI placeholder."))
            .lore("")
            .lore(Translations.translate("§7[Click to edit]"))
            .build())
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          // Note that translate is applied to the template before formatted, so the old expression
          // text is not part of what gets translated.
          AGMessage.send(event.getWhoClicked(), Translations.translate("The old expression was: §e%s").formatted(this.treeOptions.getMaxBlocksExpression().getOriginal()));
          AGMessage.send(event.getWhoClicked(), Translations.translate("Please specify a new expression:"));
          ChatInput.getInput((Player) event.getWhoClicked(), input -> {
            try {
              // The expression object is updated in place; the menu keeps the same instance
              // returned by getMaxBlocksExpression.
              this.treeOptions.getMaxBlocksExpression().update(input);
            } catch (Exception e) {
              e.printStackTrace();
              AGMessage.send(event.getWhoClicked(), Translations.translate("§cAn error occurred."));
            }
            // Scheduled reopen so the new expression text shows in the icon name.
            TaskManager.runTask(() -> this.reopen((Player) event.getWhoClicked()));
          });
        }).build();
  }

  /**
   * Same chat edit flow for the player condition expression, the setting with the longest help
   * text in this menu.
   */
  private GUIItem getPlayerConditionIcon() {
    return GUIItem.builder()
        .iconCreator(player -> new ItemBuilder(GatheringHeads.CONDITION_HEAD.getItem())
            .name(Translations.translate("§6Player condition: §f%s").formatted(this.treeOptions.getPlayerConditionExpression().getOriginal()))
            .lore("")
            .lore(Translations.translate("§7Info: Expression >> See plugin page"))
            .lore("")
            .lore(Translations.translate("§7This is the primary expression that"))
            .lore(Translations.translate("§7checks if a player is allowed to trigger"))
            .lore(Translations.translate("§7timbering. As this might get really big"))
            .lore(Translations.translate("§7you should consider writing your expression"))
            .lore(Translations.translate("§7into the named-conditions.json file inside"))
            .lore(Translations.translate("§7the SmileCore folder and then using #Name# as"))
            .lore(Translations.translate("§7your expression. This way you can specify"))
            .lore(Translations.translate("§7really complex and large conditions which may"))
            .lore(Translations.translate("§7also include tool types."))
            .lore("")
            .lore(Translations.translate("§7[Click to edit]"))
            .build())
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          AGMessage.send(event.getWhoClicked(), Translations.translate("The old expression was: §e%s").formatted(this.treeOptions.getPlayerConditionExpression().getOriginal()));
          AGMessage.send(event.getWhoClicked(), Translations.translate("Please specify a new expression:"));
          ChatInput.getInput((Player) event.getWhoClicked(), input -> {
            try {
              // A failed update is reported in chat, and the player lands back in the menu with
              // the icon drawn from whatever the expression holds after the attempt.
              this.treeOptions.getPlayerConditionExpression().update(input);
            } catch (Exception e) {
              e.printStackTrace();
              AGMessage.send(event.getWhoClicked(), Translations.translate("§cAn error occurred."));
            }
            // Reopen runs on a scheduled task after the chat reply has been handled.
            TaskManager.runTask(() -> this.reopen((Player) event.getWhoClicked()));
          });
        }).build();
  }

  /**
   * Permission text edit: unlike the expression icons, the reply is stored exactly as typed, with
   * no parsing and no try/catch.
   */
  private GUIItem getPermissionIcon() {
    return GUIItem.builder()
        .iconCreator(player -> new ItemBuilder(GatheringHeads.PERMISSION_HEAD.getItem())
            .name(Translations.translate("§6Permission: §f%s").formatted(this.treeOptions.getRequiredPermission()))
            .lore("")
            .lore(Translations.translate("§7A simple permission that prevents"))
            .lore(Translations.translate("§7the timbering of trees."))
            .lore(Translations.translate("§7Make it a single character to disable."))
            .lore("")
            .lore(Translations.translate("§7[Click to edit]"))
            .build())
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          AGMessage.send(event.getWhoClicked(), Translations.translate("The old permission was: §e%s").formatted(this.treeOptions.getRequiredPermission()));
          AGMessage.send(event.getWhoClicked(), Translations.translate("Please specify a new permission:"));
          ChatInput.getInput((Player) event.getWhoClicked(), input -> {
            // Any reply is accepted, including a single character, which the lore describes as the
            // way to disable the check.
            this.treeOptions.setRequiredPermission(input);
            // Only the reopen is scheduled; the setter runs directly in the chat callback.
            TaskManager.runTask(() -> this.reopen((Player) event.getWhoClicked()));
          });
        }).build();
  }

  /**
   * Two-state enum toggle between INSTANT and SMOOTH for the break step; COBBLESTONE marks INSTANT
   * and COBBLE_GEAR is shown for any other value.
   */
  private GUIItem getBreakOptionIcon() {
    return GUIItem.builder()
        .iconCreator(player -> {
          boolean instant = this.treeOptions.getBreakOption() == OperationBulkBehavior.INSTANT;
          ItemStack item = instant ? GatheringHeads.COBBLESTONE.getItem() : GatheringHeads.COBBLE_GEAR.getItem();
          return new ItemBuilder(item)
              .name(Translations.translate("§6Break operation behavior: §f%s").formatted(this.treeOptions.getBreakOption().getDisplayName()))
              .lore("")
              .lore(Translations.translate("§7The operation for breaking trees."))
              .lore(Translations.translate("§7Using Smooth in combination with"))
              .lore(Translations.translate("§7operations per tick can increase the"))
              .lore(Translations.translate("§7performance."))
              .lore("")
              .lore(Translations.translate("§7[Click to change]"))
              .build();
        })
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          // Anything that is not INSTANT becomes INSTANT, so if another OperationBulkBehavior
          // value were stored, one click would move it back onto the INSTANT/SMOOTH pair.
          this.treeOptions.setBreakOption(this.treeOptions.getBreakOption() == OperationBulkBehavior.INSTANT ? OperationBulkBehavior.SMOOTH : OperationBulkBehavior.INSTANT);
          // Reopen so the head and display name reflect the new behavior.
          this.reopen((Player) event.getWhoClicked());
        }).build();
  }

  /**
   * Same INSTANT/SMOOTH toggle and icon rule as the break option, applied to the scan step.
   */
  private GUIItem getScanOptionIcon() {
    return GUIItem.builder()
        .iconCreator(player -> {
          boolean instant = this.treeOptions.getScanOption() == OperationBulkBehavior.INSTANT;
          ItemStack item = instant ? GatheringHeads.COBBLESTONE.getItem() : GatheringHeads.COBBLE_GEAR.getItem();
          return new ItemBuilder(item)
              .name(Translations.translate("§6Scan operation behavior: §f%s").formatted(this.treeOptions.getScanOption().getDisplayName()))
              .lore("")
              .lore(Translations.translate("§7The operation for scanning tree blocks."))
              .lore(Translations.translate("§7Using Smooth in combination with"))
              .lore(Translations.translate("§7operations per tick can increase the"))
              .lore(Translations.translate("§7performance."))
              .lore("")
              .lore(Translations.translate("§7[Click to change]"))
              .build();
        })
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          // Flips the scan behavior: INSTANT becomes SMOOTH, and every other value becomes
          // INSTANT.
          this.treeOptions.setScanOption(this.treeOptions.getScanOption() == OperationBulkBehavior.INSTANT ? OperationBulkBehavior.SMOOTH : OperationBulkBehavior.INSTANT);
          this.reopen((Player) event.getWhoClicked());
        }).build();
  }

  /**
   * Same INSTANT/SMOOTH toggle for the leaf safety scan step.
   */
  private GUIItem getSafetyOptionIcon() {
    return GUIItem.builder()
        .iconCreator(player -> {
          boolean instant = this.treeOptions.getSafetyOption() == OperationBulkBehavior.INSTANT;
          ItemStack item = instant ? GatheringHeads.COBBLESTONE.getItem() : GatheringHeads.COBBLE_GEAR.getItem();
          return new ItemBuilder(item)
              .name(Translations.translate("§6Safety scan operation behavior: §f%s").formatted(this.treeOptions.getSafetyOption().getDisplayName()))
              .lore("")
              .lore(Translations.translate("§7The operation for scanning for leaves."))
              .lore(Translations.translate("§7Using Smooth in combination with"))
              .lore(Translations.translate("§7operations per tick can increase the"))
              .lore(Translations.translate("§7performance."))
              .lore("")
              .lore(Translations.translate("§7[Click to change]"))
              .build();
        })
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          // Flips the safety scan behavior with the same INSTANT-or-not rule as the two icons
          // above.
          this.treeOptions.setSafetyOption(this.treeOptions.getSafetyOption() == OperationBulkBehavior.INSTANT ? OperationBulkBehavior.SMOOTH : OperationBulkBehavior.INSTANT);
          this.reopen((Player) event.getWhoClicked());
        }).build();
  }

  /**
   * Three-state cycle over GatherOption, with a different head for each state.
   */
  private GUIItem getGatherOptionIcon() {
    return GUIItem.builder()
        .iconCreator(player -> {
          // This switch expression has no default, so it must name every GatherOption constant.
          // Adding a constant means adding a case here and in the click handler below, or the code
          // will not compile.
          ItemStack item = switch (this.treeOptions.getGatherOption()) {
            case DROP -> GatheringHeads.OAK.getItem();
            case INSTANT_PICKUP -> GatheringHeads.OAK_CHEST.getItem();
            case FLY_TOWARDS -> GatheringHeads.FEATHER.getItem();
          };
          return new ItemBuilder(item)
              .name(Translations.translate("§6Block drop option: §f%s").formatted(this.treeOptions.getGatherOption().getDisplayName()))
              .lore("")
              .lore(Translations.translate("§7You can either drop it as usual, instantly"))
              .lore(Translations.translate("§7let the player pick up the blocks when they"))
              .lore(Translations.translate("§7are broken, or let the items slowly fly towards"))
              .lore(Translations.translate("§7the player."))
              .lore("")
              .lore(Translations.translate("§7[Click to change]"))
              .build();
        })
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          // Cycles DROP → INSTANT_PICKUP → FLY_TOWARDS → DROP, so three clicks return to the
          // starting option.
          GatherOption nextOption = switch (this.treeOptions.getGatherOption()) {
            case DROP -> GatherOption.INSTANT_PICKUP;
            case INSTANT_PICKUP -> GatherOption.FLY_TOWARDS;
            case FLY_TOWARDS -> GatherOption.DROP;
          };
          this.treeOptions.setGatherOption(nextOption);
          // Reopen to show the head that matches the new option.
          this.reopen((Player) event.getWhoClicked());
        }).build();
  }

  /**
   * Whole-number edit for how many operations run per tick; the %d placeholder is filled with the
   * int from getOperationsPerTick.
   */
  private GUIItem getOpsPerTickIcon() {
    return GUIItem.builder()
        .iconCreator(player -> new ItemBuilder(GatheringHeads.MONITOR.getItem())
            .name(Translations.translate("§6Operations per tick: §f%d").formatted(this.treeOptions.getOperationsPerTick()))
            .lore("")
            .lore(Translations.translate("§7How many scan, safety or break operations"))
            .lore(Translations.translate("§7should be done in a single tick per tree."))
            .lore(Translations.translate("§7Only has an effect if one of the iterations"))
            .lore(Translations.translate("§7is done in smooth mode. Might look cool if at"))
            .lore(Translations.translate("§71 or 2 but also has a good impact on performance."))
            .lore("")
            .lore(Translations.translate("§7[Click to edit]"))
            .build())
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          AGMessage.send(event.getWhoClicked(), Translations.translate("The old count was: §e%d").formatted(this.treeOptions.getOperationsPerTick()));
          AGMessage.send(event.getWhoClicked(), Translations.translate("Please specify a new count (whole number):"));
          // Unlike the expression icons, the whole handler, including parse and set, runs inside
          // TaskManager.runTask, so the setter is called from the scheduled task and not from the
          // chat callback.
          ChatInput.getInput((Player) event.getWhoClicked(), input -> TaskManager.runTask(() -> {
            try {
              // Integer.parseInt rejects non-digits, blank input, decimals like "2.5" and values
              // beyond int range like "3000000000". Negative numbers and zero parse fine and are
              // passed to the setter unchanged.
              int number = Integer.parseInt(input);
              this.treeOptions.setOperationsPerTick(number);
            } catch (NumberFormatException e) {
              // Only NumberFormatException is caught here; an exception thrown by
              // setOperationsPerTick itself would skip the reopen below.
              e.printStackTrace();
              AGMessage.send(event.getWhoClicked(), Translations.translate("§cAn error occurred."));
            }
            // Reopens after both success and a parse failure, so the player always returns to the
            // menu.
            this.reopen((Player) event.getWhoClicked());
          }));
        }).build();
  }

  /**
   * Same whole-number chat edit as operations per tick, applied to the leaf count used by the
   * safety scan.
   */
  private GUIItem getLeafSafetyIcon() {
    return GUIItem.builder()
        .iconCreator(player -> new ItemBuilder(GatheringHeads.OAK_SAPLING.getItem())
            .name(Translations.translate("§6Leaf safety count: §f%d").formatted(this.treeOptions.getLeafSafetyCount()))
            .lore("")
            .lore(Translations.translate("§7How many leaves should be present to determine"))
            .lore(Translations.translate("§7if a stump is part of a tree. Only has an effect"))
            .lore(Translations.translate("§7if safety scan is enabled."))
            .lore("")
            .lore(Translations.translate("§7[Click to edit]"))
            .build())
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          AGMessage.send(event.getWhoClicked(), Translations.translate("The old count was: §e%d").formatted(this.treeOptions.getLeafSafetyCount()));
          AGMessage.send(event.getWhoClicked(), Translations.translate("Please specify a new count (whole number):"));
          // Parse and set run together inside the scheduled task, as in the operations-per-tick
          // handler.
          ChatInput.getInput((Player) event.getWhoClicked(), input -> TaskManager.runTask(() -> {
            try {
              // "5" sets 5. "five" or "5.0" throw NumberFormatException and leave the old count in
              // place.
              int number = Integer.parseInt(input);
              this.treeOptions.setLeafSafetyCount(number);
            } catch (NumberFormatException e) {
              e.printStackTrace();
              AGMessage.send(event.getWhoClicked(), Translations.translate("§cAn error occurred."));
            }
            // Reopen happens whether or not the number was accepted.
            this.reopen((Player) event.getWhoClicked());
          }));
        }).build();
  }

  /**
   * Two-state toggle for what happens when the size limit is hit; the head is always STUMP, so
   * only the name text shows which decision is active.
   */
  private GUIItem getBreakDecisionIcon() {
    return GUIItem.builder()
        .iconCreator(player -> {
          return new ItemBuilder(GatheringHeads.STUMP.getItem())
              .name(Translations.translate("§6Break decision: §f%s").formatted(this.treeOptions.getBreakDecision().getDisplayName()))
              .lore("")
              .lore(Translations.translate("§7This determines what should happen if the tree"))
              .lore(Translations.translate("§7size limit was reached. You can either prevent"))
              .lore(Translations.translate("§7breaking the tree or only break the blocks which"))
              .lore(Translations.translate("§7add up to exactly the limit. Latter might lead to"))
              .lore(Translations.translate("§7half broken trees."))
              .lore("")
              .lore(Translations.translate("§7[Click to change]"))
              .build();
        })
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          // ONLY_BREAK_SUB_LIMIT switches to PARTLY_BREAK, and every other value switches to
          // ONLY_BREAK_SUB_LIMIT, so repeated clicks alternate between those two.
          BreakDecision nextDecision = this.treeOptions.getBreakDecision() == BreakDecision.ONLY_BREAK_SUB_LIMIT ? BreakDecision.PARTLY_BREAK : BreakDecision.ONLY_BREAK_SUB_LIMIT;
          this.treeOptions.setBreakDecision(nextDecision);
          // Reopen so the name shows the new decision's display name.
          this.reopen((Player) event.getWhoClicked());
        }).build();
  }

  /**
   * Boolean toggle shown with a plain anvil material instead of a custom head, so the look does
   * not change with the state; only the Yes/No text does.
   */
  private GUIItem getApplyDamageIcon() {
    return GUIItem.builder()
        .iconCreator(player -> {
          boolean applyDamage = this.treeOptions.isApplyItemDamage();
          return new ItemBuilder(Material.ANVIL)
              .name(Translations.translate("§6Apply per block damage: %s".formatted(applyDamage ? "§aYes" : "§cNo")))
              .lore("")
              .lore(Translations.translate("§7Determines if the item should"))
              .lore(Translations.translate("§7take damage for each timbered block."))
              .lore("")
              .lore(Translations.translate("§7[Click to toggle]"))
              .build();
        })
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          // Negates the current flag; the damage expression edited by the next icon sits alongside
          // this on/off switch.
          this.treeOptions.setApplyItemDamage(!this.treeOptions.isApplyItemDamage());
          this.reopen((Player) event.getWhoClicked());
        }).build();
  }

  /**
   * Chat edit for the per-block damage expression, handled with the same catch-and-reopen flow as
   * the other expression icons.
   */
  private GUIItem getItemDamageIcon() {
    return GUIItem.builder()
        .iconCreator(player -> new ItemBuilder(GatheringHeads.AXE.getItem())
            .name(Translations.translate("§6Damage per block: §f%s").formatted(this.treeOptions.getItemDamageExpression().getOriginal()))
            .lore("")
            .lore(Translations.translate("§7Info: Expression >> See plugin page"))
            .lore("")
            .lore(Translations.translate("§7This is a calculation that determines how"))
            .lore(Translations.translate("§7much damage an item should take per block"))
            .lore(Translations.translate("§7when timbering a tree. This is an expression"))
            .lore(Translations.translate("§7which again means you can decrease the damage"))
            .lore(Translations.translate("§7using the woodcutting level of a player or"))
            .lore(Translations.translate("§7increase it in the nether etc."))
            .lore("")
            .lore(Translations.translate("§7[Click to edit]"))
            .build())
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          // Shows the current expression text before asking for the new one.
          AGMessage.send(event.getWhoClicked(), Translations.translate("The old expression was: §e%s").formatted(this.treeOptions.getItemDamageExpression().getOriginal()));
          AGMessage.send(event.getWhoClicked(), Translations.translate("Please specify a new expression:"));
          ChatInput.getInput((Player) event.getWhoClicked(), input -> {
            try {
              // Updates the existing expression object in place; on any exception the error is
              // printed and reported, and the reopen below still runs.
              this.treeOptions.getItemDamageExpression().update(input);
            } catch (Exception e) {
              e.printStackTrace();
              AGMessage.send(event.getWhoClicked(), Translations.translate("§cAn error occurred."));
            }
            // Reopen is scheduled through TaskManager after the chat reply has been processed.
            TaskManager.runTask(() -> this.reopen((Player) event.getWhoClicked()));
          });
        }).build();
  }

  /**
   * Three-state cycle over ItemDurabilityDecision; the FULL, MEDIUM and LOW heads map one-to-one
   * onto the three constants.
   */
  private GUIItem getItemDurabilityDecisionIcon() {
    return GUIItem.builder()
        .iconCreator(player -> {
          // Exhaustive switch with no default: every ItemDurabilityDecision constant must have a
          // case here and in the click handler.
          ItemStack item = switch (this.treeOptions.getItemDurabilityDecision()) {
            case BREAK_ALL_AND_DESTROY -> GatheringHeads.FULL.getItem();
            case BREAK_ONLY_UNTIL_ITEM_DESTROYED -> GatheringHeads.MEDIUM.getItem();
            case ONLY_BREAK_IF_ITEM_CAN_HANDLE -> GatheringHeads.LOW.getItem();
          };
          return new ItemBuilder(item)
              .name(Translations.translate("§6Item durability decision: §f%s").formatted(this.treeOptions.getItemDurabilityDecision().getDisplayName()))
              .lore("")
              .lore(Translations.translate("§7This determines what will happen if the blocks"))
              .lore(Translations.translate("§7that are about to be broken cause more damage"))
              .lore(Translations.translate("§7than the item can handle. You can either always"))
              .lore(Translations.translate("§7break all blocks of a tree regardless of the"))
              .lore(Translations.translate("§7durability, or only break as many blocks as the"))
              .lore(Translations.translate("§7item could handle, or prevent timbering if the"))
              .lore(Translations.translate("§7item does not have enough durability."))
              .lore("")
              .lore(Translations.translate("§7[Click to change]"))
              .build();
        })
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          // Cycles BREAK_ALL_AND_DESTROY → BREAK_ONLY_UNTIL_ITEM_DESTROYED →
          // ONLY_BREAK_IF_ITEM_CAN_HANDLE and back to the first.
          ItemDurabilityDecision nextDecision = switch (this.treeOptions.getItemDurabilityDecision()) {
            case BREAK_ALL_AND_DESTROY -> ItemDurabilityDecision.BREAK_ONLY_UNTIL_ITEM_DESTROYED;
            case BREAK_ONLY_UNTIL_ITEM_DESTROYED -> ItemDurabilityDecision.ONLY_BREAK_IF_ITEM_CAN_HANDLE;
            case ONLY_BREAK_IF_ITEM_CAN_HANDLE -> ItemDurabilityDecision.BREAK_ALL_AND_DESTROY;
          };
          this.treeOptions.setItemDurabilityDecision(nextDecision);
          // Reopen so the head and name match the new decision.
          this.reopen((Player) event.getWhoClicked());
        }).build();
  }

  /**
   * Boolean toggle whose icon switches between green glass (on) and gray glass (off).
   */
  private GUIItem getDebugPreviewEnabledIcon() {
    return GUIItem.builder()
        .iconCreator(player -> {
          boolean enabled = this.treeOptions.isDebugPreviewEnabled();
          ItemStack item = enabled ? GatheringHeads.GREEN_GLASS.getItem() : GatheringHeads.GRAY_GLASS.getItem();
          return new ItemBuilder(item)
              .name(Translations.translate("§6Debug view enabled: %s".formatted(enabled ? "§aYes" : "§cNo")))
              .lore("")
              .lore(Translations.translate("§7Lets the player see the algorithms at"))
              .lore(Translations.translate("§7work when timbering a tree."))
              .lore("")
              .lore(Translations.translate("§7[Click to toggle]"))
              .build();
        })
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          // Negates the debug preview flag on the shared options object.
          this.treeOptions.setDebugPreviewEnabled(!this.treeOptions.isDebugPreviewEnabled());
          // Reopen to redraw the glass colour and the Yes/No text.
          this.reopen((Player) event.getWhoClicked());
        })
        .build();
  }

  /**
   * Back button placed in slot 45 by init; it needs only the manager, since TreeUI is built from
   * the TreeManager alone.
   */
  private GUIItem getBackIcon() {
    return GUIItem.builder()
        .iconCreator(player -> new ItemBuilder(GatheringHeads.HOME.getItem())
            .name(Translations.translate("§6Back"))
            .build())
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          // A fresh TreeUI is built on each click instead of returning to a stored instance.
          new TreeUI(this.treeManager).openFor((Player) event.getWhoClicked());
        }).build();
  }

  /**
   * Keeps the given references as they are; clicks call setters on this TreeOptions, so edits show
   * on that same object straight away.
   */
  public TreeOptionsUI(TreeOptions treeOptions, TreeManager treeManager) {
    this.treeOptions = treeOptions;
    this.treeManager = treeManager;
  }

}
