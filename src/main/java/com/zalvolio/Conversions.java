/*
 * Reads values passed in from ActionScript as Java types; any failure gives null, so callers must
 * test for null.
 */
package com.zalvolio;

import com.adobe.fre.FREObject;

public class Conversions {

    /** The object's string, or null when it is null or cannot be read. */
    public static String AirToJava_String(FREObject object) {
        try {
            return object.getAsString();
        } catch (Exception e) {
            return null;
        }
    }

}
