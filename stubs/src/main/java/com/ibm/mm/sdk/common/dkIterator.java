// Stand-in for the datastore SDK, which no registry serves (see README): not the real library.
package com.ibm.mm.sdk.common;

public interface dkIterator {
  boolean more();

  Object next();
}
