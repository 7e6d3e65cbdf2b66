// Stand-in for the OverrideAir extension: traces go to standard output, and its licence answers
// always say unregistered, so the demo check stays in force.
package com.zalvolio.dependency.overrideAir;

public class MyExtension {
    public static void toTrace(String aneName, String className, String data) {
        System.out.println("[" + aneName + "] " + className + ": " + data);
    }

    public static boolean isAneRegistered(String aneName) {
        return false;
    }

    public static boolean hasAnyDemoAne() {
        return false;
    }
}
