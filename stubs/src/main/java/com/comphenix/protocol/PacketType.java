// Stand-in for the packet library's PacketType: the packets the plug-in sends.
package com.comphenix.protocol;

public final class PacketType {

  private final String name;

  private PacketType(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return this.name;
  }

  public static final class Play {

    private Play() {
    }

    public static final class Server {

      public static final PacketType SPAWN_ENTITY = new PacketType("SPAWN_ENTITY");
      public static final PacketType ENTITY_METADATA = new PacketType("ENTITY_METADATA");
      public static final PacketType ENTITY_TELEPORT = new PacketType("ENTITY_TELEPORT");
      public static final PacketType ENTITY_DESTROY = new PacketType("ENTITY_DESTROY");

      private Server() {
      }
    }
  }
}
