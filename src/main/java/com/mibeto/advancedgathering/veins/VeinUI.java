/*
 * Shows a six-row chest menu with one icon for each vein material that currently has options. A
 * left click on an icon opens that material's option editor. A right click deletes the options and
 * reopens the menu. Clicking a block item in the other inventory creates options for that material
 * and reopens the menu so the new icon appears.
 */
package com.mibeto.advancedgathering.veins;

import com.mibeto.smilecore.guis.AbstractGUIInventory;
import com.mibeto.smilecore.guis.GUIItem;
import com.mibeto.smilecore.language.Translations;
import com.mibeto.smilecore.util.ItemBuilder;
import com.mibeto.smilecore.util.UtilPlayer;

import java.util.concurrent.atomic.AtomicInteger;

import lombok.RequiredArgsConstructor;
import lombok.val;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

@RequiredArgsConstructor
public class VeinUI extends AbstractGUIInventory {

  private final VeinManager veinManager;

  @Override
  protected Inventory createInventory(final Player player) {
    return Bukkit.createInventory(null, 9 * 6, Translations.translate("Edit vein options"));
  }

  @Override
  protected void init(final Player player) {
    // A mutable holder is needed to count inside the lambda. Slots advance only for materials
    // whose options are present, so icons fill consecutive slots starting at 0.
    val index = new AtomicInteger();
    for (final Material material : this.veinManager.getVeinMaterials()) {
      this.veinManager.getVeinOptions(material).ifPresent(options -> {
        final int indexValue = index.getAndIncrement();
        this.setGUIItem(indexValue, this.getEditIcon(options));
      });
    }
  }

  private GUIItem getEditIcon(final VeinOptions options) {
    return GUIItem.builder()
        .iconCreator(player -> new ItemBuilder(options.getMaterial())
            .name(Translations.translate("§e%s vein options").formatted(options.getMaterial()))
            .lore("")
            .lore(Translations.translate("§7You can left click this to edit the"))
            .lore(Translations.translate("§7configuration or you can right click"))
            .lore(Translations.translate("§7this to remove it."))
            .lore("")
            .lore(Translations.translate("§7Clicking on a Block in your inventory"))
            .lore(Translations.translate("§7lets you create a new vein type."))
            .build())
        .eventConsumer(event -> {
          UtilPlayer.playUIClick(event.getWhoClicked());
          // Only right clicks delete; left, shift and any other click type open the editor.
          if (event.isRightClick()) {
            this.veinManager.deleteVeinOptions(options.getMaterial());
            // Reopening rebuilds the icons, so the deleted material's icon disappears.
            this.reopen((Player) event.getWhoClicked());
          } else {
            new VeinOptionsUI(options, this.veinManager).openFor((Player) event.getWhoClicked());
          }
        }).build();
  }

  @Override
  protected void handleSecondaryInventoryClick(final InventoryClickEvent event) {
    super.handleSecondaryInventoryClick(event);
    final ItemStack clicked = event.getCurrentItem();
    if (clicked == null) {
      return;
    }
    final Material material = clicked.getType();
    // Air and non-block items such as tools are ignored; only placeable block materials can define
    // a vein.
    if (!material.isAir() && material.isBlock()) {
      UtilPlayer.playUIClick(event.getWhoClicked());
      this.veinManager.createVeinOptions(material);
      this.reopen((Player) event.getWhoClicked());
    }
  }

}
