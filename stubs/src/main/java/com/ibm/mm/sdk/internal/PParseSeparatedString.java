// Stand-in for the datastore SDK, which no registry serves (see README): not the real library.
package com.ibm.mm.sdk.internal;

import java.util.regex.Pattern;

/** Splits a text at a separator; the strings are numbered from 1. */
public class PParseSeparatedString {
  private final String[] strings;

  public PParseSeparatedString( String text, char separator ) {
    strings = text.split( Pattern.quote( String.valueOf( separator ) ), -1 );
  }

  public int numberOfStrings() {
    return strings.length;
  }

  public String string( int number ) {
    return strings[number - 1];
  }
}
