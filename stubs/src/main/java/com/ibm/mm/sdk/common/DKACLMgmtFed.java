// Stand-in for the datastore SDK, which no registry serves (see README): not the real library.
package com.ibm.mm.sdk.common;

/** Access control management: the privileges in a privilege set, found by name or by code. */
public interface DKACLMgmtFed {
  dkCollection listPrivInSet( String name );

  dkCollection listPrivInSet( int code );
}
