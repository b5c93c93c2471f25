// Stand-in for the game server's chat colours: the ones the plug-in names.
package org.bukkit;

public enum ChatColor {
  GREEN,
  AQUA,
  RED
}
