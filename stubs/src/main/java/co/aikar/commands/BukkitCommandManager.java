// Stand-in for the command framework's BukkitCommandManager: registers each alias of @CommandAlias
// in the server's command map and picks the handler for the words typed after it.
package co.aikar.commands;

import co.aikar.commands.annotation.CommandAlias;
import co.aikar.commands.annotation.CommandPermission;
import co.aikar.commands.annotation.HelpCommand;
import co.aikar.commands.annotation.Subcommand;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class BukkitCommandManager {

  private final Plugin plugin;

  public BukkitCommandManager(Plugin plugin) {
    this.plugin = plugin;
  }

  public void registerCommand(BaseCommand command) {
    for (String alias : command.getClass().getAnnotation(CommandAlias.class).value().split("\\|")) {
      Bukkit.getCommandMap().register(this.plugin.getName(), new Command(alias) {
        @Override
        public boolean execute(CommandSender sender, String commandLabel, String[] args) {
          BukkitCommandManager.this.run(command, sender, args);
          return true;
        }
      });
    }
  }

  /**
   * The @Subcommand whose words start the arguments, the longest such; else the @HelpCommand.
   */
  private void run(BaseCommand command, CommandSender sender, String[] args) {
    Method[] methods = command.getClass().getDeclaredMethods();
    Method handler = Arrays.stream(methods)
        .filter(method -> method.isAnnotationPresent(Subcommand.class) && startsWith(args, words(method)))
        .max(Comparator.comparingInt(method -> words(method).length))
        .orElseGet(() -> Arrays.stream(methods).filter(method -> method.isAnnotationPresent(HelpCommand.class)).findFirst().orElseThrow());
    // Only the handler method's own @CommandPermission is read here; the framework also applies
    // one placed on the command class.
    CommandPermission permission = handler.getAnnotation(CommandPermission.class);
    if (permission != null && !sender.hasPermission(permission.value())) {
      sender.sendMessage("§cYou do not have permission to perform this command.");
      return;
    }
    if (!handler.getParameterTypes()[0].isInstance(sender)) {
      sender.sendMessage("§cOnly players can run this command.");
      return;
    }
    try {
      handler.setAccessible(true);
      // The handler gets only the sender and none of the typed words, unlike the framework, which
      // fills its further parameters from them.
      handler.invoke(command, sender);
    } catch (InvocationTargetException | IllegalAccessException e) {
      this.plugin.getLogger().log(Level.SEVERE, "Command " + String.join(" ", args) + " failed", e);
    }
  }

  private static String[] words(Method method) {
    return method.getAnnotation(Subcommand.class).value().split(" ");
  }

  private static boolean startsWith(String[] args, String[] words) {
    for (int i = 0; i < words.length; i++) {
      if (i >= args.length || !args[i].equalsIgnoreCase(words[i])) {
        return false;
      }
    }
    return true;
  }
}
