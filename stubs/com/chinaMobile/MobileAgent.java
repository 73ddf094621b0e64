// Stand-in for China Mobile's analytics service: it logs what it is given and sends nothing.
package com.chinaMobile;

import android.content.Context;
import android.util.Log;

public class MobileAgent
{
	private static final String TAG = "MobileAgent";

	public static void setAutoListenCrash(boolean listen)
	{
		Log.d(TAG, "setAutoListenCrash: " + listen);
	}

	public static void onPause(Context context)
	{
		Log.d(TAG, "onPause: " + context.getClass().getName());
	}

	public static void onResume(Context context)
	{
		Log.d(TAG, "onResume: " + context.getClass().getName());
	}

	public static void onEvent(Context context, String eventId)
	{
		Log.d(TAG, "onEvent: " + eventId);
	}
}
