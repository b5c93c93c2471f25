// Stand-in for the game server's JavaPlugin. The stand-in server's loader hands each plug-in its
// description and folder through init, then enables it.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

  private static final Map<Class<?>, JavaPlugin> LOADED = new HashMap<>();

  private PluginDescriptionFile description;
  private File dataFolder;
  private boolean enabled;

  /**
   * The instance the server loaded last for that class.
   */
  public static <T extends JavaPlugin> T getPlugin(Class<T> pluginClass) {
    JavaPlugin plugin = LOADED.get(pluginClass);
    if (plugin == null) {
      throw new IllegalStateException(pluginClass.getName() + " is not loaded");
    }
    return pluginClass.cast(plugin);
  }

  public final void init(PluginDescriptionFile description, File dataFolder) {
    this.description = description;
    this.dataFolder = dataFolder;
    LOADED.put(this.getClass(), this);
  }

  public final void setEnabled(boolean enabled) {
    if (this.enabled != enabled) {
      this.enabled = enabled;
      if (enabled) {
        this.onEnable();
      } else {
        this.onDisable();
      }
    }
  }

  @Override
  public boolean isEnabled() {
    return this.enabled;
  }

  @Override
  public File getDataFolder() {
    return this.dataFolder;
  }

  @Override
  public PluginDescriptionFile getDescription() {
    return this.description;
  }

  @Override
  public String getName() {
    return this.description.getName();
  }

  /**
   * A plain logger named after the plug-in, where Bukkit gives a PluginLogger that prefixes each
   * message with the name.
   */
  @Override
  public Logger getLogger() {
    return Logger.getLogger(this.getName());
  }

  @Override
  public Server getServer() {
    return Bukkit.getServer();
  }

  @Override
  public void onEnable() {
  }

  @Override
  public void onDisable() {
  }
}
