// Stand-in for the datastore SDK, which no registry serves (see README): not the real library.
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.cs.DKDatastoreFed;

public interface dkWorkFlowServiceFed {
  void setDatastore( DKDatastoreFed ds );
}
