/*
 * Gives AIR one function, "command", backed by AirCommand; the context holds no state of its own,
 * so dispose has nothing to release.
 */
package com.zalvolio.firebase.dynamicLinks;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

public class MyContext extends FREContext {

    @Override
    public Map<String, FREFunction> getFunctions() {
        // One function for every call from AIR; AirCommand reads the command from args[0].
        Map<String, FREFunction> functions = new HashMap<>();
        functions.put("command", new AirCommand());
        return functions;
    }

    @Override
    public void dispose() {
    }

}
