// Stand-in for the datastore SDK, which no registry serves (see README): not the real library.
package com.ibm.mm.sdk.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/** Maps a datastore user name to its workflow user id and password. */
public class PWorkflowUtil {
  public static String getWorkflowUserid( String name ) {
    return name;
  }

  /** The SHA-256 digest of the name, in hex. */
  public static String getWorkflowEncryptedPW( String name ) throws NoSuchAlgorithmException {
    byte[] digest = MessageDigest.getInstance( "SHA-256" ).digest( name.getBytes( StandardCharsets.UTF_8 ) );
    return HexFormat.of().formatHex( digest );
  }
}
