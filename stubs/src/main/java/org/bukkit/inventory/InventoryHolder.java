// Stand-in for the game server's InventoryHolder: the owner a menu may name (the plug-in passes null).
package org.bukkit.inventory;

public interface InventoryHolder {
}
