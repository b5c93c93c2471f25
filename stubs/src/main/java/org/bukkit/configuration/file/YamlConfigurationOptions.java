// Stand-in for the game server's YamlConfigurationOptions: a header and whether defaults are saved.
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {

  private String header;
  private boolean copyDefaults;

  public String header() {
    return this.header;
  }

  public YamlConfigurationOptions header(String header) {
    this.header = header;
    return this;
  }

  public boolean copyDefaults() {
    return this.copyDefaults;
  }

  public YamlConfigurationOptions copyDefaults(boolean copyDefaults) {
    this.copyDefaults = copyDefaults;
    return this;
  }
}
