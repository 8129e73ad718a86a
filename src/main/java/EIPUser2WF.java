/*
 * Reads a database name, user ID, password and schema from standard input, connects a federated
 * datastore and its workflow service, and mirrors the datastore's users and user groups into the
 * workflow server as FDL definitions. The workflow definitions are first exported as FDL text, and
 * a scan of its lines records which EIP objects, persons and roles already exist, plus the code
 * page, release, group and system lines. Each missing EIP structure, category or program is
 * imported on its own; then one FDL text holding a PERSON entry per user and a ROLE entry per
 * group is built and imported. The static datastore and management fields are set in main before
 * any other method runs, and isWFAdmin reads the datastore field.
 */
import com.ibm.mm.sdk.common.DKACLMgmtFed;
import com.ibm.mm.sdk.common.DKConstantFed;
import com.ibm.mm.sdk.common.DKDatastoreAdminFed;
import com.ibm.mm.sdk.common.DKException;
import com.ibm.mm.sdk.common.DKFDLFed;
import com.ibm.mm.sdk.common.DKPrivilegeFed;
import com.ibm.mm.sdk.common.DKUserDataFed;
import com.ibm.mm.sdk.common.DKUserGroupDataFed;
import com.ibm.mm.sdk.common.DKUserMgmtFed;
import com.ibm.mm.sdk.common.PWorkflowUtil;
import com.ibm.mm.sdk.common.dkCollection;
import com.ibm.mm.sdk.common.dkIterator;
import com.ibm.mm.sdk.common.dkService;
import com.ibm.mm.sdk.common.dkWorkFlowServiceFed;
import com.ibm.mm.sdk.cs.DKDatastoreFed;
import com.ibm.mm.sdk.cs.DKWorkFlowServiceFed;
import com.ibm.mm.sdk.cs.PACLMgmtImpFed;
import com.ibm.mm.sdk.internal.PParseSeparatedString;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * This class represent the EIPUser2WF utility.
 */
class EIPUser2WF implements DKConstantFed {
  /**
   * Connected once in main and shared by every method; isWFAdmin fetches its ACL extension, so it
   * must not be called before the connection or after main's cleanup.
   */
  private static DKDatastoreFed ds;
  /**
   * Stays null until EIPUsers2WF creates it, which is why the cleanup in main checks for null
   * before disconnecting.
   */
  private static dkWorkFlowServiceFed wfServiceFed;
  private static DKDatastoreAdminFed dsAdmin;
  private static DKUserMgmtFed usrMgt;
  private static DKACLMgmtFed aclMgt;
  /**
   * These three flags only ever go from false to true during the FDL scan, and each false flag
   * causes its object to be generated and imported.
   */
  private static boolean eipContainerExists = false;
  private static boolean eipCategoryExists = false;
  private static boolean eipProgramExists = false;
  /**
   * Kept static so the workflow service can connect later with the same credentials entered for
   * the datastore.
   */
  private static String userID = "";
  private static String dbName = "";
  private static String passwd = "";

  /**
   * Main method
   */
  public static void main( String[] args ) {
    try {
      // Each prompt reads one line and trims it; if input ends early, readLine returns null and
      // the trim call throws, which the outer catch prints.
      BufferedReader br = new BufferedReader( new InputStreamReader( System.in ), 1 );
 
      System.out.println("Enter EIP database name:");
      dbName = (br.readLine()).trim();
      System.out.println("Enter userID:");
      userID = (br.readLine()).trim();
      System.out.println("Enter password:");
      passwd = (br.readLine()).trim();
      System.out.println("Enter schema:");
      String schema = (br.readLine()).trim();

      ds = new DKDatastoreFed();
      // The schema is passed as a connect option string, so entering S1 gives the option
      // "SCHEMA=S1".
      ds.connect(dbName,userID,passwd, "SCHEMA=" + schema );
      System.out.println(" ds connected ");

      // Once the datastore has connected, the finally block disconnects it and the workflow
      // service even when a step fails.
      try {
        // Administration, user management and ACL management are obtained from the connected
        // datastore, so this must follow connect.
        dsAdmin = (DKDatastoreAdminFed)ds.datastoreDef().datastoreAdmin();
        usrMgt = (DKUserMgmtFed)dsAdmin.userManagement();
        aclMgt = (DKACLMgmtFed)dsAdmin.authorizationMgmt();

        // Any exception from the workflow sync propagates through the finally block below to the
        // outer catch, which prints the stack trace.
        EIPUsers2WF();
      } finally {
        // Disconnects the workflow service only if EIPUsers2WF got far enough to create and
        // connect it.
        if ( wfServiceFed != null && ((dkService)wfServiceFed).isConnected() ) {
	  ((dkService)wfServiceFed).disconnect();
	  wfServiceFed = null;
        }
        // The datastore is disconnected and destroyed last, after the workflow service that was
        // given it with setDatastore.
        ds.disconnect();
        ds.destroy();
        ds = null;
      }
    } catch( Exception e ) {
      e.printStackTrace();
    }

  } 


