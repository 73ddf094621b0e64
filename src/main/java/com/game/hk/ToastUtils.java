/*
 * Shows toasts built from a custom layout with adjustable text size, and keeps at most one on
 * screen because each new toast cancels the previous one held in a static field. The show
 * overloads supply defaults of size 12 and long duration, and all of them go through makeText.
 */
package com.game.hk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvelia.paokugame.R;

public class ToastUtils 
{
	/**
	 * Holds the last toast made. Because it is static, it keeps the context from makeText until
	 * the next call replaces it.
	 */
	private static Toast mToast = null;
    /**
     * Cancels any earlier toast, inflates custom_toast_layout, and sets the text and size on its
     * message TextView. It returns the toast without showing it, so the caller must call show.
     */
    public static Toast makeText(Context context,CharSequence text, float textSize, int duration) 
    {
    	if (mToast != null) {
    	    mToast.cancel();
    	} 

    	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View layout = inflater.inflate(R.layout.custom_toast_layout, null);
    	TextView tv = layout.findViewById(R.id.message);
    	tv.setText(text);
    	tv.setTextSize(textSize);
    	
    	mToast = new Toast(context);
    	mToast.setView(layout);
    	mToast.setDuration(duration);

        return mToast;
    }
    
    /**
     * show a toast,  the length is Toast.LENGTH_LONG and text size is 12 ;
     * 
     * @param context
     * @param text
     *
     */
    public static void show(Context context,String text) 
    {
    	ToastUtils.show(context, text, 12, Toast.LENGTH_LONG);
    }

    /**
     * show a toast,  the length is Toast.LENGTH_LONG;
     * 
     * @param context
     * @param text
     * @param textSize
     *
     */
    public static void show(Context context,String text, float textSize)
    {
    	ToastUtils.show(context, text, textSize, Toast.LENGTH_LONG);
    }
    
    /**
     * show a toast;
     * 
     * @param context
     * @param text
     * @param textSize
     * @param duration
     *
     */
    public static void show(Context context,String text, float textSize, int duration) 
    {
    	Toast toast = ToastUtils.makeText(context, text, textSize, duration);
    	toast.show();
    }
}
