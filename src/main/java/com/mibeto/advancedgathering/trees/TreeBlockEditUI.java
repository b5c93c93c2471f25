package com.mibeto.advancedgathering.trees;

import com.mibeto.smilecore.guis.AbstractGUIInventory;
import com.mibeto.smilecore.language.Translations;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class TreeBlockEditUI extends AbstractGUIInventory {

  private final TreeOptions treeOptions;
  private final TreeManager treeManager;

  @Override
  protected Inventory createInventory(Player player) {
    // 9 * 6 gives a 54-slot inventory of six rows. The title's %s is filled with the tree type's
    // display name.
    return Bukkit.createInventory(null, 9 * 6, Translations.translate("Stem blocks for %s").formatted(this.treeOptions.getTreeType().getDisplayName()));
  }

  @Override
  protected void init(Player player) {

  }

  public TreeBlockEditUI(TreeOptions treeOptions, TreeManager treeManager) {
    this.treeOptions = treeOptions;
    this.treeManager = treeManager;
  }

}
