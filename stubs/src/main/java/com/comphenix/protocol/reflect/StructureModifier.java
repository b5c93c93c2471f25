// Stand-in for the packet library's StructureModifier: the fields of one type in a packet, by index.
package com.comphenix.protocol.reflect;

import java.util.HashMap;
import java.util.Map;

public class StructureModifier<T> {

  private final Map<Integer, T> values = new HashMap<>();

  public StructureModifier<T> write(int index, T value) {
    this.values.put(index, value);
    return this;
  }
}
