/*
 * Under Robolectric, plays the host side of an AIR app using this extension, then makes one call
 * of its function. startApp readies Firebase and an Activity, optionally with dynamic-link data in
 * the launch intent, and hands that Activity to FREContext. call then loads an extension and
 * invokes "command", and runUntil drives the main looper until some expected text has been
 * printed. Everything printed is copied into the shared static output buffer, which tests search
 * for status events and traces, so startApp must run first in each test to clear it.
 */
package com.zalvolio.firebase.dynamicLinks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;

/** Plays the AIR app that loads this extension: the host's part, then one call of "command" (see README). */
@RunWith(RobolectricTestRunner.class)
public class AirAppExample {
    /** A copy of what the stand-ins print: status events and traces. */
    static final ByteArrayOutputStream output = new ByteArrayOutputStream();

    static {
        // Keeps the real console, so text still shows, while every byte is also copied into the
        // buffer that runUntil and the tests search.
        PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                output.write(b);
            }
        }, true));
    }

    /** Sets up Firebase as an AIR app's manifest does and starts its Activity with the link, if any ("": none in the data). */
    static Activity startApp(String link) {
        // The buffer is static and shared by all tests, so text printed by an earlier run is
        // dropped here.
        output.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Registers the Dynamic Links registrar in the ComponentDiscoveryService meta-data, as a
        // merged manifest would, so that FirebaseApp discovers the Dynamic Links component.
        ServiceInfo discovery = new ServiceInfo();
        discovery.packageName = app.getPackageName();
        discovery.name = "com.google.firebase.components.ComponentDiscoveryService";
        discovery.metaData = new Bundle();
        discovery.metaData.putString("com.google.firebase.components:com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar",
                "com.google.firebase.components.ComponentRegistrar");
        shadowOf(app.getPackageManager()).addOrUpdateService(discovery);
        app.getApplicationInfo().metaData = new Bundle();
        app.getApplicationInfo().metaData.putInt("com.google.android.gms.version", 12451000);
        // initializeApp throws if a default app already exists, so one left by an earlier test is
        // cleared first.
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                .setApplicationId("1:1:android:1").setApiKey("api-key").build());

        // Example: a null link adds no extra at all; "" adds link data whose deep link is null;
        // any other text becomes the deep link, under the extra key Firebase reads link data from.
        Intent launch = new Intent(app, Activity.class);
        if (link != null) {
            SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData(null, link.isEmpty() ? null : link, 0, 0L, null, null),
                    launch, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        }
        // setup() takes the Activity through create, start and resume. The static activity is set
        // after that and must be set before call, because contexts read it from there.
        Activity activity = Robolectric.buildActivity(Activity.class, launch).setup().get();
        FREContext.setActivity(activity);
        return activity;
    }

    /** Loads the extension as AIR does and calls its one function. */
    static FREExtension call(FREExtension extension, String... args) {
        extension.initialize();
        FREContext context = extension.createContext("");
        // Each argument becomes a string FREObject in order, so args[0] is always the command
        // name.
        context.getFunctions().get("command").call(context, Arrays.stream(args).map(FREObject::newObject).toArray(FREObject[]::new));
        return extension;
    }

    /** Runs the main looper, for ten seconds at most, until the stand-ins have printed the text. */
    static void runUntil(String text) throws InterruptedException {
        // 1000 rounds of 10 ms give the ten-second cap, and on timeout the method returns
        // silently. Every output contains an empty text, so runUntil("") returns at once without
        // idling.
        for (int i = 0; i < 1000 && !output.toString().contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void run() throws InterruptedException {
        // System properties choose the run: link (absent means no link data), command
        // (checkDynamicLinks by default) and comma-separated args.
        Activity activity = startApp(System.getProperty("link"));
        String command = System.getProperty("command", "checkDynamicLinks");
        call(new MyExtension(), (command + "," + System.getProperty("args", "")).split(","));
        // Only checkDynamicLinks answers through a status event; other commands pass "" and so
        // don't wait.
        runUntil(command.equals("checkDynamicLinks") ? ExConsts.DYNAMIC_LINKS_CHECK : "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        }
        // getNextStartedActivity also removes the intent from the shadow's queue, so it can be
        // read only once.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        if (chooser != null) {
            Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("chooser: " + chooser.getStringExtra(Intent.EXTRA_TITLE) + " / " + shared.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
