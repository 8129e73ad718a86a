// Stand-in for the datastore SDK, which no registry serves (see README): not the real library.
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKACLMgmtFed;
import com.ibm.mm.sdk.common.DKPrivilegeFed;
import com.ibm.mm.sdk.common.dkCollection;

import java.util.List;
import java.util.Map;

/** The datastore's privilege sets, as its connect read them. An unknown set holds no privileges. */
public class PACLMgmtImpFed implements DKACLMgmtFed {
  private final Map<String, List<DKPrivilegeFed>> privilegesBySet;
  private final Map<Integer, String> setNamesByCode;

  PACLMgmtImpFed( Map<String, List<DKPrivilegeFed>> privilegesBySet, Map<Integer, String> setNamesByCode ) {
    this.privilegesBySet = privilegesBySet;
    this.setNamesByCode = setNamesByCode;
  }

  public dkCollection listPrivInSet( String name ) {
    return dkCollection.of( privilegesBySet.getOrDefault( name, List.of() ) );
  }

  public dkCollection listPrivInSet( int code ) {
    return listPrivInSet( setNamesByCode.get( code ) );
  }
}
