/*
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves. Only the members that
 * the app calls; no ad service is reachable, so every load answers onError with a no-fill AdError.
 */
package com.facebook.ads;

/**
 * Holds a message only; the SDK's AdError also carries an error code, read with getErrorCode.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
