/*
 * Robolectric tests for the KongHong activity. Each test launches the app's launcher activity
 * anew, calls one of its bridge methods and checks the effect through Android shadows and through
 * log lines. The log tags act as probes: calls toward the native side appear under "cocos2dcpp",
 * the analytics and billing stubs write under "MobileAgent" and "Purchase", and the activity
 * writes under "MMDebug" and "KongHong Debug".
 */
package com.game.hk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.welvelia.paokugame.R;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KongHongTest
{
	private KongHong activity;

	@Before
	public void launch() throws Exception
	{
		// MMNetIAP keeps a static instance; clearing it makes each launch set up billing again,
		// which start() checks through the "Init Finished" line.
		MMNetIAP.mmiap = null;
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class comes from the manifest's launcher intent, so the cast below also fails if
		// KongHong is not the launcher.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		activity = (KongHong) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/**
	 * Gives the message texts logged under one tag in order. ShadowLog keeps them for the whole
	 * test, so later checks see earlier lines too.
	 */
	private static List<String> logs(String tag)
	{
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
		{
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void start()
	{
		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content instanceof Cocos2dxGLSurfaceView);
		int immersive = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		// The mask ignores other flags and requires all three immersive flags to be set.
		assertEquals(immersive, content.getSystemUiVisibility() & immersive);
		assertEquals(1, activity.getSelfOperatorInt());
		assertEquals(activity, KongHong.getCurrentActivity());
		assertTrue(logs("MMDebug").contains("Init Finished, Status Code: 100"));
		assertTrue(logs("MobileAgent").contains("onResume: com.game.hk.KongHong"));
	}

	@Test
	public void getDeviceString() throws Exception
	{
		Settings.System.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id");
		// Build.SERIAL is a static final field, so it is set by reflection.
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "serial-no");
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");
		assertEquals("YOUR_APP_ID", activity.getDeviceString(0));
		assertEquals("android-id", activity.getDeviceString(3));
		assertEquals("serial-no", activity.getDeviceString(4));
		assertEquals("460001234567890", activity.getDeviceString(5));
		assertEquals("1.0", activity.getDeviceString(7));
		// Index 6 is expected to give the four-letter string "null", not a null reference.
		assertEquals("null", activity.getDeviceString(6));
	}

	@Test
	public void playVideo()
	{
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		activity.playVideo("/sdcard/opening.mp4", true);
		// Child 1 is the video view, because playVideo adds it beside the game view at child 0.
		VideoView video = (VideoView) content.getChildAt(1);
		assertEquals("/sdcard/opening.mp4", shadowOf(video).getVideoPath());
		// Completion is fired by hand through the shadow's listener; the listener never reads its
		// MediaPlayer argument, so null is enough.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertNull(video.getParent());
		assertEquals(List.of("videoCallback"), logs("cocos2dcpp"));

		activity.playVideo("/sdcard/ending.mp4", false);
		shadowOf((VideoView) content.getChildAt(1)).getOnCompletionListener().onCompletion(null);
		// With beCall false the view is still removed, and no second "videoCallback" line appears.
		assertEquals(1, content.getChildCount());
		assertEquals(List.of("videoCallback"), logs("cocos2dcpp"));
	}

	@Test
	public void openUrl()
	{
		activity.openUrl("http://example.com/game");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.com/game", intent.getDataString());
	}

	@Test
	public void copyToClipboard()
	{
		activity.copyToClipboard("邀请码 42");
		ClipboardManager clip = activity.getSystemService(ClipboardManager.class);
		assertEquals("邀请码 42", clip.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void pushMiscellaneousEvent()
	{
		activity.pushMiscellaneousEvent(1, "新纪录!");
		// Event type 1 shows the text as a custom toast, in the view with id R.id.message.
		assertTrue(ShadowToast.showedCustomToast("新纪录!", R.id.message));

		// Event type 10 sends an analytics event and logs the text.
		activity.pushMiscellaneousEvent(10, "level 1");
		assertTrue(logs("MobileAgent").contains("onEvent: BugParkour_StartEvent"));
		assertTrue(logs("KongHong Debug").contains("level 1"));
	}

	@Test
	public void doPayment()
	{
		// The Purchase stub answers every order at once as unpaid, so the callback arrives inside
		// this call with an empty sign.
		activity.doPayment("sign-1", 6);
		assertTrue(logs("Purchase").contains("order: 30000841319701"));
		assertEquals(List.of("paymentCallback: "), logs("cocos2dcpp"));

		int orders = logs("Purchase").size();
		// A second payment places no order and sends no callback. The sign is held until a billing
		// result arrives, and the result code 102 below delivers it as the callback's argument.
		activity.doPayment("sign-2", 3);
		assertEquals(orders, logs("Purchase").size());
		assertEquals(1, logs("cocos2dcpp").size());

		MMNetIAP.getInstance().onBillingFinish(102, null);
		assertEquals("paymentCallback: sign-2", logs("cocos2dcpp").get(1));
	}

	@Test
	public void doShare() throws Exception
	{
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// With a package named com.tencent.mm installed, the SDK finds WeChat and starts an
		// activity in it, which the shadow records.
		shadowOf(activity.getPackageManager()).installPackage(wechat);
		File picture = new File(activity.getCacheDir(), "score.png");
		FileOutputStream out = new FileOutputStream(picture);
		// A 200×120 picture, so the thumbnail step really has to rescale it.
		Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		activity.doShare(1, 3250, picture.getPath());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
		// The SDK puts the request's fields into intent extras, so the chosen scene can be read
		// from there: type 1 gives Timeline.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, intent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
		assertTrue(intent.getStringExtra("_wxobject_description").contains("3250"));

		activity.doShare(0, 80, picture.getPath());
		intent = shadowOf(activity).getNextStartedActivity();
		// Type 0 gives a chat session.
		assertEquals(SendMessageToWX.Req.WXSceneSession, intent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
	}

	@Test
	public void gameEnd()
	{
		activity.gameEnd();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs whatever the click posted; after the negative button nothing
		// reaches the native side.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logs("cocos2dcpp").isEmpty());

		activity.gameEnd();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("退出", shadowOf(dialog).getTitle().toString());
		// Only the positive button sends "gameendCallback".
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("gameendCallback"), logs("cocos2dcpp"));
	}
}
