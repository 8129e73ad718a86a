// Stand-in for the datastore SDK, which no registry serves (see README): not the real library.
// It serves the users, user groups and privilege sets of <db>.properties, and names <db>.fdl as the
// workflow server's definitions, both in the folder that the system property stubs.data names
// (default stubs/data).
package com.ibm.mm.sdk.cs;

import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKPrivilegeFed;
import com.ibm.mm.sdk.common.DKUserDataFed;
import com.ibm.mm.sdk.common.DKUserMgmtFed;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class DKDatastoreFed {
  private String dbName;
  private DKDatastoreAdminFed admin;

  /** Checks the user and password against <db>.properties and reads it; the options are ignored. */
  public void connect( String db, String user, String password, String options ) throws DKException {
    Properties props = new Properties();
    try ( Reader in = Files.newBufferedReader( dataFile( db, ".properties" ) ) ) {
      props.load( in );
    } catch ( IOException e ) {
      throw new DKException( "unknown database " + db );
    }
    if ( !password.equals( props.getProperty( "user." + user + ".password" ) ) )
      throw new DKException( "wrong user ID or password for database " + db );

    List<DKUserDataFed> users = new ArrayList<>();
    for ( String name : list( props, "users" ) ) {
      String key = "user." + name + ".";
      users.add( new DKUserDataFed( name, props.getProperty( key + "privset" ),
          Integer.parseInt( props.getProperty( key + "privcode", "0" ) ),
          Integer.parseInt( props.getProperty( key + "authority", "0" ) ) ) );
    }
    Map<String, String[]> groupMembers = new LinkedHashMap<>();
    for ( String name : list( props, "groups" ) )
      groupMembers.put( name, list( props, "group." + name + ".members" ).toArray( new String[0] ) );
    Map<String, List<DKPrivilegeFed>> privilegesBySet = new HashMap<>();
    Map<Integer, String> setNamesByCode = new HashMap<>();
    for ( String name : list( props, "privsets" ) ) {
      String key = "privset." + name + ".";
      privilegesBySet.put( name, list( props, key + "privileges" ).stream().map( DKPrivilegeFed::new ).toList() );
      setNamesByCode.put( Integer.parseInt( props.getProperty( key + "code" ) ), name );
    }
    admin = new DKDatastoreAdminFed( new DKUserMgmtFed( users, groupMembers ),
        new PACLMgmtImpFed( privilegesBySet, setNamesByCode ) );
    dbName = db;
  }

  /** The stand-in is its own datastore definition. */
  public DKDatastoreFed datastoreDef() {
    return this;
  }

  public DKDatastoreAdminFed datastoreAdmin() {
    return admin;
  }

  /** "PACLMgmtFed" names the access control management; other names give null. */
  public Object getExtension( String name ) {
    return "PACLMgmtFed".equals( name ) ? admin.authorizationMgmt() : null;
  }

  /** The workflow server's definitions, as FDL text. */
  public Path definitionsFile() {
    return dataFile( dbName, ".fdl" );
  }

  public void disconnect() {
    admin = null;
  }

  /** Holds nothing beyond what disconnect drops. */
  public void destroy() {
  }

  private static Path dataFile( String db, String suffix ) {
    return Path.of( System.getProperty( "stubs.data", "stubs/data" ), db + suffix );
  }

  /** The comma-separated names under the key, without blanks. */
  private static List<String> list( Properties props, String key ) {
    return Arrays.stream( props.getProperty( key, "" ).split( "," ) ).map( String::trim )
        .filter( s -> !s.isEmpty() ).toList();
  }
}
