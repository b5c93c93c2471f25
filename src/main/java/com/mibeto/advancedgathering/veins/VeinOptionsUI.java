/*
 * Builds a 54-slot chest inventory in which a player can view and edit every setting of one
 * VeinOptions instance. The inventory is titled with the configured material. init places thirteen
 * option icons on every second slot from 0 and a back icon in slot 45. Each icon pairs a creator
 * function, which renders the current setting, with a click handler that changes it. Enum and
 * boolean settings are cycled or toggled and the inventory is reopened at once. Expressions, the
 * permission and the operations count are read from a chat reply via ChatInput, and the reopen
 * then goes through TaskManager.runTask.
 */
package com.mibeto.advancedgathering.veins;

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
 * Each icon is built by its own getter, so changing one setting's display or click behaviour
 * touches only that method.
 */
public class VeinOptionsUI extends AbstractGUIInventory {

  /**
   * The single options object that every click handler writes into directly; nothing here copies
   * or saves it, so edits land on whatever instance the caller passed in.
   */
  private final VeinOptions veinOptions;
  /**
   * Only used by the back icon, to build the parent VeinUI; none of the option handlers touch it.
   */
  private final VeinManager veinManager;

  public VeinOptionsUI(VeinOptions veinOptions, VeinManager veinManager) {
    this.veinOptions = veinOptions;
    this.veinManager = veinManager;
  }

  @Override
  protected Inventory createInventory(Player player) {
    // The holder is null and the size is 6 * 9 = 54, a full six-row chest, which is needed because
    // the back icon sits at slot 45, the first slot of the sixth row. The title is the material's
    // toString(), so it is not translated.
    return Bukkit.createInventory(null, 6 * 9, veinOptions.getMaterial().toString());
  }

  @Override
  protected void init(Player player) {
    // Slot 45 is outside the range the option loop fills, which ends at slot 24, so the back icon
    // never collides with an option icon.
    setGUIItem(45, getBackIcon());
    // The order of this list fixes each icon's slot: the icon at list position i lands in slot 2 *
    // i, so inserting an entry shifts every later icon by two slots.
    List<GUIItem> itemList = List.of(
        getScanRadiusIcon(),
        getMaxBlocksIcon(),
        getPlayerConditionIcon(),
        getPermissionIcon(),
        getBreakOptionIcon(),
        getScanOptionIcon(),
        getGatherOptionIcon(),
        getOpsPerTickIcon(),
        getBreakDecisionIcon(),
        getApplyDamageIcon(),
        getItemDamageIcon(),
        getItemDurabilityDecisionIcon(),
        getDebugPreviewEnabledIcon()
    );
    // Option icons are placed on every second slot
    int index = 0;
    // With 13 entries the slots are 0, 2, 4 … 24; for example the last entry, debug preview at
    // position 12, ends up in slot 24, and the first three rows stay checkerboarded.
    for(GUIItem item : itemList) {
      this.setGUIItem(index, item);
      index += 2;
    }
  }

