// Stand-in for the game server: its one world, its players, events, commands and scheduler.
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandMap;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

  protected final Map<UUID, Player> players = new LinkedHashMap<>();
  private final World world = new World("world");
  private final PluginManager pluginManager = new PluginManager();
  private final CommandMap commandMap = new CommandMap();
  private final BukkitScheduler scheduler;

  protected Server(BukkitScheduler scheduler) {
    this.scheduler = scheduler;
  }

  public Collection<? extends Player> getOnlinePlayers() {
    return List.copyOf(this.players.values());
  }

  public Player getPlayer(UUID id) {
    return this.players.get(id);
  }

  public World getWorld() {
    return this.world;
  }

  public PluginManager getPluginManager() {
    return this.pluginManager;
  }

  public CommandMap getCommandMap() {
    return this.commandMap;
  }

  public BukkitScheduler getScheduler() {
    return this.scheduler;
  }

  /**
   * Name, version and offline mode are fixed values here, where a real server reports its own
   * build and configured mode.
   */
  public String getName() {
    return "StandIn";
  }

  public String getVersion() {
    return "1.0";
  }

  public boolean getOnlineMode() {
    return false;
  }
}
