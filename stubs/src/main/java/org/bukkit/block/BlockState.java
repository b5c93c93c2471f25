// Stand-in for the game server's BlockState: a snapshot of a block's type.
package org.bukkit.block;

import org.bukkit.Material;

public record BlockState(Block block, Material type) {

  public Block getBlock() {
    return this.block;
  }

  public Material getType() {
    return this.type;
  }
}