  /**
   * Clicking prints the current expression text, then waits for the player's next chat message and
   * hands it to the expression's update method.
   */
  private GUIItem getScanRadiusIcon() {
    return GUIItem.builder()
        .iconCreator(player -> new ItemBuilder(GatheringHeads.RADIUS_HEAD.getItem())
            .name("§6Scan Radius: §f%s".formatted(veinOptions.getScanRadiusExpression().getOriginal()))
            .lore("")
            .lore(Translations.translate("§7Info: Expression >> See plugin page"))
            .lore("")
            .lore(Translations.translate("§7This is an expression that"))
            .lore(Translations.translate("§7determines how far around each"))
            .lore(Translations.translate("§7block another block should be scanned."))
            .lore(Translations.translate("§7Can be increased for ores with diagonal blocks"))
            .lore(Translations.translate("§7but should be kept below 3."))
            .lore(Translations.translate("§70 means only directly adjacent Blocks"))
            .lore(Translations.translate("§7should be checked."))
            .lore("")
            .lore(Translations.translate("§7[Click to edit]"))
            .build())
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          // getOriginal() is the raw text the expression was entered as, shown so the player can
          // copy and adjust it.
          AGMessage.send(event.getWhoClicked(), Translations.translate("The old expression was: §e%s").formatted(veinOptions.getScanRadiusExpression().getOriginal()));
          AGMessage.send(event.getWhoClicked(), Translations.translate("Please specify a new expression:"));
          ChatInput.getInput((Player) event.getWhoClicked(), input -> {
            // Any exception from update is caught, its stack trace is printed and the player sees
            // a generic error line, so a malformed expression never escapes the chat callback.
            try {
              veinOptions.getScanRadiusExpression().update(input);
            } catch (Exception e) {
              e.printStackTrace();
              AGMessage.send(event.getWhoClicked(), Translations.translate("§cAn error occurred."));
            }
            // The reopen runs whether or not the update succeeded, and it is handed to
            // TaskManager.runTask rather than called from inside the chat callback, unlike the
            // toggle icons, which reopen directly from the click handler.
            TaskManager.runTask(() -> reopen((Player) event.getWhoClicked()));
          });
        })
        .build();
  }

  /**
   * Same chat-edit flow as the scan radius icon, but it targets the max-blocks expression; the
   * break decision icon further down chooses what happens when this limit is hit.
   */
  private GUIItem getMaxBlocksIcon() {
    return GUIItem.builder()
        .iconCreator(player -> new ItemBuilder(GatheringHeads.MAX_HEAD.getItem())
            .name(Translations.translate("§6Max amount of blocks: §f%s").formatted(veinOptions.getMaxBlocksExpression().getOriginal()))
            .lore("")
            .lore(Translations.translate("§7Info: Expression >> See plugin page"))
            .lore("")
            .lore(Translations.translate("§7This expression determines the upper"))
            .lore(Translations.translate("§7limit for broken veins. Further below"))
            .lore(Translations.translate("§7you can see an option that lets you decide"))
            .lore(Translations.translate("§7what to do when this limit is reached."))
            .lore(Translations.translate("§7This is an expression which means you can"))
            .lore(Translations.translate("§7easily increase this size based on a players"))
            .lore(Translations.translate("§7level or mcmmo skill or anything else that"))
            .lore(Translations.translate("§7has PAPI placeholders."))
            .lore("")
            .lore(Translations.translate("§7[Click to edit]"))
            .build())
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          AGMessage.send(event.getWhoClicked(), Translations.translate("The old expression was: §e%s").formatted(veinOptions.getMaxBlocksExpression().getOriginal()));
          AGMessage.send(event.getWhoClicked(), Translations.translate("Please specify a new expression:"));
          ChatInput.getInput((Player) event.getWhoClicked(), input -> {
            try {
              veinOptions.getMaxBlocksExpression().update(input);
            } catch (Exception e) {
              e.printStackTrace();
              AGMessage.send(event.getWhoClicked(), Translations.translate("§cAn error occurred."));
            }
            TaskManager.runTask(() -> reopen((Player) event.getWhoClicked()));
          });
        })
        .build();
  }

  /**
   * Same chat-edit flow, applied to the player condition expression; the edited text goes straight
   * to update with the same catch-all error handling.
   */
  private GUIItem getPlayerConditionIcon() {
    return GUIItem.builder()
        .iconCreator(player -> new ItemBuilder(GatheringHeads.CONDITION_HEAD.getItem())
            .name(Translations.translate("§6Player condition: §f%s").formatted(veinOptions.getPlayerConditionExpression().getOriginal()))
            .lore("")
            .lore(Translations.translate("§7Info: Expression >> See plugin page"))
            .lore("")
            .lore(Translations.translate("§7This is the primary expression that"))
            .lore(Translations.translate("§7checks if a player is allowed to trigger"))
            .lore(Translations.translate("§7vein mining for this type. As this might get really big"))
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
          AGMessage.send(event.getWhoClicked(), Translations.translate("The old expression was: §e%s").formatted(veinOptions.getPlayerConditionExpression().getOriginal()));
          AGMessage.send(event.getWhoClicked(), Translations.translate("Please specify a new expression:"));
          ChatInput.getInput((Player) event.getWhoClicked(), input -> {
            try {
              veinOptions.getPlayerConditionExpression().update(input);
            } catch (Exception e) {
              e.printStackTrace();
              AGMessage.send(event.getWhoClicked(), Translations.translate("§cAn error occurred."));
            }
            TaskManager.runTask(() -> reopen((Player) event.getWhoClicked()));
          });
        })
        .build();
  }

  /**
   * Unlike the expression icons, the permission is stored as a plain string with no try block, so
   * no input is rejected here.
   */
  private GUIItem getPermissionIcon() {
    return GUIItem.builder()
        .iconCreator(player -> new ItemBuilder(GatheringHeads.PERMISSION_HEAD.getItem())
            .name(Translations.translate("§6Permission: §f%s").formatted(veinOptions.getRequiredPermission()))
            .lore("")
            .lore(Translations.translate("§7A simple permission that prevents"))
            .lore(Translations.translate("§7the vein mining."))
            .lore(Translations.translate("§7Make it a single character to disable."))
            .lore("")
            .lore(Translations.translate("§7[Click to edit]"))
            .build())
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          AGMessage.send(event.getWhoClicked(), Translations.translate("The old permission was: §e%s").formatted(veinOptions.getRequiredPermission()));
          AGMessage.send(event.getWhoClicked(), Translations.translate("Please specify a new permission:"));
          ChatInput.getInput((Player) event.getWhoClicked(), input -> {
            // The raw chat text is stored exactly as typed. There is no trimming, emptiness check
            // or format check in this handler.
            veinOptions.setRequiredPermission(input);
            TaskManager.runTask(() -> reopen((Player) event.getWhoClicked()));
          });
        })
        .build();
  }

  /**
   * A two-state toggle between INSTANT and SMOOTH; the icon material shows the current state.
   */
  private GUIItem getBreakOptionIcon() {
    return GUIItem.builder()
        .iconCreator(player -> {
          // Cobblestone marks INSTANT, and the gear variant is shown for any other value.
          boolean instant = veinOptions.getBreakOption() == OperationBulkBehavior.INSTANT;
          ItemStack base = instant ? GatheringHeads.COBBLESTONE.getItem() : GatheringHeads.COBBLE_GEAR.getItem();
          return new ItemBuilder(base)
              .name(Translations.translate("§6Break operation behavior: §f%s").formatted(veinOptions.getBreakOption().getDisplayName()))
              .lore("")
              .lore(Translations.translate("§7The operation for breaking veins."))
              .lore(Translations.translate("§7Using Smooth in combination with"))
              .lore(Translations.translate("§7operations per tick can increase the"))
              .lore(Translations.translate("§7performance."))
              .lore("")
              .lore(Translations.translate("§7[Click to change]"))
              .build();
        })
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          // INSTANT becomes SMOOTH, and every other value, not just SMOOTH, becomes INSTANT, so an
          // unexpected value is normalised to INSTANT on the first click.
          veinOptions.setBreakOption(veinOptions.getBreakOption() == OperationBulkBehavior.INSTANT ? OperationBulkBehavior.SMOOTH : OperationBulkBehavior.INSTANT);
          reopen((Player) event.getWhoClicked());
        })
        .build();
  }

  /**
   * Mirrors the break option icon, but reads and writes the scan option, so scanning and breaking
   * can be set to different modes.
   */
  private GUIItem getScanOptionIcon() {
    return GUIItem.builder()
        .iconCreator(player -> {
          boolean instant = veinOptions.getScanOption() == OperationBulkBehavior.INSTANT;
          ItemStack base = instant ? GatheringHeads.COBBLESTONE.getItem() : GatheringHeads.COBBLE_GEAR.getItem();
          return new ItemBuilder(base)
              .name(Translations.translate("§6Scan operation behavior: §f%s").formatted(veinOptions.getScanOption().getDisplayName()))
              .lore("")
              .lore(Translations.translate("§7The operation for scanning vein blocks."))
              .lore(Translations.translate("§7Using Smooth in combination with"))
              .lore(Translations.translate("§7operations per tick can increase the"))
              .lore(Translations.translate("§7performance."))
              .lore("")
              .lore(Translations.translate("§7[Click to change]"))
              .build();
        })
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          // Same rule as for breaking: INSTANT flips to SMOOTH and anything else flips back to
          // INSTANT.
          veinOptions.setScanOption(veinOptions.getScanOption() == OperationBulkBehavior.INSTANT ? OperationBulkBehavior.SMOOTH : OperationBulkBehavior.INSTANT);
          reopen((Player) event.getWhoClicked());
        })
        .build();
  }

  /**
   * Cycles the gather option through three states, with a separate icon for each.
   */
  private GUIItem getGatherOptionIcon() {
    return GUIItem.builder()
        .iconCreator(player -> {
          // This switch expression has no default, so it compiles only while it names every
          // GatherOption constant; a new constant needs its own icon case here.
          ItemStack base = switch (veinOptions.getGatherOption()) {
            case DROP -> GatheringHeads.OAK.getItem();
            case INSTANT_PICKUP -> GatheringHeads.OAK_CHEST.getItem();
            case FLY_TOWARDS -> GatheringHeads.FEATHER.getItem();
          };
          return new ItemBuilder(base)
              .name(Translations.translate("§6Block drop option: §f%s").formatted(veinOptions.getGatherOption().getDisplayName()))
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
          // The cycle order is DROP to INSTANT_PICKUP to FLY_TOWARDS and back to DROP, so three
          // clicks return to the starting value.
          var nextOption = switch (veinOptions.getGatherOption()) {
            case DROP -> GatherOption.INSTANT_PICKUP;
            case INSTANT_PICKUP -> GatherOption.FLY_TOWARDS;
            case FLY_TOWARDS -> GatherOption.DROP;
          };
          veinOptions.setGatherOption(nextOption);
          reopen((Player) event.getWhoClicked());
        })
        .build();
  }

  /**
   * Edits the per-tick operation count through chat; the value is parsed as an int rather than
   * stored as an expression.
   */
  private GUIItem getOpsPerTickIcon() {
    return GUIItem.builder()
        .iconCreator(player -> new ItemBuilder(GatheringHeads.MONITOR.getItem())
            .name(Translations.translate("§6Operations per tick: §f%d").formatted(veinOptions.getOperationsPerTick()))
            .lore("")
            .lore(Translations.translate("§7How many scan or break operations"))
            .lore(Translations.translate("§7should be done in a single tick per vein."))
            .lore(Translations.translate("§7Only has an effect if one of the iterations"))
            .lore(Translations.translate("§7is done in smooth mode. Might look cool if at"))
            .lore(Translations.translate("§71 or 2 but also has a good impact on performance."))
            .lore("")
            .lore(Translations.translate("§7[Click to edit]"))
            .build())
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          AGMessage.send(event.getWhoClicked(), Translations.translate("The old count was: §e%d").formatted(veinOptions.getOperationsPerTick()));
          AGMessage.send(event.getWhoClicked(), Translations.translate("Please specify a new count (whole number):"));
          // Here the parse and the setter run inside the scheduled task, whereas the expression
          // icons update inside the chat callback and only schedule the reopen.
          ChatInput.getInput((Player) event.getWhoClicked(), input -> {
            TaskManager.runTask(() -> {
              try {
                // Input such as "5" sets 5, while "2.5", "abc" or a number beyond int range throws
                // NumberFormatException; zero and negative numbers parse and are passed to the
                // setter without a range check here.
                int number = Integer.parseInt(input);
                veinOptions.setOperationsPerTick(number);
              } catch (NumberFormatException e) {
                e.printStackTrace();
                AGMessage.send(event.getWhoClicked(), Translations.translate("§cAn error occurred."));
              }
              // The reopen is outside the try block, so the menu comes back after both a valid and
              // an invalid count.
              reopen((Player) event.getWhoClicked());
            });
          });
        })
        .build();
  }

  /**
   * Toggles what happens when the max-blocks limit is reached; the stump icon stays the same for
   * both states, and only the name text changes.
   */
  private GUIItem getBreakDecisionIcon() {
    return GUIItem.builder()
        .iconCreator(player -> {
          return new ItemBuilder(GatheringHeads.STUMP.getItem())
              .name(Translations.translate("§6Break decision: §f%s").formatted(veinOptions.getBreakDecision().getDisplayName()))
              .lore("")
              .lore(Translations.translate("§7This determines what should happen if the vein"))
              .lore(Translations.translate("§7size limit was reached. You can either prevent"))
              .lore(Translations.translate("§7breaking the vein or only break the blocks which"))
              .lore(Translations.translate("§7add up to exactly the limit. Latter might lead to"))
              .lore(Translations.translate("§7half broken veins."))
              .lore("")
              .lore(Translations.translate("§7[Click to change]"))
              .build();
        })
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          // ONLY_BREAK_SUB_LIMIT becomes PARTLY_BREAK, and any other value becomes
          // ONLY_BREAK_SUB_LIMIT, giving a two-step cycle.
          BreakDecision nextDecision = veinOptions.getBreakDecision() == BreakDecision.ONLY_BREAK_SUB_LIMIT ? BreakDecision.PARTLY_BREAK : BreakDecision.ONLY_BREAK_SUB_LIMIT;
          veinOptions.setBreakDecision(nextDecision);
          reopen((Player) event.getWhoClicked());
        })
        .build();
  }

  /**
   * Toggles whether the tool takes damage per broken block; it uses a plain anvil material instead
   * of one of the GatheringHeads items.
   */
  private GUIItem getApplyDamageIcon() {
    return GUIItem.builder()
        .iconCreator(player -> {
          boolean applyDamage = veinOptions.isApplyItemDamage();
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
          // Flips the flag in place, and the reopen redraws the icon with the new Yes or No text.
          veinOptions.setApplyItemDamage(!veinOptions.isApplyItemDamage());
          reopen((Player) event.getWhoClicked());
        })
        .build();
  }

  /**
   * Edits the per-block damage expression through the same chat flow, catch-all handling and
   * scheduled reopen as the other expression icons.
   */
  private GUIItem getItemDamageIcon() {
    return GUIItem.builder()
        .iconCreator(player -> new ItemBuilder(GatheringHeads.AXE.getItem())
            .name(Translations.translate("§6Damage per block: §f%s").formatted(veinOptions.getItemDamageExpression().getOriginal()))
            .lore("")
            .lore(Translations.translate("§7Info: Expression >> See plugin page"))
            .lore("")
            .lore(Translations.translate("§7This is a calculation that determines how"))
            .lore(Translations.translate("§7much damage an item should take per block"))
            .lore(Translations.translate("§7when timbering a vein. This is an expression"))
            .lore(Translations.translate("§7which again means you can decrease the damage"))
            .lore(Translations.translate("§7using the mining level of a player or"))
            .lore(Translations.translate("§7increase it in the nether etc."))
            .lore("")
            .lore(Translations.translate("§7[Click to edit]"))
            .build())
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          AGMessage.send(event.getWhoClicked(), Translations.translate("The old expression was: §e%s").formatted(veinOptions.getItemDamageExpression().getOriginal()));
          AGMessage.send(event.getWhoClicked(), Translations.translate("Please specify a new expression:"));
          ChatInput.getInput((Player) event.getWhoClicked(), input -> {
            try {
              veinOptions.getItemDamageExpression().update(input);
            } catch (Exception e) {
              e.printStackTrace();
              AGMessage.send(event.getWhoClicked(), Translations.translate("§cAn error occurred."));
            }
            TaskManager.runTask(() -> reopen((Player) event.getWhoClicked()));
          });
        })
        .build();
  }

  /**
   * Cycles among three ways of handling a tool whose durability cannot cover every block; the
   * full, medium and low icons show the current choice.
   */
  private GUIItem getItemDurabilityDecisionIcon() {
    return GUIItem.builder()
        .iconCreator(player -> {
          // As with the gather option, this switch expression has no default and must list every
          // ItemDurabilityDecision constant to compile.
          ItemStack base = switch (veinOptions.getItemDurabilityDecision()) {
            case BREAK_ALL_AND_DESTROY -> GatheringHeads.FULL.getItem();
            case BREAK_ONLY_UNTIL_ITEM_DESTROYED -> GatheringHeads.MEDIUM.getItem();
            case ONLY_BREAK_IF_ITEM_CAN_HANDLE -> GatheringHeads.LOW.getItem();
          };
          return new ItemBuilder(base)
              .name(Translations.translate("§6Item durability decision: §f%s").formatted(veinOptions.getItemDurabilityDecision().getDisplayName()))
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
          // The cycle order is BREAK_ALL_AND_DESTROY to BREAK_ONLY_UNTIL_ITEM_DESTROYED to
          // ONLY_BREAK_IF_ITEM_CAN_HANDLE and back to the first.
          var nextDecision = switch (veinOptions.getItemDurabilityDecision()) {
            case BREAK_ALL_AND_DESTROY -> ItemDurabilityDecision.BREAK_ONLY_UNTIL_ITEM_DESTROYED;
            case BREAK_ONLY_UNTIL_ITEM_DESTROYED -> ItemDurabilityDecision.ONLY_BREAK_IF_ITEM_CAN_HANDLE;
            case ONLY_BREAK_IF_ITEM_CAN_HANDLE -> ItemDurabilityDecision.BREAK_ALL_AND_DESTROY;
          };
          veinOptions.setItemDurabilityDecision(nextDecision);
          reopen((Player) event.getWhoClicked());
        })
        .build();
  }

  /**
   * Toggles the debug preview flag; green glass shows enabled and gray glass shows disabled.
   */
  private GUIItem getDebugPreviewEnabledIcon() {
    return GUIItem.builder()
        .iconCreator(player -> {
          boolean enabled = veinOptions.isDebugPreviewEnabled();
          ItemStack base = enabled ? GatheringHeads.GREEN_GLASS.getItem() : GatheringHeads.GRAY_GLASS.getItem();
          return new ItemBuilder(base)
              .name(Translations.translate("§6Debug view enabled: %s".formatted(enabled ? "§aYes" : "§cNo")))
              .lore("")
              .lore(Translations.translate("§7Lets the player see the algorithms at"))
              .lore(Translations.translate("§7work when mining a vein."))
              .lore("")
              .lore(Translations.translate("§7[Click to toggle]"))
              .build();
        })
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          // The flag is negated in place, so two clicks restore the original setting.
          veinOptions.setDebugPreviewEnabled(!veinOptions.isDebugPreviewEnabled());
          reopen((Player) event.getWhoClicked());
        })
        .build();
  }

  /**
   * Leaves this menu for the vein list; it writes nothing to veinOptions, and it neither reads nor
   * saves it.
   */
  private GUIItem getBackIcon() {
    return GUIItem.builder()
        .iconCreator(player -> new ItemBuilder(GatheringHeads.HOME.getItem())
            .name(Translations.translate("§6Back"))
            .build())
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          // A new VeinUI is built from veinManager on every click instead of reusing an earlier
          // instance, so the list reflects the manager's state at that moment.
          new VeinUI(veinManager).openFor((Player) event.getWhoClicked());
        })
        .build();
  }

}
