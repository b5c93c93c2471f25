// Stand-in for the game server's Player. It keeps what it receives (messages, sounds, client-side
// block changes, menus) and tells an observer, so the console can print it; an op has every
// permission, anyone else none.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends HumanEntity {

  private final String name;
  private final PlayerInventory inventory = new PlayerInventory();
  private final List<String> messages = new ArrayList<>();
  private final List<Sound> sounds = new ArrayList<>();
  private final List<String> blockChanges = new ArrayList<>();
  private Consumer<String> observer = line -> { };
  private boolean op;
  private Inventory openInventory;

  /**
   * The id is the one an offline-mode server gives this name, so it stays the same across starts.
   */
  public Player(String name, Location location) {
    super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), location);
    this.name = name;
  }

  @Override
  public String getName() {
    return this.name;
  }

  public PlayerInventory getInventory() {
    return this.inventory;
  }

  public void setOp(boolean op) {
    this.op = op;
  }

  @Override
  public boolean hasPermission(String permission) {
    return this.op;
  }

  @Override
  public void sendMessage(String message) {
    this.messages.add(message);
    this.observer.accept(message);
  }

  public void playSound(Location location, Sound sound, float volume, float pitch) {
    this.sounds.add(sound);
    this.observer.accept("[sound] " + sound);
  }

  /**
   * Only this player's client would show the change; the world keeps its block.
   */
  public void sendBlockChange(Location location, BlockData data) {
    String change = "%d %d %d %s".formatted((int) location.getX(), (int) location.getY(), (int) location.getZ(), data.getMaterial());
    this.blockChanges.add(change);
    this.observer.accept("[block change] " + change);
  }

  public void openInventory(Inventory inventory) {
    this.openInventory = inventory;
    this.observer.accept("[menu] " + inventory.getTitle());
    for (int slot = 0; slot < inventory.getSize(); slot++) {
      ItemStack item = inventory.getItem(slot);
      if (item != null) {
        this.observer.accept("  " + slot + ": " + (item.getItemMeta().hasDisplayName() ? item.getItemMeta().getDisplayName() : item.getType()));
      }
    }
  }

  /**
   * The menu open on top of the player's own inventory, or null.
   */
  public Inventory getOpenInventory() {
    return this.openInventory;
  }

  public boolean performCommand(String commandLine) {
    return Bukkit.dispatchCommand(this, commandLine);
  }

  /**
   * Unless a handler cancels it, every player online reads the message.
   */
  public void chat(String message) {
    AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, message);
    Bukkit.getPluginManager().callEvent(event);
    if (!event.isCancelled()) {
      Bukkit.getOnlinePlayers().forEach(player -> player.sendMessage("<" + this.name + "> " + message));
    }
  }

  /**
   * Clicks a slot of the open menu, or with ownInventory a slot of the player's own inventory.
   */
  public void click(boolean ownInventory, int slot, boolean rightClick) {
    Inventory clicked = ownInventory ? this.inventory : this.openInventory;
    Bukkit.getPluginManager().callEvent(new InventoryClickEvent(this, this.openInventory, clicked, slot, rightClick));
  }

  /**
   * Breaks the block as the player would: the break event, then the drops, AIR and the drop event;
   * dropped items that a handler took out of that event's list are removed.
   */
  public boolean breakBlock(Block block) {
    if (block.getType().isAir()) {
      return false;
    }
    BlockBreakEvent breakEvent = new BlockBreakEvent(block, this);
    BlockState state = block.getState();
    Bukkit.getPluginManager().callEvent(breakEvent);
    if (breakEvent.isCancelled()) {
      return false;
    }
    List<Item> dropped = new ArrayList<>();
    for (ItemStack drop : breakEvent.isDropItems() ? block.getDrops(this.inventory.getItemInMainHand(), this) : List.<ItemStack>of()) {
      dropped.add(block.getWorld().dropItemNaturally(block.getLocation().add(0.5, 0, 0.5), drop));
    }
    block.setType(Material.AIR);
    BlockDropItemEvent dropEvent = new BlockDropItemEvent(block, state, this, new ArrayList<>(dropped));
    Bukkit.getPluginManager().callEvent(dropEvent);
    dropped.stream().filter(item -> dropEvent.isCancelled() || !dropEvent.getItems().contains(item)).forEach(Entity::remove);
    return true;
  }

  public List<String> getMessages() {
    return this.messages;
  }

  public List<Sound> getSounds() {
    return this.sounds;
  }

  /**
   * Each as "x y z MATERIAL".
   */
  public List<String> getBlockChanges() {
    return this.blockChanges;
  }

  public void setObserver(Consumer<String> observer) {
    this.observer = observer;
  }
}
