/*
 * Names shared across the extension: its own name and the event codes it dispatches.
 */
package com.zalvolio.firebase.dynamicLinks;

public class ExConsts {
    public static final String ANE_NAME = "FirebaseDynamicLinks";
    // Status-event code that carries the result of checkDynamicLinks to AIR.
    public static final String DYNAMIC_LINKS_CHECK = "DYNAMIC_LINKS_CHECK";
}
