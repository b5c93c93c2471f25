// Stand-in for the game server's PluginDescriptionFile: what a plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

  private final Map<String, Object> values;

  public PluginDescriptionFile(InputStream stream) {
    this.values = new Yaml().load(stream);
  }

  public String getName() {
    // A missing key gives the string "null" here; Bukkit rejects a description without name,
    // version or main.
    return String.valueOf(this.values.get("name"));
  }

  public String getVersion() {
    return String.valueOf(this.values.get("version"));
  }

  public String getMain() {
    return String.valueOf(this.values.get("main"));
  }

  @SuppressWarnings("unchecked")
  public List<String> getDepend() {
    return (List<String>) this.values.getOrDefault("depend", List.of());
  }
}
