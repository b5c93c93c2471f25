/*
 * Holds the tree state shared by the listener, the traverser and the edit GUI. This covers a
 * stem-material lookup built from the supported tree types, per-type options plus a global
 * fallback, extra stem materials added per type, the players whose timber state is flipped, and
 * the blocks currently claimed by running traversers. Traversers claim blocks with setAsBroken
 * while scanning and release them with removeBrokenBlock. The listener reads those claims to skip
 * its own re-fired break events and to route drops.
 */
package com.mibeto.advancedgathering.trees;

import com.mibeto.advancedgathering.io.AGConfig;
import com.mibeto.advancedgathering.trees.TreeOptions.Evaluated;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.block.Block;

public class TreeManager {

  /**
   * Maps each claimed block to the evaluation of the traverser that claimed it.
   */
  private final transient Map<Block, Evaluated> brokenTreeBlocks = new HashMap<>();
  /**
   * Filled once in the constructor. If two supported types share a material, the later type in
   * enum order overwrites the earlier one.
   */
  private final transient Map<Material, TreeType> stemMaterialMap = new HashMap<>();
  private final Map<TreeType, TreeOptions> treeOptionsMap = new HashMap<>();
  private final TreeOptions globalOptions = new TreeOptions(TreeType.GLOBAL);
  /**
   * Holds the players whose state is the opposite of the configured default.
   */
  private final Set<UUID> enabledUsers = new HashSet<>();
  private final Map<TreeType, Set<Material>> addedMaterials = new HashMap<>();
  private final Map<TreeType, Set<Material>> stemMaterials = new HashMap<>();
  private final Map<TreeType, Set<Material>> leafMaterials = new HashMap<>();

  public TreeManager() {
    // Unsupported types get neither stem entries nor options, so every lookup for them returns
    // empty.
    for (TreeType treeType : TreeType.values()) {
      if (!treeType.isSupported()) {
        continue;
      }
      for (Material material : treeType.getStemMaterials()) {
        this.stemMaterialMap.put(material, treeType);
      }
      this.treeOptionsMap.put(treeType, new TreeOptions(treeType));
    }
  }

  public boolean isUserEnabled(UUID userID) {
    // Works as an exclusive-or. With default true, a player not in the set is enabled and a player
    // in the set is disabled; with default false it is the other way round.
    return AGConfig.getInstance().isDefaultTimberState() != this.enabledUsers.contains(userID);
  }

  protected void registerAdditionalMaterial(TreeType treeType, Material material) {
    this.addedMaterials.computeIfAbsent(treeType, key -> new HashSet<>()).add(material);
  }

  protected void unregisterAdditionalMaterial(TreeType treeType, Material material) {
    // Even a removal creates an empty set for the type. That set adds the type to the key set
    // searched by getTreeType but matches nothing.
    this.addedMaterials.computeIfAbsent(treeType, key -> new HashSet<>()).remove(material);
  }

  public void toggleUser(UUID userID) {
    // Each call flips the player relative to the default, so two calls restore the player's
    // original state.
    if (this.enabledUsers.contains(userID)) {
      this.enabledUsers.remove(userID);
    } else {
      this.enabledUsers.add(userID);
    }
  }

  protected void setAsBroken(Block block, Evaluated evaluated) {
    this.brokenTreeBlocks.put(block, evaluated);
  }

  protected Evaluated getBrokenBlockEvaluation(Block block) {
    return this.brokenTreeBlocks.get(block);
  }

  protected void removeBrokenBlock(Block block) {
    this.brokenTreeBlocks.remove(block);
  }

  /**
   * A material added to a type counts as its stem too.
   */
  public Optional<TreeType> getTreeType(Material material) {
    // Built-in stems are checked first. Added materials are then searched in HashMap key order, so
    // if a material was added to several types, which one wins does not follow insertion order.
    return Optional.ofNullable(this.stemMaterialMap.get(material))
        .or(() -> this.addedMaterials.keySet().stream().filter(treeType -> this.isStem(treeType, material)).findFirst());
  }

  protected boolean isStem(TreeType treeType, Material material) {
    return treeType.isStem(material) || this.getAddedMaterials(treeType).contains(material);
  }

  protected Set<Material> getAddedMaterials(TreeType treeType) {
    // Returns an immutable empty set for a type with no additions, which is fine because callers
    // here only read it.
    return this.addedMaterials.getOrDefault(treeType, Set.of());
  }

  public Optional<TreeOptions> getTreeOptions(TreeType treeType) {
    // Without the supported check, an unsupported type would still give empty, since no entry for
    // it was ever stored.
    return Optional.ofNullable(treeType.isSupported() ? this.treeOptionsMap.get(treeType) : null);
  }

  public Optional<TreeOptions> getTreeOptions(Material material) {
    return this.getTreeType(material).flatMap(this::getTreeOptions);
  }

  public TreeOptions getGlobalOptions() {
    return this.globalOptions;
  }

}
