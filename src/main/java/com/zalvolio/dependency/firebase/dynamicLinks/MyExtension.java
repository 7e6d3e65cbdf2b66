package com.zalvolio.dependency.firebase.dynamicLinks;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.zalvolio.firebase.dynamicLinks.MyContext;

public class MyExtension implements FREExtension {
    /**
     * Holds the last created context; each createContext call replaces it, so only the newest
     * context is reachable here.
     */
    public static FREContext AS3_CONTEXT;

    @Override
    public void initialize() {
        //This method is called immediately after the runtime loads the extension.
        //The method is provided for any initializing code you might need to execute.
    }

    @Override
    public FREContext createContext(String s) {
        //This method should return a newly-created FREContext instance.
        //If the extension implementation wants to control the set of ActionScript properties
        //	and functions available in a context, it should define an implementation of FREContext that supports that context.
        AS3_CONTEXT = new MyContext();
        return AS3_CONTEXT;
    }

    @Override
    public void dispose() {
        //This method is called at any time when all context are disposed.
        //The method is provided for any cleanup code you might need to execute.
        AS3_CONTEXT.dispose();
        // dispose needs a created context first, otherwise AS3_CONTEXT.dispose() throws
        // NullPointerException.
        AS3_CONTEXT = null;
    }

}
