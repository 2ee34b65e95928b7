/*
 * Stand-in for the ads consent manager. The ads SDK is not rebuilt: no consent manager is
 * present, so instance stays null.
 */
package com.drarofen.articuli.common.ads;

import com.google.android.ump.ConsentInformation;

public class ConsentManager {

    /** The consent manager, when one is present. */
    public static ConsentManager instance;

    /** Its consent information. */
    public ConsentInformation consentInformation;
}
