// Stand-in for the helper library's Lazy: the supplier runs on the first get, once.
package com.mibeto.smilecore.util;

import java.util.function.Supplier;

public class Lazy<T> {

  private Supplier<T> supplier;
  private T value;

  public Lazy(Supplier<T> supplier) {
    this.supplier = supplier;
  }

  public synchronized T get() {
    if (this.supplier != null) {
      this.value = this.supplier.get();
      this.supplier = null;
    }
    return this.value;
  }
}
