// Stand-in for the game server's BlockData: a material and the sound it breaks with.
package org.bukkit.block.data;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.SoundGroup;

public record BlockData(Material material) {

  public Material getMaterial() {
    return this.material;
  }

  public SoundGroup getSoundGroup() {
    boolean wooden = this.material.name().matches(".*_(LOG|WOOD|STEM|HYPHAE)");
    return new SoundGroup(wooden ? Sound.BLOCK_WOOD_BREAK : Sound.BLOCK_STONE_BREAK);
  }
}
