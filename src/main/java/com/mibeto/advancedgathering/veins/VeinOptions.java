/*
 * Vein settings for one material. evaluated(player) builds an Evaluated bound to that player; the
 * player-dependent checks come from BaseEvaluation and are read by the listener. The Evaluated
 * starts with the options' material.
 */
package com.mibeto.advancedgathering.veins;

import com.mibeto.advancedgathering.common.AbstractStructureOptions;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class VeinOptions extends AbstractStructureOptions<VeinOptions.Evaluated> {

  public static class Evaluated extends AbstractStructureOptions.BaseEvaluation<VeinOptions> {

    private Material material;

    /**
     * Private, so instances come only from VeinOptions.evaluated.
     */
    private Evaluated(final Player player, final VeinOptions options) {
      super(player, options);
      this.material = options.material;
    }

    public Material getMaterial() {
      return this.material;
    }

    /**
     * Lets the material be replaced after the object is built.
     */
    public void setMaterial(final Material material) {
      this.material = material;
    }

  }

  private final Material material;

  @Override
  public Evaluated evaluated(final Player player) {
    return new Evaluated(player, this);
  }

  public VeinOptions(final Material material) {
    this.material = material;
  }

  public Material getMaterial() {
    return this.material;
  }

}
