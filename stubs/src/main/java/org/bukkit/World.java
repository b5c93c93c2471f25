// Stand-in for the game server's World: blocks kept by coordinates (all else is AIR) and the items
// lying in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {

  private final String name;
  private final Map<List<Integer>, Material> blocks = new HashMap<>();
  private final List<Entity> entities = new ArrayList<>();

  public World(String name) {
    this.name = name;
  }

  public String getName() {
    return this.name;
  }

  public Block getBlockAt(int x, int y, int z) {
    return new Block(this, x, y, z);
  }

  public Material getTypeAt(int x, int y, int z) {
    return this.blocks.getOrDefault(List.of(x, y, z), Material.AIR);
  }

  public void setTypeAt(int x, int y, int z, Material type) {
    if (type.isAir()) {
      this.blocks.remove(List.of(x, y, z));
    } else {
      this.blocks.put(List.of(x, y, z), type);
    }
  }

  /**
   * How many blocks of each type the world holds; AIR is not counted.
   */
  public Map<Material, Integer> countBlocks() {
    Map<Material, Integer> counts = new EnumMap<>(Material.class);
    this.blocks.values().forEach(type -> counts.merge(type, 1, Integer::sum));
    return counts;
  }

  public Item dropItemNaturally(Location location, ItemStack item) {
    Item entity = new Item(location.clone(), item.clone());
    this.entities.add(entity);
    return entity;
  }

  public List<Entity> getEntities() {
    return List.copyOf(this.entities);
  }

  public void removeEntity(Entity entity) {
    this.entities.remove(entity);
  }

  /**
   * Every player online hears it.
   */
  public void playSound(Location location, Sound sound, float volume, float pitch) {
    Bukkit.getOnlinePlayers().forEach(player -> player.playSound(location, sound, volume, pitch));
  }
}
