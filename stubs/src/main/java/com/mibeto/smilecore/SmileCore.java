// Stand-in for the helper library's plug-in: it listens for menu clicks and chat input.
package com.mibeto.smilecore;

import com.mibeto.smilecore.guis.AbstractGUIInventory;
import com.mibeto.smilecore.util.ChatInput;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class SmileCore extends JavaPlugin {

  @Override
  public void onEnable() {
    Bukkit.getPluginManager().registerEvents(new AbstractGUIInventory.ClickListener(), this);
    Bukkit.getPluginManager().registerEvents(new ChatInput.ChatListener(), this);
  }
}