  /**
   * Utility method to add the EIP users and groups.
   *
   */
  private static void EIPUsers2WF() throws Exception {
    // The workflow service is bound to the already connected datastore and then connected with the
    // credentials read in main.
    wfServiceFed = new DKWorkFlowServiceFed();
    wfServiceFed.setDatastore( ds );
    ((dkService)wfServiceFed).connect(dbName,userID,passwd, "" );
    // One FDL object is used throughout: its export fills the text scanned below, and every later
    // import goes through it too.
    DKFDLFed wfFdl = new DKFDLFed( wfServiceFed );
    String fdlFileName = "temp.fdl";
    String logFileName = "temp.log";
    // call exportFDL to populate the FDL text inside wfFdl.
    wfFdl.exportFDL(fdlFileName, logFileName,"EXPORT STRUCTURE * EXPORT PROCESS_CATEGORY * EXPORT PROGRAM * EXPORT PERSON * EXPORT ROLE * EXPORT GROUP * EXPORT SYSTEM*");
    // get the fdl text
    // store each line as array element
    String fdlOrigText = wfFdl.getFDL();
    // The parser is 1-based, so with three lines, string(1) to string(3) land in fdlLines[0] to
    // fdlLines[2].
    PParseSeparatedString psg = new PParseSeparatedString( fdlOrigText, '\n' );
    int nos = psg.numberOfStrings();
    String fdlLines[] = new String[nos];
    for (int i=0; i<nos; i++) fdlLines[i] = psg.string(i+1);
    // Each of these four keeps the last matching line seen, so if the export holds two GROUP
    // lines, the second one's name is used for every person.
    String codepage  = "";
    String fm_release = "";
    String sysName = "";
    String groupName = ""; // Primary group for current user
    // Line prefixes looked for in the exported FDL
    String EIPCON  = "STRUCTURE 'EIP_CONTAINER'";
    String EIPCON_UPDATE  = "UPDATE STRUCTURE 'EIP_CONTAINER'";
    String EIPCAT  = "PROCESS_CATEGORY 'EIPMQSWF'";
    String EIPCAT_UPDATE  = "UPDATE PROCESS_CATEGORY 'EIPMQSWF'";
    String EIPPRG  = "PROGRAM 'EIP_PROGRAM'";
    String EIPPRG_UPDATE  = "UPDATE PROGRAM 'EIP_PROGRAM'";
    String CODEPAGE_ = "CODEPAGE ";
    String FM_RELEASE_ = "FM_RELEASE ";
    String GROUP_ = "GROUP '";
    String GROUP_UPDATE_ = "UPDATE GROUP '";
    String SYSNAME_ = "SYSTEM '";
    String SYSNAME_UPDATE_ = "UPDATE SYSTEM '";
    String PERSON_ = "PERSON '";
    String PERSON_UPDATE_ = "UPDATE PERSON '";
    String ROLE_ = "ROLE '";
    String ROLE_UPDATE_ = "UPDATE ROLE '";

    // Both sets are keyed by the names between quotes, and the person set is keyed by workflow
    // user IDs, so later lookups must convert datastore names the same way.
    PParsedFDLPersonData pfdlPersonData = new PParsedFDLPersonData();
    PParsedFDLRoleData pfdlRoleData = new PParsedFDLRoleData();
    int flength = fdlLines.length;
    // A test of indexOf(...) == 0 means the line starts with that prefix; a line where the prefix
    // appears later is ignored.
    for (int i=0; i<flength; i++)
    {
      if ( !eipContainerExists )
        if ((fdlLines[i].indexOf( EIPCON ) == 0 ) || (fdlLines[i].indexOf( EIPCON_UPDATE ) == 0 ))
          eipContainerExists = true;
      if ( !eipCategoryExists )
        if ((fdlLines[i].indexOf( EIPCAT ) == 0 ) || (fdlLines[i].indexOf( EIPCAT_UPDATE ) == 0 ))
          eipCategoryExists = true;
      if ( !eipProgramExists )
        if ((fdlLines[i].indexOf( EIPPRG ) == 0 ) || (fdlLines[i].indexOf( EIPPRG_UPDATE ) == 0 ))
          eipProgramExists = true;
      // The whole line is kept, not just its value, because it is copied as is into the header of
      // every generated FDL text.
      if ( fdlLines[i].indexOf( CODEPAGE_ ) == 0 )
        codepage = fdlLines[i];
      if ( fdlLines[i].indexOf( FM_RELEASE_ ) == 0 )
        fm_release = fdlLines[i];
      // The name is the text between the first and last single quotes, so the line GROUP 'G1'
      // yields G1.
      if ((fdlLines[i].indexOf( GROUP_ ) == 0 ) || (fdlLines[i].indexOf( GROUP_UPDATE_ ) == 0 ))
	groupName = fdlLines[i].substring( fdlLines[i].indexOf("'")+1, fdlLines[i].lastIndexOf("'") );
      if ((fdlLines[i].indexOf( SYSNAME_ ) == 0 ) || (fdlLines[i].indexOf( SYSNAME_UPDATE_ ) == 0 ))
	sysName = fdlLines[i].substring( fdlLines[i].indexOf("'")+1, fdlLines[i].lastIndexOf("'") );
      // Persons found in the export are stored with the flag "Y", though only doesPersonExist is
      // consulted below.
      if ((fdlLines[i].indexOf( PERSON_ ) == 0 ) || (fdlLines[i].indexOf( PERSON_UPDATE_ ) == 0 ))
        pfdlPersonData.addPerson( fdlLines[i].substring( fdlLines[i].indexOf("'")+1, fdlLines[i].lastIndexOf("'") ), "Y" );
      if ((fdlLines[i].indexOf( ROLE_ ) == 0 ) || (fdlLines[i].indexOf( ROLE_UPDATE_ ) == 0 ))
        pfdlRoleData.addRole( fdlLines[i].substring( fdlLines[i].indexOf("'")+1, fdlLines[i].lastIndexOf("'") ));

    }
    // The structure is imported before the program, and the program names EIP_CONTAINER as its
    // input and output structure; the category also precedes the person import, which grants
    // rights to process category EIPMQSWF.
    if( !eipContainerExists )
      generateAddEipContainerFDL( codepage, fm_release, wfFdl );
    if( !eipCategoryExists )
      generateAddEipCategoryFDL( codepage, fm_release, wfFdl );
    if( !eipProgramExists )
      generateAddEipProgramFDL( codepage, fm_release, wfFdl );

    // Header for the combined person and role FDL: a comment marker, then the exported code page
    // and release lines, then a blank line.
    Vector myStringVector = new Vector();
    myStringVector.addElement( "//Generated by EIP" );
    myStringVector.addElement( codepage );
    myStringVector.addElement( fm_release );
    myStringVector.addElement( "\n" );
    // iterators over the users and then the groups.


    dkIterator userDefs = usrMgt.listUserDefs().createIterator();
    // A user whose workflow ID was in the export gets a REPLACE PERSON entry, and any other user
    // gets a new PERSON entry.
    while (userDefs.more() )
    {
      DKUserDataFed user = (DKUserDataFed)userDefs.next();
      // The datastore user name is upper-cased and converted to a workflow user ID before the
      // lookup, matching how generateAddOrUpdatePersonFDL names the person.
      if ( pfdlPersonData.doesPersonExist(PWorkflowUtil.getWorkflowUserid(user.getUserName().toUpperCase())) )
        generateAddOrUpdatePersonFDL( user, groupName, sysName, myStringVector, false );
      else
        generateAddOrUpdatePersonFDL( user, groupName, sysName, myStringVector, true );
    }

    // Each user group becomes a workflow role of the same name, looked up as is, without
    // upper-casing.
    dkIterator groupDefs  = usrMgt.listUserGroupDefs().createIterator();
    while ( groupDefs.more() )
    {
      DKUserGroupDataFed group = (DKUserGroupDataFed)groupDefs.next();

      String name = group.getName();
      if ( pfdlRoleData.doesRoleExist(name) )
        generateAddOrUpdateRoleFDL ( name, usrMgt, myStringVector, false );
      else
        generateAddOrUpdateRoleFDL ( name, usrMgt, myStringVector, true );
    }

    // Every element is followed by a newline, so the "\n" header element leaves an empty line in
    // the text.
    StringBuffer buffer = new StringBuffer( 600 );
    int sz = myStringVector.size();
    for ( int i=0; i<sz; i++ )
    {
      buffer.append( (String)myStringVector.elementAt( i ) );
      buffer.append( "\n" );
    }
    String fdl = buffer.toString();

    myStringVector.removeAllElements();
    myStringVector = null;
    // The generated text replaces the exported text and is imported with the same temp file names
    // used for the export.
    wfFdl.setFDL( fdl );
    wfFdl.importFDL( fdlFileName, logFileName, " -o -f" );
  }

