// Stand-in for the game server's Cancellable: an event that a handler may stop.
package org.bukkit.event;

public interface Cancellable {

  boolean isCancelled();

  void setCancelled(boolean cancelled);
}
