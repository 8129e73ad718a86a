// Stand-in for the datastore SDK, which no registry serves (see README): not the real library.
package com.ibm.mm.sdk.common;

/** The SDK's constants; the utility implements this type but uses none of them. */
public interface DKConstantFed {
}
