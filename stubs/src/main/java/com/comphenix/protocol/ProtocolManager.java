// Stand-in for the packet library's ProtocolManager: sends a packet to one player's client.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketContainer;

import org.bukkit.entity.Player;

public interface ProtocolManager {

  void sendServerPacket(Player receiver, PacketContainer packet);
}
