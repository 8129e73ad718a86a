// Stand-in for the datastore SDK, which no registry serves (see README): not the real library.
package com.ibm.mm.sdk.common;

import java.util.List;
import java.util.Map;

/** The datastore's users and user groups, as its connect read them. */
public class DKUserMgmtFed {
  private final List<DKUserDataFed> users;
  private final Map<String, String[]> groupMembers;

  public DKUserMgmtFed( List<DKUserDataFed> users, Map<String, String[]> groupMembers ) {
    this.users = users;
    this.groupMembers = groupMembers;
  }

  public dkCollection listUserDefs() {
    return dkCollection.of( users );
  }

  public dkCollection listUserGroupDefs() {
    return dkCollection.of( groupMembers.keySet().stream().map( DKUserGroupDataFed::new ).toList() );
  }

  public String[] listGroupUsers( String groupName ) {
    return groupMembers.getOrDefault( groupName, new String[0] );
  }
}
