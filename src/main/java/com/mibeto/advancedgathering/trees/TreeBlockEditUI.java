/*
 * Shows a 54-slot chest GUI listing the stem materials of one tree type. The type's built-in stems
 * come first and cannot be clicked; materials added through TreeManager follow, and clicking one
 * removes it. Clicking a block item in the other inventory of the view registers that material as
 * an added stem. After each change the GUI is reopened, so init rebuilds every slot from the
 * manager's current sets.
 */
package com.mibeto.advancedgathering.trees;

import com.mibeto.smilecore.guis.AbstractGUIInventory;
import com.mibeto.smilecore.guis.GUIItem;
import com.mibeto.smilecore.language.Translations;
import com.mibeto.smilecore.util.ItemBuilder;
import com.mibeto.smilecore.util.UtilPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class TreeBlockEditUI extends AbstractGUIInventory {

  private final TreeOptions treeOptions;
  private final TreeManager treeManager;

  @Override
  protected Inventory createInventory(Player player) {
    // The 54 slots come from 9 columns × 6 rows, and the title puts the tree type's display name
    // into the translated pattern.
    return Bukkit.createInventory(null, 9 * 6, Translations.translate("Stem blocks for %s").formatted(this.treeOptions.getTreeType().getDisplayName()));
  }

  @Override
  protected void init(Player player) {
    // The type's own stems come first and only show; the added ones follow and can be removed.
    int index = 0;
    for (Material material : this.treeOptions.getTreeType().getStemMaterials()) {
      this.setGUIItem(index++, this.getMaterialIcon(material, false));
    }
    for (Material material : this.treeManager.getAddedMaterials(this.treeOptions.getTreeType())) {
      this.setGUIItem(index++, this.getMaterialIcon(material, true));
    }
  }

  /**
   * The added flag sets both the lore and whether a click does anything. For a built-in stem, the
   * "[Click to remove]" line is replaced by an empty lore line.
   */
  private GUIItem getMaterialIcon(Material material, boolean added) {
    return GUIItem.builder()
        .iconCreator(player -> new ItemBuilder(material)
            .name(Translations.translate("§e%s").formatted(material))
            .lore("")
            .lore(Translations.translate(added ? "§7Added to this tree type." : "§7Part of this tree type."))
            .lore(added ? Translations.translate("§7[Click to remove]") : "")
            .lore("")
            .lore(Translations.translate("§7Clicking on a Block in your inventory"))
            .lore(Translations.translate("§7adds it to this tree type."))
            .build())
        .eventConsumer(event -> {
          // Built-in stems come from TreeType itself, so only materials in the manager's added set
          // can be removed here.
          if (added) {
            UtilPlayer.playUIClick(event.getWhoClicked());
            this.treeManager.unregisterAdditionalMaterial(this.treeOptions.getTreeType(), material);
            // Reopening runs init again, so the removed material's icon disappears and the icons
            // after it move up one slot.
            this.reopen((Player) event.getWhoClicked());
          }
        })
        .build();
  }

  @Override
  protected void handleSecondaryInventoryClick(InventoryClickEvent event) {
    super.handleSecondaryInventoryClick(event);
    final ItemStack clicked = event.getCurrentItem();
    // As in VeinUI, empty slots, air and items that are no block add nothing.
    if (clicked != null && !clicked.getType().isAir() && clicked.getType().isBlock()) {
      UtilPlayer.playUIClick(event.getWhoClicked());
      // The added materials are kept in a set, so clicking the same block twice registers it only
      // once.
      this.treeManager.registerAdditionalMaterial(this.treeOptions.getTreeType(), clicked.getType());
      this.reopen((Player) event.getWhoClicked());
    }
  }

  public TreeBlockEditUI(TreeOptions treeOptions, TreeManager treeManager) {
    this.treeOptions = treeOptions;
    this.treeManager = treeManager;
  }

}
