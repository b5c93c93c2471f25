/*
 * Holds the default timber and vein-miner states, both false unless loaded otherwise; getInstance
 * returns the most recently constructed object.
 */
package com.mibeto.advancedgathering.io;

public class AGConfig {

  private static transient AGConfig instance;

  public AGConfig() {
    instance = this;
  }

  private boolean defaultTimberState = false;
  private boolean defaultVeinMinerState = false;

  public static AGConfig getInstance() {
    return instance;
  }

  public boolean isDefaultTimberState() {
    return defaultTimberState;
  }

  public boolean isDefaultVeinMinerState() {
    return defaultVeinMinerState;
  }
}
