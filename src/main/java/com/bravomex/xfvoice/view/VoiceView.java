/*
 * Shows a recording-level icon: for a volume of 5 or more, a static drawable chosen by name from
 * the volume, otherwise a looping frame animation that is created once and reused until the view
 * is detached.
 */
package com.bravomex.xfvoice.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bravomex.xfvoice.R;

/**
 * 语音显示的图标view
 */
public class VoiceView extends ImageView {
    private AnimationDrawable mAnimationDrawable;

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceView(Context context) {
        super(context);
    }

    /**
     * 设置音量的大小
     *
     * @param volume 音量大小
     */
    public void setVolume(int volume) {
        if (volume >= 5) {
            // Maps the volume to a drawable name suffix; volume 5 gives 35/30+1 = 2 and volume 30
            // gives 210/30+1 = 8, each name resolved at run time.
            int index = (volume * 7 / 30) + 1;
            int drawableId = getResources().getIdentifier("xf_icon_voice1" + index,
                    "drawable",
                    getContext().getPackageName());
            setImageDrawable(getResources().getDrawable(drawableId));
            if (mAnimationDrawable != null) {
                // Switching to a static icon stops the animation so it does not keep running in
                // the background.
                mAnimationDrawable.stop();
            }
        } else {
            if (mAnimationDrawable == null) {
                mAnimationDrawable = (AnimationDrawable)
                        getResources().getDrawable(R.drawable.xf_voice_anim);
            }
            setImageDrawable(mAnimationDrawable);
            mAnimationDrawable.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if(mAnimationDrawable!=null){
            mAnimationDrawable.stop();
            // Clearing the field makes the next low-volume setVolume build the animation again.
            mAnimationDrawable = null;
        }
        super.onDetachedFromWindow();
    }
}
