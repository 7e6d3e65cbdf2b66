// Stand-in for the AIR runtime's Java API: one ActionScript value, here a string.
package com.adobe.fre;

public class FREObject {
    private final String value;

    private FREObject(String value) {
        this.value = value;
    }

    public static FREObject newObject(String value) {
        return new FREObject(value);
    }

    /**
     * Never throws in this stub, unlike AIR's getAsString, which throws on non-string values.
     */
    public String getAsString() {
        return value;
    }
}
