// Stand-in for the game server's Event. The cancelled flag lives here for every Cancellable event.
package org.bukkit.event;

public abstract class Event {

  private boolean cancelled;

  public boolean isCancelled() {
    return this.cancelled;
  }

  public void setCancelled(boolean cancelled) {
    this.cancelled = cancelled;
  }
}
