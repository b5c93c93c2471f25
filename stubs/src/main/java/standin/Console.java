// Stand-in for the game server's console, with one player, an op, at 0 64 0. Reads lines from
// standard input and prints what the player receives. See the README for its commands.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Starts a StandInServer in the folder given as the first argument, or "server", then joins one op
 * player whose messages print to standard output. It reads input lines until end of input or
 * "stop", then stops the server. run sends each trimmed line on by its first word, and a line
 * starting with "/" runs as the player's command. A RuntimeException from a bad line, such as a
 * missing word, a bad number or an unknown material, is printed and the next line is read.
 */
public final class Console {

  private Console() {
  }

  /**
   * The one argument, if given, is the server's folder; else "server".
   */
  public static void main(String[] args) throws Exception {
    StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "server"));
    server.start();
    Player player = server.addPlayer("Player");
    player.setOp(true);
    player.setObserver(System.out::println);
    System.out.println("Ready. Commands: /<command>, chat, click, iclick, fill, hold, break, tick, show, op, deop, stop");
    BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    String line;
    while ((line = input.readLine()) != null && !line.trim().equals("stop")) {
      try {
        run(server, player, line.trim());
      } catch (RuntimeException e) {
        System.out.println("[error] " + e);
      }
    }
    server.stop();
    System.out.println("Stopped.");
  }

  private static void run(StandInServer server, Player player, String line) {
    String[] words = line.split("\\s+");
    World world = server.getWorld();
    switch (words[0]) {
      case "" -> { }
      case "chat" -> player.chat(line.substring(4).trim());
      case "click", "iclick" -> {
        if (player.getOpenInventory() == null) {
          System.out.println("No menu is open.");
        } else {
          player.click(words[0].equals("iclick"), Integer.parseInt(words[1]), words.length > 2 && words[2].equals("right"));
        }
      }
      case "fill" -> {
        int[] c = new int[6];
        for (int i = 0; i < 6; i++) {
          c[i] = Integer.parseInt(words[i + 1]);
        }
        server.fill(c[0], c[1], c[2], c[3], c[4], c[5], material(words[7]));
      }
      case "hold" -> player.getInventory().setItemInMainHand(new ItemStack(material(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1));
      case "break" -> player.breakBlock(world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])));
      case "tick" -> server.tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
      case "show" -> show(player, world);
      case "op" -> player.setOp(true);
      case "deop" -> player.setOp(false);
      default -> {
        if (line.startsWith("/")) {
          player.performCommand(line.substring(1));
        } else {
          System.out.println("Unknown console command: " + words[0]);
        }
      }
    }
  }

  private static Material material(String name) {
    Material material = Material.matchMaterial(name);
    if (material == null) {
      throw new IllegalArgumentException("No material " + name);
    }
    return material;
  }

  private static void show(Player player, World world) {
    ItemStack held = player.getInventory().getItemInMainHand();
    System.out.println("Held: " + held + ", damage " + held.getItemMeta().getDamage());
    System.out.println("Inventory:");
    for (int slot = 0; slot < player.getInventory().getSize(); slot++) {
      if (player.getInventory().getItem(slot) != null) {
        System.out.println("  " + slot + ": " + player.getInventory().getItem(slot));
      }
    }
    System.out.println("Items in the world:");
    world.getEntities().stream().filter(Item.class::isInstance).map(Item.class::cast)
        .forEach(item -> System.out.println("  " + item.getItemStack() + " at " + item.getLocation()));
    System.out.println("Blocks: " + world.countBlocks());
  }
}
