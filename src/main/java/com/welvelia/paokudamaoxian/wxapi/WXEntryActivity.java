/*
 * Shares a picture with a score through the WeChat Open SDK, and also serves as the activity
 * WeChat opens to hand back its answer. sendMessage decodes the picture, builds an image message
 * with a square thumbnail and sends it either to a chat or to Moments. When WeChat returns,
 * onCreate passes the intent to the SDK, which calls onReq or onResp; both only close the
 * activity, so the share result is logged and goes nowhere else.
 */
package com.welvelia.paokudamaoxian.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
	private static final String TAG = "WXDebug";

	/**
	 * The same id is used by onCreate and by sendMessage, so the answer from WeChat is handled
	 * under the id the share was sent with.
	 */
	private static final String APP_ID = "YOUR_APP_ID";
	
	/**
	 * createScaledBitmap stretches to this size whatever the aspect ratio, so a 200×120 picture
	 * becomes a 100×100 thumbnail.
	 */
	private static final int THUMB_SIZE = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID, false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req)
	{
		finish();
	}

	@Override
	public void onResp(BaseResp resp)
	{
		Log.d(TAG, "Share Finished, Error Code: " + resp.errCode);
		finish();
	}
	
	/**
	 * share the picture at filePath and the score with WeChat
	 * 
	 * @param activity
	 * @param type	0 : chat, 1 : Moments
	 * @param score
	 * @param filePath
	 *
	 */
	public static void sendMessage(Activity activity, int type, int score, String filePath)
	{
		IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID, false);
		// The app is registered before sendReq on every call, because each call creates a fresh
		// API object.
		api.registerApp(APP_ID);
		
		Bitmap bmp = BitmapFactory.decodeFile(filePath);
		// decodeFile gives null for a missing or unreadable file; the share is then dropped with
		// only a log line and no callback.
		if (bmp == null)
		{
			Log.d(TAG, "No picture at " + filePath);
			return;
		}
		
		WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bmp));
		msg.description = "得分: " + score;
		msg.setThumbImage(Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true));
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = "img" + System.currentTimeMillis();
		req.message = msg;
		// Only 1 chooses Moments; 0 and any other value go to a chat.
		req.scene = (type == 1) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		// sendReq only reports whether the request was handed over; the outcome arrives later in
		// onResp.
		Log.d(TAG, "Share Sent: " + api.sendReq(req));
	}
}
