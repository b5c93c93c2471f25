// Stand-in for the game server's YamlConfiguration, on SnakeYAML: top-level keys only, which is all
// bStats asks of it.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {

  private final Map<String, Object> values = new LinkedHashMap<>();
  private final Map<String, Object> defaults = new LinkedHashMap<>();
  private final YamlConfigurationOptions options = new YamlConfigurationOptions();

  /**
   * A missing or unreadable file gives an empty configuration.
   */
  public static YamlConfiguration loadConfiguration(File file) {
    YamlConfiguration config = new YamlConfiguration();
    if (file.exists()) {
      try (Reader reader = Files.newBufferedReader(file.toPath())) {
        Map<String, Object> loaded = new Yaml().load(reader);
        if (loaded != null) {
          config.values.putAll(loaded);
        }
      } catch (IOException | RuntimeException e) {
        Logger.getLogger("Server").log(Level.SEVERE, "Cannot load " + file, e);
      }
    }
    return config;
  }

  /**
   * Only keys read from the file count, even with copyDefaults on; Bukkit's isSet also counts
   * defaults when copyDefaults is set.
   */
  public boolean isSet(String path) {
    return this.values.containsKey(path);
  }

  public void addDefault(String path, Object value) {
    this.defaults.put(path, value);
  }

  public YamlConfigurationOptions options() {
    return this.options;
  }

  /**
   * With copyDefaults, the defaults fill the keys that are not set.
   */
  public void save(File file) throws IOException {
    Map<String, Object> out = new LinkedHashMap<>(this.values);
    if (this.options.copyDefaults()) {
      this.defaults.forEach(out::putIfAbsent);
    }
    DumperOptions dumperOptions = new DumperOptions();
    dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    String header = this.options.header() == null ? "" : this.options.header().replaceAll("(?m)^", "# ") + "\n";
    file.getAbsoluteFile().getParentFile().mkdirs();
    Files.writeString(file.toPath(), header + new Yaml(dumperOptions).dump(out));
  }

  public boolean getBoolean(String path, boolean def) {
    return this.values.get(path) instanceof Boolean value ? value : def;
  }

  /**
   * The value set, else the default, else null.
   */
  public String getString(String path) {
    Object value = this.values.getOrDefault(path, this.defaults.get(path));
    return value == null ? null : value.toString();
  }
}
