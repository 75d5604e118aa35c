package com.cynovio.android.push.api;

import com.cynovio.android.util.StringMerger;

/**
 * Host names of the push servers, one per service zone.
 */
public class PushServerHosts {
    /**
     * One host per service zone; PushApiUrls uses zone b or c here and the default host for every
     * other zone.
     */
    public static final String zoneBAuthority = StringMerger.a("apaaips.lu.os.o", "lh-p-uhcodtatcm");

    public static final String zoneCAuthority = StringMerger.a("bt-p-uhcodtatcm", "eaaips.lu.os.o");

    public static final String defaultAuthority = StringMerger.a("aips.lu.os.o", "p-uhcodtatcm");

    private PushServerHosts() {
    }
}
