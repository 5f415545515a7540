/*
 * Shows a progress value in a custom toast near the bottom of the screen, inflating video_vv once
 * and reusing the same Toast and VolumnView on later calls.
 */
package com.brivazo.base.view.vedio;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.brivazo.base.R;

public class VolumnController {
	
	private Context context;
	private Toast toast;
	private VolumnView volumnView;
	
	public VolumnController(Context context) {
		this.context = context;
	}
	
	/**
	 * The first call builds a short toast placed 100 px above the bottom edge; each call then
	 * updates the progress and shows the toast again.
	 */
	public void show(float progress) {
		if (toast == null) {
			toast = new Toast(context);
            LayoutInflater inflater = LayoutInflater.from(context);  
			View root = inflater.inflate(R.layout.video_vv, null);
			volumnView = (VolumnView) root.findViewById(R.id.volumnView);
			toast.setView(root);
			toast.setGravity(Gravity.BOTTOM, 0, 100);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		volumnView.setProgress(progress);
		toast.show();
	}

}
