// Stand-in for the game server's entity types: the one the plug-in shows.
package org.bukkit.entity;

public enum EntityType {
  SNOWBALL
}
