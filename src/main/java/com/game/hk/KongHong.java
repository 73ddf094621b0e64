/*
 * Hosts the cocos2d-x game and links its native code to Android services. When the class is
 * initialized it loads the native library. onCreate stores the running activity in a static field
 * and forces the billing singleton to be built. The public methods handle device queries, video,
 * links, clipboard, toasts, payment, sharing and exit, and most of them post their work to the UI
 * thread. Payment takes two steps: doPayment stores a sign code and starts an order, and the
 * billing listener later calls paymentSuccess or paymentFailed, which pass the stored code or an
 * empty string to the native paymentCallback.
 */
package com.game.hk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.chinaMobile.MobileAgent;
import com.welvelia.paokudamaoxian.wxapi.WXEntryActivity;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

@SuppressLint("NewApi")
public class KongHong extends Cocos2dxActivity {
	
	/**
	 * Loads the cocos2dcpp library once, when the class is initialized, before any of the native
	 * methods declared at the end can be called.
	 */
	static
	{
		System.loadLibrary("cocos2dcpp");
	}
	
	/**
	 * 运营商
	 * 0 : 中国联通 
	 * 1 : 中国移动 
	 * 2 : 中国电信
	 */
	private int selfOperator = -1;
	private static KongHong currentActivity;
	private String signCode = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Must be set before MMNetIAP.getInstance below, because the singleton reads
		// getCurrentActivity when it is first created and keeps that activity for all of its
		// orders.
		currentActivity = this;
		// The operator is set directly to 1, and getSelfOperatorInt returns this stored value.
		selfOperator = 1;
		Log.d("KongHong Debug", "operator: " + selfOperator);
		// Called for its side effect: the first call builds the billing singleton, registers the
		// app info and starts the purchase SDK's initialization.
		MMNetIAP.getInstance();
		
		MobileAgent.setAutoListenCrash(true);
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Combines the fullscreen, hidden-navigation and immersive-sticky flags, then ORs them
		// onto the view's current flags so that no flag already set is cleared.
		int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|
                			View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                			View.SYSTEM_UI_FLAG_FULLSCREEN |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                			View.SYSTEM_UI_FLAG_LOW_PROFILE;  
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			glSurfaceView.setSystemUiVisibility(uiOptions | glSurfaceView.getSystemUiVisibility());
		
