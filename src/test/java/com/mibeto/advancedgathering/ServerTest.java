package com.mibeto.advancedgathering;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.StandInServer;

/**
 * Runs each test on the stand-in server with the plug-in and one player, an op, at 0 64 0. The
 * plug-in keeps its folder for the JVM's life, so all tests share one folder and start without
 * the plug-in's files.
 */
public abstract class ServerTest {

  protected static final File FOLDER = new File("target/test-server");
  protected static final File DATA_FOLDER = new File(FOLDER, "plugins/AdvancedGathering");

  protected StandInServer server;
  protected Player player;

  @BeforeEach
  void startWithoutFiles() throws Exception {
    for (String name : List.of("config.json", "data.json", "vein-data.json")) {
      Files.deleteIfExists(new File(DATA_FOLDER, name).toPath());
    }
    this.start();
  }

  @AfterEach
  void stopServer() {
    this.server.stop();
  }

  protected void start() throws Exception {
    this.server = new StandInServer(FOLDER);
    this.server.start();
    this.player = this.server.addPlayer("Tester");
    this.player.setOp(true);
  }

  protected void restart() throws Exception {
    this.server.stop();
    this.start();
  }

  protected void run(String commandLine) {
    this.player.performCommand(commandLine);
  }

  protected String lastMessage() {
    return this.player.getMessages().get(this.player.getMessages().size() - 1);
  }

  protected String title() {
    return this.player.getOpenInventory().getTitle();
  }

  protected String nameAt(int slot) {
    ItemStack item = this.player.getOpenInventory().getItem(slot);
    return item == null ? null : item.getItemMeta().getDisplayName();
  }

  /**
   * The first slot whose icon has that name (null: the first empty slot), or -1.
   */
  protected int slotNamed(String name) {
    for (int slot = 0; slot < this.player.getOpenInventory().getSize(); slot++) {
      if (Objects.equals(name, this.nameAt(slot))) {
        return slot;
      }
    }
    return -1;
  }

  protected void click(int slot) {
    this.player.click(false, slot, false);
  }

  /**
   * Clicks a setting that asks in chat, answers, and lets the menu come back.
   */
  protected void answer(int slot, String input) {
    this.click(slot);
    this.player.chat(input);
    this.server.tick(1);
  }

  /**
   * Each row: the slot clicked, the answer typed in chat (null: none), the icon's name after; the
   * menu stays open under its title.
   */
  protected void clickThrough(String title, Object[][] rows) {
    for (Object[] row : rows) {
      if (row[1] == null) {
        this.click((int) row[0]);
      } else {
        this.answer((int) row[0], (String) row[1]);
      }
      assertEquals(title, this.title());
      assertEquals(row[2], this.nameAt((int) row[0]));
    }
  }

  protected void openOakOptions() {
    this.run("ag edit trees");
    this.click(10);
  }

  /**
   * Oak logs at x, z from y 64 up, with a 3x3x3 crown of leaves round the top two logs.
   */
  protected void tree(int x, int height) {
    int top = 63 + height;
    this.server.fill(x - 1, top - 1, -1, x + 1, top + 1, 1, Material.OAK_LEAVES);
    this.server.fill(x, 64, 0, x, top, 0, Material.OAK_LOG);
  }

  /**
   * Breaks the lowest log of a tree at x and runs the ticks the felling takes.
   */
  protected void fell(int x) {
    this.player.breakBlock(this.server.getWorld().getBlockAt(x, 64, 0));
    this.server.tick(10);
  }

  protected int count(Material type) {
    return this.server.getWorld().countBlocks().getOrDefault(type, 0);
  }

  protected List<Item> itemsOnGround() {
    return this.server.getWorld().getEntities().stream().filter(Item.class::isInstance).map(Item.class::cast).toList();
  }

  protected int inInventory(Material type) {
    int amount = 0;
    for (int slot = 0; slot < this.player.getInventory().getSize(); slot++) {
      ItemStack item = this.player.getInventory().getItem(slot);
      amount += item != null && item.getType() == type ? item.getAmount() : 0;
    }
    return amount;
  }

  protected ItemStack hold(Material type, int damage) {
    ItemStack item = new ItemStack(type);
    ItemMeta meta = item.getItemMeta();
    meta.setDamage(damage);
    item.setItemMeta(meta);
    this.player.getInventory().setItemInMainHand(item);
    return item;
  }
}
