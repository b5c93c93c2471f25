// Stand-in for the game server's BukkitScheduler (an interface: bStats calls it as one). Delays and
// periods are in server ticks.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {

  BukkitTask runTask(Plugin plugin, Runnable task);

  BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

  BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
}
