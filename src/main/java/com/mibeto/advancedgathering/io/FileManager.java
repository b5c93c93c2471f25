/*
 * Reads and writes the plugin's JSON files for config, tree data and vein data through
 * GsonProvider. Load calls create the data folder and fall back to new objects when a file is
 * missing or cannot be read. IO failures are printed rather than thrown.
 */
package com.mibeto.advancedgathering.io;

import com.mibeto.advancedgathering.AdvancedTimber;
import com.mibeto.advancedgathering.trees.TreeManager;
import com.mibeto.advancedgathering.veins.VeinManager;
import com.mibeto.smilecore.json.GsonProvider;
import com.mibeto.smilecore.util.Lazy;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.plugin.java.JavaPlugin;

public class FileManager {

  /**
   * Resolved on the first get, which needs the AdvancedTimber plugin instance. Every file below
   * lives in this folder.
   */
  private static final Lazy<File> LAZY_PLUGIN_FOLDER = new Lazy<>(() -> JavaPlugin.getPlugin(AdvancedTimber.class).getDataFolder());
  private static final Lazy<File> LAZY_TREE_MANAGER_FILE = new Lazy<>(() -> new File(LAZY_PLUGIN_FOLDER.get(), "data.json"));
  private static final Lazy<File> LAZY_VEIN_MANAGER_FILE = new Lazy<>(() -> new File(LAZY_PLUGIN_FOLDER.get(), "vein-data.json"));
  private static final Lazy<File> LAZY_CONFIG_FILE = new Lazy<>(() -> new File(LAZY_PLUGIN_FOLDER.get(), "config.json"));

  public static void getOrCreateConfig() {
    LAZY_PLUGIN_FOLDER.get().mkdirs();
    File configFile = LAZY_CONFIG_FILE.get();
    if(!configFile.exists()) {
      // A missing config is written from defaults. The second construction then replaces the
      // static instance with another default object.
      createConfigFile(new AGConfig());
      new AGConfig();
      return;
    }

    try {
      String json = Files.readString(configFile.toPath());
      AGConfig config = GsonProvider.fromJson(json, AGConfig.class);
      // The parsed config is written straight back, so each load rewrites the file in pretty form.
      // A read failure leaves the static instance unchanged.
      createConfigFile(config);
    } catch(IOException e) {
      e.printStackTrace();
    }
  }

  private static void createConfigFile(final AGConfig config) {
    String json = GsonProvider.toJsonPretty(config);
    try {
      Files.writeString(LAZY_CONFIG_FILE.get().toPath(), json);
    } catch(IOException e) {
      e.printStackTrace();
    }
  }

  public static TreeManager loadOrCreateTreeManager() {
    LAZY_PLUGIN_FOLDER.get().mkdirs();
    File managerFile = LAZY_TREE_MANAGER_FILE.get();

    // A missing file yields an empty manager, and nothing is written until saveTreeManager runs.
    if(!managerFile.exists()) {
      return new TreeManager();
    }

    try {
      String json = Files.readString(managerFile.toPath());
      return GsonProvider.fromJson(json, TreeManager.class);
    } catch(IOException e) {
      e.printStackTrace();
    }

    return new TreeManager();
  }

  public static void saveTreeManager(final TreeManager treeManager) {
    // The folder is not created here, so a load call must run first or the write fails and is
    // printed.
    File managerFile = LAZY_TREE_MANAGER_FILE.get();
    String json = GsonProvider.toJsonPretty(treeManager);

    try {
      Files.writeString(managerFile.toPath(), json);
    } catch(IOException e) {
      e.printStackTrace();
    }
  }

  public static VeinManager loadOrCreateVeinManager() {
    LAZY_PLUGIN_FOLDER.get().mkdirs();
    File managerFile = LAZY_VEIN_MANAGER_FILE.get();

    if(!managerFile.exists()) {
      VeinManager veinManager = new VeinManager();
      // Seeds options for each material whose name contains _ORE, for example IRON_ORE or
      // DEEPSLATE_IRON_ORE.
      for(Material material : Material.values()) {
        if(material.toString().contains("_ORE")) {
          veinManager.createVeinOptions(material);
        }
      }
      return veinManager;
    }

    try {
      String json = Files.readString(managerFile.toPath());
      return GsonProvider.fromJson(json, VeinManager.class);
    } catch(IOException e) {
      e.printStackTrace();
    }

    // Unlike a missing file, a read failure returns a manager with no seeded ore options.
    return new VeinManager();
  }

  public static void saveVeinManager(final VeinManager veinManager) {
    File managerFile = LAZY_VEIN_MANAGER_FILE.get();
    String json = GsonProvider.toJsonPretty(veinManager);

    try {
      Files.writeString(managerFile.toPath(), json);
    } catch(IOException e) {
      e.printStackTrace();
    }
  }

}
