// Stand-in for the datastore SDK, which no registry serves (see README): not the real library.
package com.ibm.mm.sdk.common;

public class DKDatastoreAdminFed {
  private final DKUserMgmtFed userManagement;
  private final DKACLMgmtFed authorizationMgmt;

  public DKDatastoreAdminFed( DKUserMgmtFed userManagement, DKACLMgmtFed authorizationMgmt ) {
    this.userManagement = userManagement;
    this.authorizationMgmt = authorizationMgmt;
  }

  public DKUserMgmtFed userManagement() {
    return userManagement;
  }

  public DKACLMgmtFed authorizationMgmt() {
    return authorizationMgmt;
  }
}