  /**
   * Appends one PERSON block for a user: header, description, ID, rights, password, group, system
   * and absence settings, closed by END with the same ID.
   */
  private static void generateAddOrUpdatePersonFDL( DKUserDataFed user, String group,
  	String sysName, Vector myStringVector, boolean isNew ) throws Exception
  {
      // The workflow ID and encrypted password are both derived from the upper-cased user name, so
      // they match the key used in the existence check.
      String userName = user.getUserName().toUpperCase();
      String workflowUserid = PWorkflowUtil.getWorkflowUserid(userName);
      String workflowPW = PWorkflowUtil.getWorkflowEncryptedPW(userName);
      user.getAuthority();

      // The isNew flag only picks the opening keyword; the block's remaining lines are the same
      // for new and existing persons.
      if (isNew == true )
        myStringVector.addElement( "PERSON '" + workflowUserid+ "'" );
      else
        myStringVector.addElement( "REPLACE PERSON '" + workflowUserid+ "'" );
      myStringVector.addElement( "DESCRIPTION \" Updated by EIPUser2WF EIP utility user "+ workflowUserid + " \" " );
      myStringVector.addElement( "PERSON_ID '" + workflowUserid + "'" );
      myStringVector.addElement( "AUTHORIZED_FOR STAFF" );

      // If WF admin, add some user option
      if ( isWFAdmin (user))
      {
        // Users that isWFAdmin reports as holding the super workflow privilege get these extra
        // rights and administer the EIPMQSWF category; other users only get access to that
        // category.
        myStringVector.addElement( "AUTHORIZED_FOR AUTHORIZATION" );
        myStringVector.addElement( "AUTHORIZED_FOR OPERATION" );
        myStringVector.addElement( "AUTHORIZED_FOR TOPOLOGY" );
        myStringVector.addElement( "AUTHORIZED_FOR PROCESS_MODELING" );
        myStringVector.addElement( "AUTHORIZED_FOR WORKITEMS_OF ALL" );
        myStringVector.addElement( "AUTHORIZED_FOR PROCESS_CATEGORY 'EIPMQSWF' AS_ADMINISTRATOR" );
      }
      else
      {
        myStringVector.addElement( "AUTHORIZED_FOR PROCESS_CATEGORY 'EIPMQSWF'" );
      }

      // Every person gets the group and system names taken from the export scan, which are empty
      // strings if the export had no such lines.
      myStringVector.addElement( "PASSWORD '" + workflowPW + "'"  );
      myStringVector.addElement( "GROUP '" + group + "'" );
      myStringVector.addElement( "SYSTEM '"+ sysName + "'" );
      myStringVector.addElement( "IS_NOT_ABSENT" );
      myStringVector.addElement( "DO NOT RESET_ABSENT" );
      myStringVector.addElement( "END '" + workflowUserid + "'" );
  }

