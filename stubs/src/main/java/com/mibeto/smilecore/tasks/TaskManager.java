// Stand-in for the helper library's TaskManager: the server's scheduler, on the library's plug-in.
package com.mibeto.smilecore.tasks;

import com.mibeto.smilecore.SmileCore;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public final class TaskManager {

  private TaskManager() {
  }

  public static void runTask(Runnable task) {
    Bukkit.getScheduler().runTask(JavaPlugin.getPlugin(SmileCore.class), task);
  }

  public static void runTaskTimer(Runnable task, long delay, long period) {
    Bukkit.getScheduler().runTaskTimer(JavaPlugin.getPlugin(SmileCore.class), task, delay, period);
  }
}
