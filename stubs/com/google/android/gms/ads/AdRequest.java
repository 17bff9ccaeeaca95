// Stand-in (stubs/, named in the README): the real library is not served here.
package com.google.android.gms.ads;

/**
 * Stand-in for an ad request; there is no ad network to send it to.
 */
public final class AdRequest {

    /** The error code a load reports when the network has no ad to give. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
