/*
 * Stand-in for the consent SDK's ConsentInformation, which no registry here serves. The ads SDK
 * is not rebuilt, and nothing here implements it.
 */
package com.google.android.ump;

public interface ConsentInformation {

    /** The consent statuses that getConsentStatus gives. */
    @interface ConsentStatus {
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    int getConsentStatus();

    boolean isConsentFormAvailable();
}
