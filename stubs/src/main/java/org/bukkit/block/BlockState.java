// Stand-in for the game server's BlockState: a snapshot of a block's type.
package org.bukkit.block;

import org.bukkit.Material;

public record BlockState(Block block, Material type) {
}
