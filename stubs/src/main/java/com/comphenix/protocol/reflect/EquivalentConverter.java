// Stand-in for the packet library's EquivalentConverter: turns a server object into the form a
// packet carries.
package com.comphenix.protocol.reflect;

public interface EquivalentConverter<T> {

  Object getGeneric(T specific);
}
