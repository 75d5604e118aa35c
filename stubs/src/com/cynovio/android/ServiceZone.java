// Stand-in for the maker's SDK enum com.cynovio.android.ServiceZone (missing), written from its callers
// PushApiClient and PushApiUrls: the service zone that picks the push server's host.
package com.cynovio.android;

/**
 * Service zone of the maker's servers: {@code b} and {@code c} have their own push hosts, {@code a} (the
 * default) the default host.
 */
public enum ServiceZone {
    a, b, c
}
