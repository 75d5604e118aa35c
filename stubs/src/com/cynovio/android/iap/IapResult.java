// Stand-in for the maker's in-app purchase SDK type com.cynovio.android.iap.IapResult (missing), written from its callers
// (IapException, GoogleIapService, OneStoreIapService), which only name it; it has no members.
package com.cynovio.android.iap;

public class IapResult {
}
