// Stand-in for the maker's in-app purchase SDK type com.cynovio.android.iap.mobill.MobillResult (missing), written from
// its caller MobillException, which only names it; it has no members.
package com.cynovio.android.iap.mobill;

public class MobillResult {
}
