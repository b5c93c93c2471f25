// Stand-in for the game server's Plugin (an interface: bStats calls it as one).
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {

  File getDataFolder();

  PluginDescriptionFile getDescription();

  Logger getLogger();

  boolean isEnabled();

  String getName();

  Server getServer();

  void onEnable();

  void onDisable();
}
