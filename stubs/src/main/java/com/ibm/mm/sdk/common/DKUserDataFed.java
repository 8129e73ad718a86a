// Stand-in for the datastore SDK, which no registry serves (see README): not the real library.
package com.ibm.mm.sdk.common;

/** A datastore user: its privilege set is given either by name or by numeric code. */
public class DKUserDataFed {
  private final String userName;
  private final String privSetName;
  private final int privSetCode;
  private final int authority;

  public DKUserDataFed( String userName, String privSetName, int privSetCode, int authority ) {
    this.userName = userName;
    this.privSetName = privSetName;
    this.privSetCode = privSetCode;
    this.authority = authority;
  }

  public String getUserName() {
    return userName;
  }

  public String getPrivSetName() {
    return privSetName;
  }

  public int getPrivSetCode() {
    return privSetCode;
  }

  public int getAuthority() {
    return authority;
  }
}
