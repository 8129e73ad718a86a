// Stand-in for the datastore SDK, which no registry serves (see README): not the real library.
// The workflow server's definitions are those that the datastore set on it names.
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.dkService;
import com.ibm.mm.sdk.common.dkWorkFlowServiceFed;

import java.nio.file.Path;

public class DKWorkFlowServiceFed implements dkWorkFlowServiceFed, dkService {
  private DKDatastoreFed datastore;
  private boolean connected;

  public void setDatastore( DKDatastoreFed ds ) {
    datastore = ds;
  }

  public void connect( String db, String user, String password, String options ) {
    connected = true;
  }

  public boolean isConnected() {
    return connected;
  }

  public void disconnect() {
    connected = false;
  }

  public Path definitionsFile() {
    return datastore.definitionsFile();
  }
}
