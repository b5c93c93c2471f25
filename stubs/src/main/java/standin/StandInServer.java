// Stand-in for the game server: loads every plugin.yml on the class path in depend order, enables
// the plug-ins, adds players and runs the scheduler's ticks. bStats is turned off before any
// plug-in starts, so no statistics leave this machine.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class StandInServer extends Server {

  private final File folder;
  private final List<JavaPlugin> plugins = new ArrayList<>();

  public StandInServer(File folder) {
    super(new Scheduler());
    this.folder = folder;
  }

  public void start() throws IOException, ReflectiveOperationException {
    Bukkit.setServer(this);
    File pluginsFolder = new File(this.folder, "plugins");
    File metricsConfig = new File(pluginsFolder, "bStats/config.yml");
    if (!metricsConfig.exists()) {
      metricsConfig.getParentFile().mkdirs();
      Files.writeString(metricsConfig.toPath(), "enabled: false\n");
    }
    List<PluginDescriptionFile> found = new ArrayList<>();
    for (URL url : Collections.list(StandInServer.class.getClassLoader().getResources("plugin.yml"))) {
      try (InputStream stream = url.openStream()) {
        found.add(new PluginDescriptionFile(stream));
      }
    }
    for (PluginDescriptionFile description : inDependOrder(found)) {
      JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
      plugin.init(description, new File(pluginsFolder, description.getName()));
      this.plugins.add(plugin);
      plugin.setEnabled(true);
    }
  }

  /**
   * Each plug-in comes after those it depends on; a name that no plugin.yml holds is passed over.
   */
  private static List<PluginDescriptionFile> inDependOrder(List<PluginDescriptionFile> found) {
    Set<String> held = found.stream().map(PluginDescriptionFile::getName).collect(Collectors.toSet());
    Set<String> placed = new HashSet<>();
    List<PluginDescriptionFile> ordered = new ArrayList<>();
    while (ordered.size() < found.size()) {
      PluginDescriptionFile next = found.stream()
          .filter(description -> !placed.contains(description.getName()))
          .filter(description -> description.getDepend().stream().filter(held::contains).allMatch(placed::contains))
          .findFirst()
          .orElseThrow(() -> new IllegalStateException("Plug-ins depend on each other in a circle"));
      ordered.add(next);
      placed.add(next.getName());
    }
    return ordered;
  }

  /**
   * Joins a player at 0 64 0, without op.
   */
  public Player addPlayer(String name) {
    Player player = new Player(name, new Location(this.getWorld(), 0, 64, 0));
    this.players.put(player.getUniqueId(), player);
    return player;
  }

  public void removePlayer(Player player) {
    this.players.remove(player.getUniqueId());
  }

  /**
   * Sets every block of the box between the two corners, given in any order.
   */
  public void fill(int x1, int y1, int z1, int x2, int y2, int z2, Material type) {
    for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) {
      for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++) {
        for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
          this.getWorld().setTypeAt(x, y, z, type);
        }
      }
    }
  }

  public void tick(int ticks) {
    for (int i = 0; i < ticks; i++) {
      ((Scheduler) this.getScheduler()).tick();
    }
  }

  /**
   * Disables the plug-ins in the reverse order of enabling.
   */
  public void stop() {
    Collections.reverse(this.plugins);
    this.plugins.forEach(plugin -> plugin.setEnabled(false));
    this.plugins.clear();
  }

  /**
   * Runs each task on the tick it is due; a task scheduled during a tick runs on a later one.
   */
  private static final class Scheduler implements BukkitScheduler {

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    private static final class Task implements BukkitTask {

      private final Runnable runnable;
      private final long period;
      private long nextTick;

      private Task(Runnable runnable, long nextTick, long period) {
        this.runnable = runnable;
        this.nextTick = nextTick;
        this.period = period;
      }
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
      return this.runTaskTimer(plugin, task, 1, 0);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
      return this.runTaskTimer(plugin, task, delay, 0);
    }

    /**
     * A period of 0 or less runs the task once.
     */
    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
      Task scheduled = new Task(task, this.currentTick + Math.max(1, delay), period);
      this.tasks.add(scheduled);
      return scheduled;
    }

    private void tick() {
      this.currentTick++;
      for (Task task : List.copyOf(this.tasks)) {
        if (task.nextTick > this.currentTick) {
          continue;
        }
        if (task.period > 0) {
          task.nextTick += task.period;
        } else {
          this.tasks.remove(task);
        }
        try {
          task.runnable.run();
        } catch (RuntimeException e) {
          Logger.getLogger("Server").log(Level.SEVERE, "A scheduled task failed", e);
        }
      }
    }
  }
}
