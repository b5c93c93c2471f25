/*
 * Per-tree-type options that add a leaf safety check to the shared structure options. Calling
 * evaluated(player) snapshots them into an Evaluated, which a traverser reads for its whole run.
 * @Data generates accessors for the mutable fields and a constructor that takes only the final
 * treeType.
 */
package com.mibeto.advancedgathering.trees;

import com.mibeto.advancedgathering.common.AbstractStructureOptions;
import com.mibeto.advancedgathering.common.OperationBulkBehavior;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;

import org.bukkit.entity.Player;

@Data
@EqualsAndHashCode(callSuper = true)
public class TreeOptions extends AbstractStructureOptions<TreeOptions.Evaluated> {

  private final TreeType treeType;

  /**
   * When on, the leaves touching the scanned stems are counted, and the fell is abandoned if the
   * count stays below leafSafetyCount.
   */
  private boolean safeScan = true;
  /**
   * Chooses whether the safety pass runs all within one tick or spread out per tick.
   */
  private OperationBulkBehavior safetyOption = OperationBulkBehavior.INSTANT;
  private int leafSafetyCount = 8;

  @Override
  public Evaluated evaluated(Player player) {
    return new Evaluated(player, this);
  }

  /**
   * Values are copied when the snapshot is made, so later edits to the options do not change a
   * traverser that is already running.
   */
  public static class Evaluated extends AbstractStructureOptions.BaseEvaluation<TreeOptions> {

    @Getter private TreeType treeType;
    @Getter private final boolean safe;
    @Getter private final OperationBulkBehavior safetyOption;
    @Getter private final int leafSafetyCount;

    private Evaluated(Player player, TreeOptions treeOptions) {
      super(player, treeOptions);
      this.treeType = treeOptions.treeType;
      this.safe = treeOptions.safeScan;
      this.safetyOption = treeOptions.safetyOption;
      this.leafSafetyCount = treeOptions.leafSafetyCount;
    }

    /**
     * The only mutable field. The listener uses it to keep the real tree type when global options
     * stand in for a disabled type.
     */
    public void setTreeType(TreeType treeType) {
      this.treeType = treeType;
    }

  }

}
