// Stand-in for the BribeTra ad SDK: no ad is loaded or shown.
package com.bribetra.sdk.mediation.k;

public interface b {
}