        // Requests an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
   }
	
	
	@Override
	protected void onPause()
	{
		super.onPause();
		MobileAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobileAgent.onResume(this);
	}

	/**
	 * Maps the radio type and network operator string onto the 0/1/2 codes listed at selfOperator.
	 * A CDMA phone always gives 2 without reading the operator string. Any other string, or any
	 * exception from the telephony service, leaves the result at -1.
	 */
	private int getOperator()
	{  	   
		TelephonyManager tpMgr =  (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);		
		int ret = -1;

		try
		{		
	    	int phoneType = tpMgr.getPhoneType();

	    	if (phoneType == TelephonyManager.PHONE_TYPE_CDMA){
	    		ret = 2;
	    	} else {
	    		String networkOperator = tpMgr.getNetworkOperator();

		    	if (("46000".equals(networkOperator)) || ("46002".equals(networkOperator)) || ("46007".equals(networkOperator))) {
		    		ret = 1;
		    	} else if ("46001".equals(networkOperator)) {
		    		ret = 0;
		    	} else if ("46003".equals(networkOperator)) {
		    		ret = 2;
		    	} 
	    	}
		}
		catch(Exception ex)
		{		
		}
		
		return ret;
    }
	
	public static Object getCurrentActivity()
	{
		return currentActivity;
	}
		
	public int getSelfOperatorInt()
	{
		return selfOperator;
	}
	
	/**
	 * Returns the identifier chosen by type 0 to 7. An unknown type, or a null or empty value from
	 * the source, becomes the literal string "null", so callers never receive null. Only case 7
	 * can throw NameNotFoundException.
	 */
	public String getDeviceString(int type) throws PackageManager.NameNotFoundException
	{		
		TelephonyManager tpMgr =  (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		
		String retString = "";
		
		switch(type)
		{
		case 0: //AppId
			retString = MMNetIAP.getInstance().getAppId();
			break;
		case 1: //IMEI
			retString = tpMgr.getDeviceId();
			break;
		case 2: //ICCID
			retString = tpMgr.getSimSerialNumber();
			break;
		case 3: //AndroidId
			retString = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			break;
		case 4: //SerialNO.
			retString = Build.SERIAL;
			break;
		case 5: //IMSI
			retString = tpMgr.getSubscriberId();
			break;
		case 6: //OPSInfo
			retString = tpMgr.getNetworkOperator();
			break;
		case 7: //APK Version Name
			PackageManager pkMgr = getPackageManager();			
			PackageInfo packInfo = pkMgr.getPackageInfo(getPackageName(), 0);
			retString = packInfo.versionName;
			break;
		}
		
		if ((retString == null) || (retString.length() == 0))
		{
			retString = "null";
		}
		
		return retString;		
	}	
		
	/**
	 * The view is created on the UI thread, and name and beCall are passed to VideoView.create
	 * unchanged.
	 */
	public void playVideo(final String name, final boolean beCall)
	{
		runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{				
				VideoView.create(currentActivity, name, beCall);				
			}
		});
	}
	
	/**
	 * Hands the parsed URI to whatever activity handles ACTION_VIEW. If no activity can handle it,
	 * startActivity throws on the UI thread.
	 */
	public void openUrl(final String urlStr)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				Uri uri = Uri.parse(urlStr);
				Intent it = new Intent(Intent.ACTION_VIEW, uri); 
				startActivity(it);
			}
		});
	}
		
	public void copyToClipboard(final String text)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				// The comparison is strict, so Honeycomb itself takes the older android.text
				// clipboard path. Both paths fetch the same service name.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
				{   
		            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);		          
		            ClipData clipData = ClipData.newPlainText("复制的内容", text);
		            clip.setPrimaryClip(clipData);
		        } 
				else 
				{
					android.text.ClipboardManager clip = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); 
					clip.setText(text);
		        }
			}
		});
	}
	
	/**
	 * Type 1 shows name as a toast with text size 18. Type 10 records a fixed analytics event and
	 * logs name. Every other type does nothing.
	 */
	public void pushMiscellaneousEvent(final int type, final String name)
	{
		runOnUiThread(new Runnable() 
		{
			
			@Override
			public void run() 
			{
				switch(type)
				{
				case 1:
					ToastUtils.show(currentActivity, name, 18);
					break;
				case 10:				
					MobileAgent.onEvent(currentActivity, "BugParkour_StartEvent");
					Log.d("KongHong Debug", name);				
					break;
				}
			}
		});
	}
	
	/**
	 * Stores code for paymentSuccess and then orders cost on the UI thread. If MMNetIAP.doPay has
	 * no pay code for cost, no order is placed, no result callback follows, and signCode keeps
	 * this value.
	 */
	public void doPayment(String code,  final int cost)
	{
		signCode = code;
		runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				MMNetIAP.getInstance().doPay(cost);
			}
		});
	}
	
	/**
	 * Passes the stored code to native code and then clears it, so a second success without a new
	 * doPayment would pass null.
	 */
	public void paymentSuccess()
	{
		paymentCallback(signCode);
		signCode = null;
	}
	
	/**
	 * A failure is reported as an empty string, which keeps it distinct from a real sign code.
	 */
	public void paymentFailed()
	{
		paymentCallback("");
		signCode = null;
	}
	
	public void doShare(final int type, final int score, final String filePath)
	{
		runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				WXEntryActivity.sendMessage(currentActivity, type,  score, filePath);
			}
		});
	}
	
	/**
	 * Only the positive button calls gameendCallback. The negative button just closes the dialog.
	 */
	public void gameEnd()
	{
		runOnUiThread(new Runnable() 
		{
			@Override
			public void run() 
			{
				new AlertDialog.Builder(currentActivity).setTitle("退出") 
				.setMessage("确认退出游戏?") 
				.setNegativeButton("取消", null) 
				.setPositiveButton("退出", new DialogInterface.OnClickListener() 
				{ 
					public void onClick(DialogInterface dialog, int whichButton) 
					{   
						gameendCallback();
					} 
				}).show(); 
			}
		});
	}
	
	/**
	 * These three methods are implemented in the native library loaded in the static block.
	 */
	public native void paymentCallback(String signCode);
	public native void videoCallback();
	public native void gameendCallback();
}
