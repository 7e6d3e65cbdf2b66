/*
 * Checks each command through the AirAppExample helpers, reading its result where it lands: the
 * latest AlertDialog, the next Activity started, or status events printed to the shared output.
 * Each check calls startApp first, which resets Firebase, the Activity and that buffer.
 */
package com.zalvolio.firebase.dynamicLinks;

import static com.zalvolio.firebase.dynamicLinks.AirAppExample.call;
import static com.zalvolio.firebase.dynamicLinks.AirAppExample.output;
import static com.zalvolio.firebase.dynamicLinks.AirAppExample.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MyExtensionTest {

    @Test
    public void isTestVersionShowsDemoDialogThatCannotBeCancelled() {
        // startApp is needed even without a link, since it sets the Activity that contexts get and
        // clears earlier output.
        startApp(null);
        call(new MyExtension(), "isTestVersion");
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("DEMO ANE!", dialog.getTitle());
        assertTrue(dialog.getMessage().toString().contains(ExConsts.ANE_NAME));
        assertFalse(dialog.isCancelable());
    }

    @Test
    public void shareDeepLinkStartsChooserAroundTextIntent() {
        Activity activity = startApp(null);
        call(new MyExtension(), "shareDeepLink", "Share via", "https://example.com/item");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://example.com/item", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void checkDynamicLinksSendsLinkAndInvitationId() throws InterruptedException {
        // The level is the link, then "|||", then the invitation id. Here the id 7 from the query
        // follows the separator; without it the id side is empty; with no deep link ("") or no
        // link data (null) both sides are empty.
        assertEquals("https://example.com/o?invitationId=7|||7", check("https://example.com/o?invitationId=7"));
        assertEquals("https://example.com/o|||", check("https://example.com/o"));
        assertEquals("|||", check(""));
        assertEquals("|||", check(null));
    }

    private static String check(String link) throws InterruptedException {
        startApp(link);
        call(new MyExtension(), "checkDynamicLinks");
        // Status events print as code, a space and level, so the text after the first
        // "DYNAMIC_LINKS_CHECK " up to the line end is the level. If no event came within ten
        // seconds, index 1 does not exist and the test fails with an exception.
        String event = ExConsts.DYNAMIC_LINKS_CHECK + " ";
        AirAppExample.runUntil(event);
        return output.toString().split(event)[1].split("\n")[0];
    }

    @Test
    public void bothExtensionsCreateWorkingContextsAndDisposeThem() {
        startApp(null);
        // Disposing right after the call leaves the dialog on screen but must reset the static
        // AS3_CONTEXT to null.
        call(new com.zalvolio.dependency.firebase.dynamicLinks.MyExtension(), "isTestVersion").dispose();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(com.zalvolio.dependency.firebase.dynamicLinks.MyExtension.AS3_CONTEXT);

        call(new MyExtension(), "isTestVersion").dispose();
        assertNull(MyExtension.AS3_CONTEXT);
        // With no context left, the test expects this dispatch to show in the output with
        // "MyExtension: ", the form overrideAir's toTrace prints for that class name.
        MyExtension.toDispatch(ExConsts.DYNAMIC_LINKS_CHECK, "|||");
        assertTrue(output.toString().contains("MyExtension: "));
    }
}
