// Stand-in for the datastore SDK, which no registry serves (see README): not the real library.
package com.ibm.mm.sdk.common;

public interface dkService {
  void connect( String db, String user, String password, String options ) throws DKException;

  boolean isConnected();

  void disconnect();
}
