// Stand-in for the MSA OAID SDK's IIdentifierListener (vendor SDK, not served): receives
// whether the device ids are supported, and their supplier.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
