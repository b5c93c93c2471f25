// Stand-in for the game server's API: the static entry points, handed on to the running server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

  private static Server server;

  private Bukkit() {
  }

  public static Server getServer() {
    return server;
  }

  /**
   * A new stand-in server replaces the old one, so a test can start the server again.
   */
  public static void setServer(Server server) {
    Bukkit.server = server;
  }

  public static PluginManager getPluginManager() {
    return server.getPluginManager();
  }

  public static BukkitScheduler getScheduler() {
    return server.getScheduler();
  }

  public static Collection<? extends Player> getOnlinePlayers() {
    return server.getOnlinePlayers();
  }

  public static Player getPlayer(UUID id) {
    return server.getPlayer(id);
  }

  public static Inventory createInventory(InventoryHolder owner, int size, String title) {
    return new Inventory(size, title);
  }

  public static CommandMap getCommandMap() {
    return server.getCommandMap();
  }

  public static boolean dispatchCommand(CommandSender sender, String commandLine) {
    return server.getCommandMap().dispatch(sender, commandLine);
  }

  public static String getName() {
    return server.getName();
  }

  public static String getVersion() {
    return server.getVersion();
  }

  public static boolean getOnlineMode() {
    return server.getOnlineMode();
  }
}
