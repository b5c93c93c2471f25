// Stand-in for the game server's AsyncPlayerChatEvent: fired at once here, on the caller's thread.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class AsyncPlayerChatEvent extends Event implements Cancellable {

  private final Player player;
  private final String message;

  public AsyncPlayerChatEvent(Player player, String message) {
    this.player = player;
    this.message = message;
  }

  public Player getPlayer() {
    return this.player;
  }

  public String getMessage() {
    return this.message;
  }
}
