// Stand-in for the game server's PluginManager: listeners' @EventHandler methods, called in
// priority order.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/**
 * A class here, where Bukkit's PluginManager is an interface; nothing is ever unregistered.
 */
public class PluginManager {

  private final List<Handler> handlers = new ArrayList<>();

  private record Handler(Listener listener, Method method, EventHandler annotation, Plugin plugin) {
  }

  /**
   * Unlike Bukkit, this registers for a plug-in that is not enabled, skips wrongly shaped handlers
   * silently, and looks only at methods declared on the listener's own class.
   */
  public void registerEvents(Listener listener, Plugin plugin) {
    for (Method method : listener.getClass().getDeclaredMethods()) {
      EventHandler annotation = method.getAnnotation(EventHandler.class);
      if (annotation != null && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
        method.setAccessible(true);
        this.handlers.add(new Handler(listener, method, annotation, plugin));
      }
    }
  }

  /**
   * A handler with ignoreCancelled is passed over once the event is cancelled; a handler that
   * throws is logged and the others still run.
   */
  public void callEvent(Event event) {
    List<Handler> matching = this.handlers.stream()
        .filter(handler -> handler.method().getParameterTypes()[0].isInstance(event))
        .sorted(Comparator.comparing(handler -> handler.annotation().priority()))
        .toList();
    for (Handler handler : matching) {
      if (handler.annotation().ignoreCancelled() && event.isCancelled()) {
        continue;
      }
      try {
        handler.method().invoke(handler.listener(), event);
      } catch (InvocationTargetException | IllegalAccessException e) {
        Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
        Logger.getLogger(handler.plugin().getName()).log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + handler.listener().getClass().getName(), cause);
      }
    }
  }
}
