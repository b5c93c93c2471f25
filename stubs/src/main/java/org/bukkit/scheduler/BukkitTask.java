// Stand-in for the game server's BukkitTask: a scheduled task (nothing here asks it anything).
package org.bukkit.scheduler;

public interface BukkitTask {
}
