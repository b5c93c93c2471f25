// Stand-in for the helper library's ChatInput: a player's next chat message is hidden from the
// others and handed to the waiting consumer, once.
package com.mibeto.smilecore.util;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public final class ChatInput {

  private static final Map<UUID, Consumer<String>> WAITING = new ConcurrentHashMap<>();

  private ChatInput() {
  }

  public static void getInput(Player player, Consumer<String> consumer) {
    WAITING.put(player.getUniqueId(), consumer);
  }

  public static final class ChatListener implements Listener {

    /**
     * A new start of the server begins with no one waiting.
     */
    public ChatListener() {
      WAITING.clear();
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onChat(AsyncPlayerChatEvent event) {
      Consumer<String> consumer = WAITING.remove(event.getPlayer().getUniqueId());
      if (consumer != null) {
        event.setCancelled(true);
        consumer.accept(event.getMessage());
      }
    }
  }
}
