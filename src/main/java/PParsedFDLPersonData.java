import java.util.Hashtable;
import java.util.Vector;

/**
 * This class represents the PParsedFDLPersonData util.
 */
class PParsedFDLPersonData
{
  private Hashtable persons = null; // person name, null --> no; <String>Y/N --> yes
  private Vector personNames = null; // for listing out

    PParsedFDLPersonData( )
    {
      persons = new Hashtable();
      personNames = new Vector(); // for listing out
    }

  void addPerson (String personName, String admin)
  {
        persons.put( personName, admin);
        personNames.addElement( personName ); // for listing out
  }

  boolean doesPersonExist ( String personName )
  {
        String admin = (String)persons.get( personName );
        if ( admin == null )
          return false;
        else
          return true;
  }

  /**
   * isPersonAdministrator - tells whether the person is marked as
   * WorkFlow Administrator
   *
   */
  boolean isPersonAdministrator( String personName )
  {
    String admin = (String)persons.get( personName );
    if (admin == null) return false;
    if (admin.equals("Y")) return true;
    return false;
  }

  Vector getPersons() { return personNames; }


}
