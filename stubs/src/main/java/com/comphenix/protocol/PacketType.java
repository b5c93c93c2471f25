// Stand-in for the packet library's PacketType: the packets the plug-in sends.
package com.comphenix.protocol;

public final class PacketType {

  private PacketType() {
  }

  public static final class Play {

    private Play() {
    }

    public static final class Server {

      /**
       * Bare markers here, unlike the library's types, which carry packet ids.
       */
      public static final PacketType SPAWN_ENTITY = new PacketType();
      public static final PacketType ENTITY_METADATA = new PacketType();
      public static final PacketType ENTITY_TELEPORT = new PacketType();
      public static final PacketType ENTITY_DESTROY = new PacketType();

      private Server() {
      }
    }
  }
}
