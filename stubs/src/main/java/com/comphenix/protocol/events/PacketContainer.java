// Stand-in for the packet library's PacketContainer: a packet's type and its fields; each modifier
// keeps what is written to it.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.WrappedDataValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.EntityType;

public class PacketContainer {

  private final PacketType type;
  private final Map<String, StructureModifier<?>> modifiers = new HashMap<>();

  public PacketContainer(PacketType type) {
    this.type = type;
  }

  @SuppressWarnings("unchecked")
  private <T> StructureModifier<T> modifier(String field) {
    // Modifiers are made on first use and only hold what is written; the library's read and write
    // fields of a real game packet.
    return (StructureModifier<T>) this.modifiers.computeIfAbsent(field, key -> new StructureModifier<>());
  }

  public StructureModifier<UUID> getUUIDs() {
    return this.modifier("uuids");
  }

  public StructureModifier<Integer> getIntegers() {
    return this.modifier("integers");
  }

  public StructureModifier<EntityType> getEntityTypeModifier() {
    return this.modifier("entityTypes");
  }

  public StructureModifier<Double> getDoubles() {
    return this.modifier("doubles");
  }

  public StructureModifier<List<WrappedDataValue>> getDataValueCollectionModifier() {
    return this.modifier("dataValues");
  }

  public StructureModifier<List<Integer>> getIntLists() {
    return this.modifier("intLists");
  }
}
