// Stand-in for the MSA OAID SDK's IdSupplier (vendor SDK, not served): hands out the device's
// advertising id (OAID).
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
