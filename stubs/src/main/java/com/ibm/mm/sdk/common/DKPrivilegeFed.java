// Stand-in for the datastore SDK, which no registry serves (see README): not the real library.
package com.ibm.mm.sdk.common;

public class DKPrivilegeFed {
  private final String name;

  public DKPrivilegeFed( String name ) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
