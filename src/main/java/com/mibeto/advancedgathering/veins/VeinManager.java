/*
 * Holds vein-mining state: options for each material, the set of per-user toggles, and a map from
 * broken blocks to the evaluation they were broken under. Listeners and traversers share this
 * state. Entries added with setAsBroken stay in the map until removeBrokenBlock is called.
 */
package com.mibeto.advancedgathering.veins;

import com.mibeto.advancedgathering.io.AGConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.block.Block;

public class VeinManager {

  /**
   * A block has an entry here only between setAsBroken and removeBrokenBlock.
   */
  private final transient Map<Block, VeinOptions.Evaluated> brokenVeinBlocks = new HashMap<>();
  private final Map<Material, VeinOptions> veinOptionsMap = new HashMap<>();
  private final Set<UUID> enabledUsers = new HashSet<>();

  public List<Material> getVeinMaterials() {
    // Returns a copy, so changing the list does not change the configured materials.
    return new ArrayList<>(this.veinOptionsMap.keySet());
  }

  public boolean isUserEnabled(final UUID userID) {
    // The set holds users whose state differs from the configured default
    return AGConfig.getInstance().isDefaultVeinMinerState() ^ this.enabledUsers.contains(userID);
  }

  /**
   * Toggling flips the result of isUserEnabled whatever the default is, because the set holds
   * exceptions to the default.
   */
  public void toggleUser(final UUID userID) {
    if (this.enabledUsers.contains(userID)) {
      this.enabledUsers.remove(userID);
    } else {
      this.enabledUsers.add(userID);
    }
  }

  protected void setAsBroken(final Block block, final VeinOptions.Evaluated evaluated) {
    this.brokenVeinBlocks.put(block, evaluated);
  }

  protected VeinOptions.Evaluated getBrokenBlockEvaluation(final Block block) {
    // Returns null if the block was never marked, and VeinListener relies on that.
    return this.brokenVeinBlocks.get(block);
  }

  protected void removeBrokenBlock(final Block block) {
    this.brokenVeinBlocks.remove(block);
  }

  public void createVeinOptions(final Material material) {
    // putIfAbsent keeps options that already exist for the material.
    this.veinOptionsMap.putIfAbsent(material, new VeinOptions(material));
  }

  public void deleteVeinOptions(final Material material) {
    this.veinOptionsMap.remove(material);
  }

  public Optional<VeinOptions> getVeinOptions(final Material material) {
    return Optional.ofNullable(this.veinOptionsMap.get(material));
  }

}