  /**
   * Appends one ROLE or UPDATE ROLE block for a user group, listing the group's members as related
   * persons.
   */
  private static void generateAddOrUpdateRoleFDL( String roleName, DKUserMgmtFed usrMgt,
  	Vector myStringVector, boolean isNew ) throws Exception
  {
      if (isNew == true )
        myStringVector.addElement( "ROLE '" + roleName + "'"  );
      else
        myStringVector.addElement( "UPDATE ROLE '" + roleName + "'"  );
      myStringVector.addElement( "DESCRIPTION \" Generated by EIP group \" " );

      // Each member is converted like a person name, so if the IDs come out as A and B, the line
      // reads RELATED_PERSON  'A'  'B' .
      String[] listUserName = usrMgt.listGroupUsers( roleName );
      String relatedPerson = "";
      for ( int j = 0; j < listUserName.length; j++)
      {
        String tmp = listUserName[j].toUpperCase();
        tmp = PWorkflowUtil.getWorkflowUserid(tmp);
        relatedPerson += " '" + tmp + "' ";
      }
      if (relatedPerson != "")
        myStringVector.addElement( "RELATED_PERSON " + relatedPerson );
      myStringVector.addElement( "END '" + roleName + "'" );

  }

  /**
   * Generate FDL for new data structure EIP_CONTAINER
   *
   */
  private static void generateAddEipContainerFDL( String codepage, String fm_release,
       DKFDLFed wfFdl ) throws DKException, Exception
  {
    // Builds a standalone FDL text with the same header lines as the main import, followed by the
    // EIP_CONTAINER structure definition.
    Vector myStringVector = new Vector();
    myStringVector.addElement( "//Generated by EIP" );
    myStringVector.addElement( codepage );
    myStringVector.addElement( fm_release );
    myStringVector.addElement( "\n" );
    myStringVector.addElement( "// ---------------------------------------------------------------------------");
    myStringVector.addElement( "// EIP Workflow DataStructure                                                                                       ");
    myStringVector.addElement( "// ---------------------------------------------------------------------------");
    // Each member line gives a quoted name, a type and a description, ending with a semicolon.
    myStringVector.addElement( "STRUCTURE 'EIP_CONTAINER'" );
    myStringVector.addElement( " DESCRIPTION \"EIP input and output container\"");
    myStringVector.addElement( " 'ActivityNode'              : STRING       DESCRIPTION \"activity node\";");
    myStringVector.addElement( " 'ActivityName'              : STRING       DESCRIPTION \"activity name\";");
    myStringVector.addElement( " 'WorkPacketID'              : STRING       DESCRIPTION \"work packet id\";");
    myStringVector.addElement( " 'PersistentID'              : STRING       DESCRIPTION \"Persistent item ID\";");
    myStringVector.addElement( " 'SemanticClassification'        : LONG       DESCRIPTION \"SemanticClassification\";");
    myStringVector.addElement( " 'ShowUserVariableDialog'        : STRING       DESCRIPTION \"Dialog display switch\";");
    myStringVector.addElement( " 'EventFulfilled'        : STRING       DESCRIPTION \"Name of event fulfilled\";");
    myStringVector.addElement( " 'EventSubScribed' : STRING       DESCRIPTION \"Name of event subscribed\";");
    myStringVector.addElement( " 'EventType'           : STRING       DESCRIPTION \"Folder(F) or Search Template(S)\";");
    myStringVector.addElement( " 'EventInterval'        : STRING       DESCRIPTION \"Interval to check event\";");
    myStringVector.addElement( " 'CollectionTest'        : STRING       DESCRIPTION \"Collection point test\";");
    myStringVector.addElement( " 'ActionList'              : STRING       DESCRIPTION \"action list\";");
    myStringVector.addElement( " 'ActionPerformed'       : STRING       DESCRIPTION \"action performed by user\";");
    myStringVector.addElement( " 'Priority'                     : LONG              DESCRIPTION \"Item Priority\";");
    myStringVector.addElement( " 'UserVariablePrompt'       : STRING(5) DESCRIPTION \"user variable user prompt\";");
    myStringVector.addElement( " 'UserVariableName'       : STRING(5) DESCRIPTION \"user variable name \";");
    myStringVector.addElement( " 'UserVariableValue'       : STRING(5) DESCRIPTION \"user variable value\";");
    myStringVector.addElement( " 'UserVariableShowUser'       : STRING(5) DESCRIPTION \"user variable show user flag\";");
    myStringVector.addElement( " 'AdhocUserId'       : STRING DESCRIPTION \"Adhoc workflow userid\";");
    myStringVector.addElement( " END 'EIP_CONTAINER'" );
    myStringVector.addElement( "\n" );

    writeUpdateFDL ( myStringVector, wfFdl );


  }

