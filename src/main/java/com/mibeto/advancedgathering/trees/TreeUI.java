/*
 * Builds a six-row chest menu for editing tree options, fed by a TreeManager. init places the
 * global options icon in the last slot, then walks every supported TreeType that the manager has
 * options for and places a display icon with an enabled/disabled toggle below it. A running index
 * decides the slots. Clicking a display icon opens a TreeOptionsUI on the same options object.
 * Clicking a toggle flips that object's enabled flag and reopens this menu so the icons are
 * rebuilt.
 */
package com.mibeto.advancedgathering.trees;

import com.mibeto.advancedgathering.utils.GatheringHeads;
import com.mibeto.smilecore.guis.AbstractGUIInventory;
import com.mibeto.smilecore.guis.GUIItem;
import com.mibeto.smilecore.language.Translations;
import com.mibeto.smilecore.util.ItemBuilder;
import com.mibeto.smilecore.util.UtilPlayer;

import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class TreeUI extends AbstractGUIInventory {

  /**
   * Supplies both the per-type and the global options, and is passed on to every TreeOptionsUI
   * opened from here.
   */
  private final TreeManager treeManager;

  @Override
  protected Inventory createInventory(Player player) {
    // 54 slots are six rows of nine; the holder is null.
    return Bukkit.createInventory(null, 54, Translations.translate("Edit tree options"));
  }

  @Override
  protected void init(Player player) {
    setGUIItem(53, getGlobalDisplayIcon());
    // AtomicInteger lets the lambda below advance a counter. It only moves when a type has
    // options, so placed types fill slots with no gaps.
    AtomicInteger index = new AtomicInteger();

    for (TreeType treeType : TreeType.values()) {
      if (!treeType.isSupported()) {
        continue;
      }
      this.treeManager.getTreeOptions(treeType).ifPresent(options -> {
        int indexValue = index.getAndIncrement();
        setGUIItem(slotForIndex(indexValue), getDisplayIcon(options));
        setGUIItem(slotForToggleIndex(indexValue), getToggleIcon(options));
      });
    }
  }

  // First four types go into the second row, the rest into the fourth row, every other slot
  private int slotForIndex(int index) {
    // Worked slots: index 0→10, 3→16, 4→28, 7→34, each two apart. Toggles then land at 19 and 37.
    if (index < 4) {
      return 10 + 2 * index;
    }
    return 28 + 2 * (index - 4);
  }

  // Toggle sits directly below its display icon
  private int slotForToggleIndex(int index) {
    return slotForIndex(index) + 9;
  }

  private GUIItem getDisplayIcon(TreeOptions treeOptions) {
    TreeType treeType = treeOptions.getTreeType();

    return GUIItem.builder()
        .iconCreator(player -> new ItemBuilder(treeType.getIcon())
            .name(Translations.translate("§e%s options")
                .formatted(treeType.getDisplayName()))
            .lore("")
            .lore(Translations.translate("§7You can edit each tree type separately."))
            .lore(Translations.translate("§7If you want to use the global settings"))
            .lore(Translations.translate("§7then simply disable this one."))
            .lore("")
            .lore(Translations.translate("§7[Click to edit]"))
            .build())
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          // The editor works on the same TreeOptions instance held by the manager, so edits there
          // are seen by this menu on its next build.
          new TreeOptionsUI(treeOptions, this.treeManager).openFor((Player) event.getWhoClicked());
        })
        .build();
  }

  private GUIItem getToggleIcon(TreeOptions treeOptions) {
    // The orb is picked when the item is built in init, not per render; that is why the click
    // handler reopens the menu after flipping the flag.
    ItemStack base = treeOptions.isEnabled() ? GatheringHeads.GREEN_ORB.getItem() : GatheringHeads.RED_ORB.getItem();

    return GUIItem.builder()
        .iconCreator(player -> new ItemBuilder(base)
            .name(Translations.translate(treeOptions.isEnabled() ? "§aEnabled" : "§cDisabled"))
            .build())
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          // The flag is flipped before reopen so the rebuilt toggle picks the other orb and label.
          treeOptions.setEnabled(!treeOptions.isEnabled());
          reopen((Player) event.getWhoClicked());
        })
        .build();

  }

  private GUIItem getGlobalDisplayIcon() {

    TreeType treeType = TreeType.GLOBAL;
    // Global options come from their own getter rather than getTreeOptions(GLOBAL).
    TreeOptions treeOptions = this.treeManager.getGlobalOptions();

    return GUIItem.builder()
        .iconCreator(player -> new ItemBuilder(treeType.getIcon())
            .name(Translations.translate("§e%s options")
                .formatted(treeType.getDisplayName()))
            .lore("")
            .lore(Translations.translate("§7These are the global options."))
            .lore(Translations.translate("§7They will be applied if the specific"))
            .lore(Translations.translate("§7tree option is disabled."))
            .lore("")
            .lore(Translations.translate("§7[Click to edit]"))
            .build())
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          new TreeOptionsUI(treeOptions, this.treeManager).openFor((Player) event.getWhoClicked());
        })
        .build();

  }

  public TreeUI(TreeManager treeManager) {
    this.treeManager = treeManager;
  }
}
