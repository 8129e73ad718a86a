import java.util.Hashtable;
import java.util.Vector;

/**
 * This class represents the PParsedFDLRoleData util
 */
class PParsedFDLRoleData
{
  private Hashtable roles = null; // role name, null --> no; <String>name --> yes
  private Vector roleNames = null; // for listing out
  private Hashtable personsRoles = null; // to keep person and its roles; not used

  PParsedFDLRoleData()
  {
    roles = new Hashtable();
    roleNames = new Vector(); // for listing out
  }

  /**
   * addRole - adds a role to the saved role data.
   *
   */
  void addRole (String roleName )
  {
        roles.put( roleName, roleName);
        roleNames.addElement( roleName ); // for listing out
  }

  boolean doesRoleExist( String roleName )
  {
        String name = (String)roles.get( roleName );
        if ( name == null )
          return false;
        else
          return true;
  }

  Vector getRoles() { return roleNames; }
}
