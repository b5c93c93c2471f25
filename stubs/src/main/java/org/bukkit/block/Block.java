// Stand-in for the game server's Block: a value (world, x, y, z) whose type lives in the world.
package org.bukkit.block;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;

public final class Block {

  private final World world;
  private final int x;
  private final int y;
  private final int z;

  public Block(World world, int x, int y, int z) {
    this.world = world;
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public World getWorld() {
    return this.world;
  }

  public int getX() {
    return this.x;
  }

  public int getY() {
    return this.y;
  }

  public int getZ() {
    return this.z;
  }

  public Material getType() {
    return this.world.getTypeAt(this.x, this.y, this.z);
  }

  public void setType(Material type) {
    this.world.setTypeAt(this.x, this.y, this.z, type);
  }

  public BlockState getState() {
    return new BlockState(this, this.getType());
  }

  public BlockData getBlockData() {
    return this.getType().createBlockData();
  }

  public Location getLocation() {
    return new Location(this.world, this.x, this.y, this.z);
  }

  /**
   * One item of the block's own type, whatever the tool; AIR drops nothing.
   */
  public Collection<ItemStack> getDrops(ItemStack tool, Entity entity) {
    return this.getType().isAir() ? List.of() : List.of(new ItemStack(this.getType()));
  }

  /**
   * The tool is passed on but never read, and each drop lands unscattered at the middle of the
   * block's base; Bukkit's breakNaturally picks drops by the tool.
   */
  public boolean breakNaturally(ItemStack tool) {
    if (this.getType().isAir()) {
      return false;
    }
    for (ItemStack drop : this.getDrops(tool, null)) {
      this.world.dropItemNaturally(this.getLocation().add(0.5, 0, 0.5), drop);
    }
    this.setType(Material.AIR);
    return true;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof Block block && block.world == this.world
        && block.x == this.x && block.y == this.y && block.z == this.z;
  }

  @Override
  public int hashCode() {
    return Objects.hash(this.world.getName(), this.x, this.y, this.z);
  }
}