    /**
   * Generate FDL for new process category EIPMQSWF
   *
   */
  private static void generateAddEipCategoryFDL( String codepage, String fm_release,
       DKFDLFed wfFdl ) throws DKException, Exception
  {
    // Defines only the EIPMQSWF process category, which the person blocks refer to for their
    // rights.
    Vector myStringVector = new Vector();
    myStringVector.addElement( "//Generated by EIP" );
    myStringVector.addElement( codepage );
    myStringVector.addElement( fm_release );
    myStringVector.addElement( "\n" );
    myStringVector.addElement( "PROCESS_CATEGORY 'EIPMQSWF'" );
    myStringVector.addElement( "END 'EIPMQSWF'" );

    writeUpdateFDL ( myStringVector, wfFdl );

  }

    /**
   * Generate FDL for new program EIP_PROGRAM
   *
   */
  private static void generateAddEipProgramFDL( String codepage, String fm_release,
       DKFDLFed wfFdl ) throws DKException, Exception
  {
    Vector myStringVector = new Vector();
    myStringVector.addElement( "//Generated by EIP" );
    myStringVector.addElement( codepage );
    myStringVector.addElement( fm_release );
    myStringVector.addElement( "\n" );
    // The program names EIP_CONTAINER for both its input and output structures.
    myStringVector.addElement( "PROGRAM 'EIP_PROGRAM' ( 'EIP_CONTAINER', 'EIP_CONTAINER' )" );
    myStringVector.addElement( "  WINNT EXE PATH_AND_FILENAME \"notepad.exe\" " );
    myStringVector.addElement( "END 'EIP_PROGRAM'" );

    writeUpdateFDL ( myStringVector, wfFdl );

  }

