// Stand-in for the datastore SDK, which no registry serves (see README): not the real library.
package com.ibm.mm.sdk.common;

public class DKException extends Exception {
  public DKException( String message ) {
    super( message );
  }
}
