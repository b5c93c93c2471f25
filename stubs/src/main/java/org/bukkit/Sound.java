// Stand-in for the game server's sounds: the ones the plug-in and the other stand-ins play.
package org.bukkit;

public enum Sound {
  BLOCK_STONE_BREAK,
  BLOCK_WOOD_BREAK,
  ENTITY_ITEM_PICKUP,
  UI_BUTTON_CLICK
}
