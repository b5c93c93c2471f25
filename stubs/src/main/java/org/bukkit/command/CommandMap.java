// Stand-in for the game server's CommandMap: commands by name, and running a command line.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CommandMap {

  private final Map<String, Command> commands = new HashMap<>();

  /**
   * Registers the command under its name and under fallbackPrefix:name.
   */
  public boolean register(String fallbackPrefix, Command command) {
    String name = command.getName().toLowerCase(Locale.ROOT);
    this.commands.put(fallbackPrefix.toLowerCase(Locale.ROOT) + ":" + name, command);
    return this.commands.putIfAbsent(name, command) == null;
  }

  /**
   * The line without its slash, such as "ag toggle timber".
   */
  public boolean dispatch(CommandSender sender, String commandLine) {
    String[] words = commandLine.trim().split("\\s+");
    Command command = this.commands.get(words[0].toLowerCase(Locale.ROOT));
    if (command == null) {
      sender.sendMessage("Unknown command. Type \"/help\" for help.");
      return false;
    }
    return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
  }
}
