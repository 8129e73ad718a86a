// Stand-in for the datastore SDK, which no registry serves (see README): not the real library.
package com.ibm.mm.sdk.common;

public class DKUserGroupDataFed {
  private final String name;

  public DKUserGroupDataFed( String name ) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
