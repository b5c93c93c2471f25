// Stand-in for the packet library's WrappedDataValue: one entry of an entity's metadata.
package com.comphenix.protocol.wrappers;

public record WrappedDataValue(int index, WrappedDataWatcher.Serializer serializer, Object value) {
}
