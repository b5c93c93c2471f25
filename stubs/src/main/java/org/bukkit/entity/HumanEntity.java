// Stand-in for the game server's HumanEntity: who clicks in a menu, and can be sent messages.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public abstract class HumanEntity extends Entity implements CommandSender {

  protected HumanEntity(UUID uniqueId, Location location) {
    super(uniqueId, location);
  }
}
