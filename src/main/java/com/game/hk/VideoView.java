/*
 * Plays a video file in a full-screen view laid over the activity's current content. When playback
 * completes, the view removes itself so the game shows again and, if asked, reports completion
 * through KongHong.videoCallback().
 */
package com.game.hk;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.ViewGroup;

public class VideoView extends android.widget.VideoView
{
	public VideoView(Context context)
	{
		super(context);
	}
	
	/**
	 * play a video over the game, full screen; it goes when it completes
	 * 
	 * @param activity
	 * @param name	the video file
	 * @param beCall	tell the native side when it completes
	 *
	 */
	public static void create(final KongHong activity, String name, final boolean beCall)
	{
		final VideoView videoView = new VideoView(activity);
		// addContentView adds beside the existing content rather than replacing it, so the game
		// view stays at child 0 and the video sits above it at child 1.
		activity.addContentView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
		{
			@Override
			public void onCompletion(MediaPlayer mp)
			{
				Log.d("KongHong Debug", "video completed");
				((ViewGroup) videoView.getParent()).removeView(videoView);
				if (beCall)
				{
					activity.videoCallback();
				}
			}
		});
		videoView.setVideoPath(name);
		videoView.start();
	}
}
