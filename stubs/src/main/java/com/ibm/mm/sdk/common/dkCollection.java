// Stand-in for the datastore SDK, which no registry serves (see README): not the real library.
package com.ibm.mm.sdk.common;

import java.util.Iterator;
import java.util.List;

public interface dkCollection {
  dkIterator createIterator();

  /** A collection over the given items, in their order. */
  static dkCollection of( List<?> items ) {
    return () -> new dkIterator() {
      private final Iterator<?> items_ = items.iterator();

      public boolean more() {
        return items_.hasNext();
      }

      public Object next() {
        return items_.next();
      }
    };
  }
}
