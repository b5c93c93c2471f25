// Stand-in for the game server's Material: the blocks and items the plug-in and its tests name.
package org.bukkit;

import java.util.Locale;

import org.bukkit.block.data.BlockData;

public enum Material {
  AIR,
  STONE,
  DIRT,
  ANVIL,
  PLAYER_HEAD,
  OAK_LOG, OAK_WOOD, OAK_LEAVES,
  BIRCH_LOG, BIRCH_WOOD, BIRCH_LEAVES,
  JUNGLE_LOG, JUNGLE_WOOD, JUNGLE_LEAVES,
  SPRUCE_LOG, SPRUCE_WOOD, SPRUCE_LEAVES,
  DARK_OAK_LOG, DARK_OAK_WOOD, DARK_OAK_LEAVES,
  ACACIA_LOG, ACACIA_WOOD, ACACIA_LEAVES,
  CRIMSON_STEM, CRIMSON_HYPHAE, NETHER_WART_BLOCK,
  WARPED_STEM, WARPED_HYPHAE, WARPED_WART_BLOCK,
  COAL_ORE, DEEPSLATE_COAL_ORE,
  IRON_ORE, DEEPSLATE_IRON_ORE,
  GOLD_ORE, DEEPSLATE_GOLD_ORE,
  DIAMOND_ORE, DEEPSLATE_DIAMOND_ORE,
  GREEN_STAINED_GLASS, LIGHT_BLUE_STAINED_GLASS, RED_STAINED_GLASS,
  WOODEN_AXE(59), STONE_AXE(131), IRON_AXE(250), DIAMOND_AXE(1561),
  WOODEN_PICKAXE(59), STONE_PICKAXE(131), IRON_PICKAXE(250), DIAMOND_PICKAXE(1561);

  private final boolean block;
  private final int maxDurability;

  /**
   * A block: it stacks to 64 and takes no damage.
   */
  Material() {
    this.block = true;
    this.maxDurability = 0;
  }

  /**
   * A tool: no block, one to a stack.
   */
  Material(int maxDurability) {
    this.block = false;
    this.maxDurability = maxDurability;
  }

  /**
   * Takes names such as "oak_log" or "minecraft:oak_log"; null when there is no such material.
   */
  public static Material matchMaterial(String name) {
    String key = name.toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", "").replaceAll("[\\s-]+", "_");
    for (Material material : values()) {
      if (material.name().equals(key)) {
        return material;
      }
    }
    return null;
  }

  public boolean isAir() {
    return this == AIR;
  }

  public boolean isBlock() {
    return this.block;
  }

  public short getMaxDurability() {
    return (short) this.maxDurability;
  }

  public int getMaxStackSize() {
    return this.block ? 64 : 1;
  }

  public BlockData createBlockData() {
    return new BlockData(this);
  }
}
