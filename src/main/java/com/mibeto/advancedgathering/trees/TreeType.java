/*
 * Defines each kind of choppable tree as an enum constant holding a translated display name, an
 * icon item, the set of stem block materials and a single leaf material. Materials are looked up
 * by name with Material.matchMaterial, so a constant can be built on a server that lacks some of
 * them. isStem and isLeaf test a block material against one constant, and isSupported rejects
 * constants whose lookups failed. TreeUI uses isSupported to pick which types get an icon.
 */
package com.mibeto.advancedgathering.trees;

import com.mibeto.advancedgathering.utils.GatheringHeads;
import com.mibeto.smilecore.language.Translations;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public enum TreeType {

  /**
   * GLOBAL holds AIR as both its only stem and its leaf, so isSupported is false for it and
   * TreeUI's loop skips it; it is shown only through its own icon in slot 53.
   */
  GLOBAL(
      Translations.translate("Global Tree"),
      new ItemStack(GatheringHeads.GLOBAL_ORB.getItem()),
      new HashSet<>(Set.of(Material.AIR)),
      Material.AIR),
  /**
   * The display name is translated once, when the enum class is first loaded, and stored; it is
   * not looked up again per viewer.
   */
  OAK(
      Translations.translate("Oak Tree"),
      new ItemStack(Optional.ofNullable(Material.matchMaterial("OAK_LOG")).orElse(Material.AIR)),
      new HashSet<>(List.of(Optional.ofNullable(Material.matchMaterial("OAK_LOG")).orElse(Material.AIR),
          Optional.ofNullable(Material.matchMaterial("OAK_WOOD")).orElse(Material.AIR))),
      Material.matchMaterial("OAK_LEAVES")),
  BIRCH(
      Translations.translate("Birch Tree"),
      new ItemStack(Optional.ofNullable(Material.matchMaterial("BIRCH_LOG")).orElse(Material.AIR)),
      new HashSet<>(List.of(Optional.ofNullable(Material.matchMaterial("BIRCH_LOG")).orElse(Material.AIR),
          Optional.ofNullable(Material.matchMaterial("BIRCH_WOOD")).orElse(Material.AIR))),
      Material.matchMaterial("BIRCH_LEAVES")),
  JUNGLE(
      Translations.translate("Jungle Tree"),
      new ItemStack(Optional.ofNullable(Material.matchMaterial("JUNGLE_LOG")).orElse(Material.AIR)),
      new HashSet<>(List.of(Optional.ofNullable(Material.matchMaterial("JUNGLE_LOG")).orElse(Material.AIR),
          Optional.ofNullable(Material.matchMaterial("JUNGLE_WOOD")).orElse(Material.AIR))),
      Material.matchMaterial("JUNGLE_LEAVES")),
  SPRUCE(
      Translations.translate("Spruce Tree"),
      new ItemStack(Optional.ofNullable(Material.matchMaterial("SPRUCE_LOG")).orElse(Material.AIR)),
      new HashSet<>(List.of(Optional.ofNullable(Material.matchMaterial("SPRUCE_LOG")).orElse(Material.AIR),
          Optional.ofNullable(Material.matchMaterial("SPRUCE_WOOD")).orElse(Material.AIR))),
      Material.matchMaterial("SPRUCE_LEAVES")),
  DARK_OAK(
      Translations.translate("Dark Oak Tree"),
      new ItemStack(Optional.ofNullable(Material.matchMaterial("DARK_OAK_LOG")).orElse(Material.AIR)),
      new HashSet<>(List.of(Optional.ofNullable(Material.matchMaterial("DARK_OAK_LOG")).orElse(Material.AIR),
          Optional.ofNullable(Material.matchMaterial("DARK_OAK_WOOD")).orElse(Material.AIR))),
      Material.matchMaterial("DARK_OAK_LEAVES")),
  ACACIA(
      Translations.translate("Acacia Tree"),
      new ItemStack(Optional.ofNullable(Material.matchMaterial("ACACIA_LOG")).orElse(Material.AIR)),
      new HashSet<>(List.of(Optional.ofNullable(Material.matchMaterial("ACACIA_LOG")).orElse(Material.AIR),
          Optional.ofNullable(Material.matchMaterial("ACACIA_WOOD")).orElse(Material.AIR))),
      Material.matchMaterial("ACACIA_LEAVES")),
  /**
   * CRIMSON and WARPED treat stems and hyphae as their stems and a wart block as their leaf.
   */
  CRIMSON(
      Translations.translate("Crimson Plant"),
      new ItemStack(Optional.ofNullable(Material.matchMaterial("CRIMSON_STEM")).orElse(Material.AIR)),
      new HashSet<>(List.of(Optional.ofNullable(Material.matchMaterial("CRIMSON_STEM")).orElse(Material.AIR),
          Optional.ofNullable(Material.matchMaterial("CRIMSON_HYPHAE")).orElse(Material.AIR))),
      Material.matchMaterial("NETHER_WART_BLOCK")),
  WARPED(
      Translations.translate("Warped Plant"),
      new ItemStack(Optional.ofNullable(Material.matchMaterial("WARPED_STEM")).orElse(Material.AIR)),
      new HashSet<>(List.of(Optional.ofNullable(Material.matchMaterial("WARPED_STEM")).orElse(Material.AIR),
          Optional.ofNullable(Material.matchMaterial("WARPED_HYPHAE")).orElse(Material.AIR))),
      Material.matchMaterial("WARPED_WART_BLOCK")),

  ;

  private final String displayName;
  private final ItemStack icon;
  /**
   * A mutable HashSet copied from the list; getStemMaterials hands out this same set, so a
   * caller's changes affect isStem.
   */
  private final Set<Material> stemMaterials;
  /**
   * May be null when the leaf name is unknown to the server, which isSupported checks.
   */
  private final Material leafMaterial;

  public boolean isStem(Material material) {
    // For a type whose lookup fell back to AIR, isStem(AIR) is also true.
    return this.stemMaterials.contains(material);
  }

  public boolean isLeaf(Material material) {
    // Enum constants compare by identity; a null leafMaterial matches only a null argument.
    return material == this.leafMaterial;
  }

  // Materials missing on this server version resolve to AIR (stems) or null (leaves)
  public boolean isSupported() {
    // Example: if CRIMSON_HYPHAE were not found, CRIMSON's set would be {CRIMSON_STEM, AIR} and
    // this returns false.
    return !this.stemMaterials.contains(Material.AIR) && this.leafMaterial != null;
  }

  TreeType(String displayName, ItemStack icon, Set<Material> stemMaterials, Material leafMaterial) {
    this.displayName = displayName;
    this.icon = icon;
    this.stemMaterials = stemMaterials;
    this.leafMaterial = leafMaterial;
  }

  public String getDisplayName() {
    return this.displayName;
  }

  public ItemStack getIcon() {
    return this.icon;
  }

  public Set<Material> getStemMaterials() {
    // Returns the live set, not a copy.
    return this.stemMaterials;
  }

  public Material getLeafMaterial() {
    return this.leafMaterial;
  }
}
