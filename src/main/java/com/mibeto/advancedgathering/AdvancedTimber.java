/*
 * Bootstraps the plugin: loads or creates the tree and vein managers and the config through
 * FileManager, then wires one shared TickedRunnable into a DropHandler, both block listeners and a
 * repeating task. The command manager and both listeners receive the same manager instances, so
 * edits and toggles made through commands are what the listeners see. On shutdown the runnable is
 * flushed first, then both managers are written back to disk.
 */
package com.mibeto.advancedgathering;

import co.aikar.commands.BukkitCommandManager;

import org.bstats.bukkit.Metrics;
import com.mibeto.advancedgathering.commands.GatherCommand;
import com.mibeto.advancedgathering.drops.DropHandler;
import com.mibeto.advancedgathering.io.FileManager;
import com.mibeto.advancedgathering.scheduling.TickedRunnable;
import com.mibeto.advancedgathering.trees.TreeListener;
import com.mibeto.advancedgathering.trees.TreeManager;
import com.mibeto.advancedgathering.veins.VeinListener;
import com.mibeto.advancedgathering.veins.VeinManager;
import com.mibeto.smilecore.tasks.TaskManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class AdvancedTimber extends JavaPlugin {

  private TreeManager treeManager;
  private VeinManager veinManager;
  private TickedRunnable tickedRunnable;

  @Override
  public void onEnable() {

    // Managers must exist before the command and listeners are built, because those hold these
    // references rather than looking them up later.
    this.treeManager = FileManager.loadOrCreateTreeManager();
    this.veinManager = FileManager.loadOrCreateVeinManager();
    FileManager.getOrCreateConfig();

    // A single runnable instance is shared by the drop handler, both listeners and the timer
    // below, so all queued work runs through one tick loop.
    this.tickedRunnable = new TickedRunnable();

    DropHandler dropHandler = new DropHandler(tickedRunnable);

    BukkitCommandManager commandManager = new BukkitCommandManager(this);
    commandManager.registerCommand(new GatherCommand(treeManager, veinManager));

    // Runs the shared runnable every server tick, starting one tick after enabling.
    TaskManager.runTaskTimer(tickedRunnable, 1, 1);

    Bukkit.getPluginManager().registerEvents(new TreeListener(tickedRunnable, this.treeManager, dropHandler), this);
    Bukkit.getPluginManager().registerEvents(new VeinListener(tickedRunnable, this.veinManager, dropHandler), this);

    // Starts bStats metrics reporting for this plugin.
    new Metrics(this, 4166);
  }

  @Override
  public void onDisable() {
    // Flushed before saving so queued work is run out while the plugin still has its state, rather
    // than being dropped when the timer stops.
    this.tickedRunnable.flush();

    FileManager.saveVeinManager(this.veinManager);
    FileManager.saveTreeManager(this.treeManager);
  }
}
