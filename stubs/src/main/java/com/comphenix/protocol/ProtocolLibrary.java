// Stand-in for the packet library's entry point. There is no game client here, so its manager only
// accepts the packets it is sent.
package com.comphenix.protocol;

public final class ProtocolLibrary {

  private static final ProtocolManager PROTOCOL_MANAGER = (player, packet) -> { };

  private ProtocolLibrary() {
  }

  public static ProtocolManager getProtocolManager() {
    return PROTOCOL_MANAGER;
  }
}
