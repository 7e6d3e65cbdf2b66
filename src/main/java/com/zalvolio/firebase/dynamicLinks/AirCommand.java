/*
 * Runs the commands that AIR sends to this function. The first argument must name an enum
 * constant, and call routes it to a demo-version dialog, a pending dynamic-link check or a share
 * chooser. Each call stores the context's activity before routing, so the helpers can use it.
 * Dynamic-link results come back later as status events through MyExtension.toDispatch, because
 * call itself always returns null.
 */
package com.zalvolio.firebase.dynamicLinks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.zalvolio.Conversions;

public class AirCommand implements FREFunction {
	/*
	 * The following enum is holding different methods that you have called from AIR
	 * --- PLEASE PAY ATTENTION: the enum members should have the same string as the commands sent from AIR
	 **/
	private enum commands {isTestVersion, checkDynamicLinks, shareDeepLink}
	/**
	 * Overwritten on every call, so helpers always use the activity of the latest context.
	 */
	private Activity _activity;
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		String command = Conversions.AirToJava_String(args[0]);
		_activity = context.getActivity();

		// valueOf is case-sensitive and throws IllegalArgumentException when the string matches no
		// constant.
		switch (commands.valueOf(command)) {
			case isTestVersion:
				showTestVersionDialog();
				break;

			case checkDynamicLinks:
				checkDynamicLinks();
				break;

			case shareDeepLink:
				// Only this command reads past args[0]: args[1] is the chooser title and args[2]
				// is the text to share.
				String chooserTitle = Conversions.AirToJava_String(args[1]);
				String deepLink = Conversions.AirToJava_String(args[2]);
				shareDeepLink(chooserTitle, deepLink);
				break;
		}

		return null;
	}

	/**
	 * Sends a trace message
	 */
	private void toTrace(String data) {
		com.zalvolio.dependency.overrideAir.MyExtension.toTrace(ExConsts.ANE_NAME, getClass().getSimpleName(), data);
	}

	/**
	 * Shows the dialog explaining that you are using the trial version of the ANE
	 */
	private void showTestVersionDialog() {
		// The dialog appears only when both checks fail.
		if(com.zalvolio.dependency.overrideAir.MyExtension.hasAnyDemoAne()) return;
		if(com.zalvolio.dependency.overrideAir.MyExtension.isAneRegistered(ExConsts.ANE_NAME)) return;

		AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
		builder.setTitle("DEMO ANE!");
		builder.setMessage("The library '" + ExConsts.ANE_NAME +  "' is not registered!");
		builder.setCancelable(false);
		builder.setPositiveButton("OK", (dialogInt, i) -> dialogInt.dismiss());
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	private void checkDynamicLinks(){
		toTrace("checkDynamicLinks started...");

		OnSuccessListener successListener = new OnSuccessListener<PendingDynamicLinkData>() {
			@Override
			public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
				// Both values start empty, so an event is still sent when there is no link.
				String lnk = "";
				String invID = "";
				// Get deep link from result (may be null if no link is found)
				if (pendingDynamicLinkData != null && pendingDynamicLinkData.getLink() != null) {
					Uri deepLink = pendingDynamicLinkData.getLink();

					lnk = deepLink.toString();
					// If the parameter is absent this gives false. For "?invitationId=abc" it
					// gives true, and invID becomes "abc".
					boolean isInvitation = deepLink.getBooleanQueryParameter("invitationId", false);
					if(isInvitation){
						invID = deepLink.getQueryParameter("invitationId");
					}
				}

				// The data is "link|||invitationId". A link with no invitation gives "link|||".
				MyExtension.toDispatch(ExConsts.DYNAMIC_LINKS_CHECK, lnk + "|||" + invID);
			}
		};
		
		OnFailureListener failureListener = new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
				toTrace("getDynamicLink:onFailure: " + e);
				// On failure both parts are empty, so listeners always get the same two-part
				// format.
				MyExtension.toDispatch(ExConsts.DYNAMIC_LINKS_CHECK, "|||");
			}
		};
		
		// Registering the listeners with the activity removes them when that activity stops.
		FirebaseDynamicLinks.getInstance().getDynamicLink(_activity.getIntent()).addOnSuccessListener(_activity, successListener).addOnFailureListener(_activity, failureListener);
	}

	private void shareDeepLink(String chooserTitle, String deepLink){
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, deepLink);
		_activity.startActivity(Intent.createChooser(sendIntent, chooserTitle));
	}

}