  /**
   * Joins the lines with newlines, puts the text into the FDL object and imports it at once, so
   * each missing object is created before the combined person and role import.
   */
  private static void writeUpdateFDL( Vector myStringVector, DKFDLFed wfFdl  ) throws DKException, Exception
  {
    String fdlFileName = "temp.fdl";
    String logFileName = "temp.log";
    StringBuffer buffer = new StringBuffer( 600 );
    int sz = myStringVector.size();
    for ( int i=0; i<sz; i++ )
    {
      buffer.append( (String)myStringVector.elementAt( i ) );
      buffer.append( "\n" );
    }
    String fdl = buffer.toString();

    // The caller's vector is emptied here, so it cannot be reused afterwards.
    myStringVector.removeAllElements();
    myStringVector = null;
    wfFdl.setFDL( fdl );
    wfFdl.importFDL( fdlFileName, logFileName, " -o -f" );

  }

  /**
   * Returns true only if the user's privilege set contains a privilege named WFSuperWorkFlowPriv,
   * compared without regard to case.
   */
  public static boolean isWFAdmin(DKUserDataFed user) throws DKException, Exception
  {
      // Uses the static datastore, so main must have connected it before this is called.
      PACLMgmtImpFed paclmgt = (PACLMgmtImpFed)ds.getExtension("PACLMgmtFed");
      long codeset = 0;
      dkCollection privcollection = null;
      String setname = user.getPrivSetName();
      // A nonempty set name takes precedence; the numeric set code is consulted only when the name
      // is null or empty.
      if (setname != null && setname.length()>0)
      {
        privcollection = paclmgt.listPrivInSet(setname);
      }
      else
      {
        // A code below 1 means no set is assigned, so the user is treated as not an administrator
        // and no privilege list is fetched.
        codeset = (int)user.getPrivSetCode();
        if (codeset < 1) return false;
        privcollection = (dkCollection)paclmgt.listPrivInSet((int)codeset);
      }

      dkIterator iterprivcollection = privcollection.createIterator();
      while (iterprivcollection.more())
      {
        DKPrivilegeFed priv = (DKPrivilegeFed)iterprivcollection.next();
        String name = priv.getName();
        if(name.equalsIgnoreCase("WFSuperWorkFlowPriv")) return true;
      }
      // Reached when the set holds no matching privilege, including when it is empty.
      return false;
  }

}
