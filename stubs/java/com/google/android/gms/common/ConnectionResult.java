// Stand-in for Google Play Services' connection result.
package com.google.android.gms.common;

public class ConnectionResult {
}
