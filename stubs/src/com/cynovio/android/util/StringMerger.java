// Stand-in for the maker's SDK class com.cynovio.android.util.StringMerger (missing). The SDK hides the push servers'
// host names in it (PushServerHosts); this stand-in decodes nothing: it answers with the push server that the run
// names in the system property "cynovio.push.host" (pom.xml's surefire argLine: the stub server's push stand-in).
package com.cynovio.android.util;

public final class StringMerger {
    private StringMerger() {
    }

    public static String a(String first, String second) {
        return System.getProperty("cynovio.push.host");
    }
}
