// Stand-in for Facebook Audience Network (an ad service, not rebuilt here): no ad ever fills.
package com.facebook.ads;

public class AdError {
    public static final int NETWORK_ERROR_CODE = 1000;
    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int errorCode;

    /**
     * Takes only a code, with no message, unlike the SDK's AdError.
     */
    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
