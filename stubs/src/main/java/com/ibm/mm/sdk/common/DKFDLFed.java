// Stand-in for the datastore SDK, which no registry serves (see README): not the real library.
// Export copies the workflow server's definitions file; import appends to it, so a later export
// returns what was imported. The options are ignored.
package com.ibm.mm.sdk.common;

import com.ibm.mm.sdk.cs.DKWorkFlowServiceFed;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

/** FDL text exported from or imported into the workflow server. */
public class DKFDLFed {
  private final DKWorkFlowServiceFed service;
  private String fdl = "";

  public DKFDLFed( dkWorkFlowServiceFed service ) {
    this.service = (DKWorkFlowServiceFed)service;
  }

  public void exportFDL( String fdlFile, String logFile, String options ) throws DKException {
    Path definitions = service.definitionsFile();
    try {
      fdl = Files.readString( definitions );
      Files.writeString( Path.of( fdlFile ), fdl );
    } catch ( IOException e ) {
      throw new DKException( "export failed: " + e );
    }
    log( logFile, "exported " + definitions + " to " + fdlFile );
  }

  public String getFDL() {
    return fdl;
  }

  public void setFDL( String text ) {
    fdl = text;
  }

  public void importFDL( String fdlFile, String logFile, String options ) throws DKException {
    Path definitions = service.definitionsFile();
    try {
      Files.writeString( Path.of( fdlFile ), fdl );
      Files.writeString( definitions, fdl, StandardOpenOption.APPEND );
    } catch ( IOException e ) {
      throw new DKException( "import failed: " + e );
    }
    log( logFile, "imported " + fdlFile + " into " + definitions );
  }

  private static void log( String logFile, String line ) throws DKException {
    try {
      Files.writeString( Path.of( logFile ), line + System.lineSeparator(),
          StandardOpenOption.CREATE, StandardOpenOption.APPEND );
    } catch ( IOException e ) {
      throw new DKException( "cannot write log " + logFile + ": " + e );
    }
  }
}
