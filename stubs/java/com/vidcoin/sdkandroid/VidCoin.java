// Stand-in for the VidCoin SDK: no ad is loaded or shown.
package com.vidcoin.sdkandroid;

public final class VidCoin {
}
