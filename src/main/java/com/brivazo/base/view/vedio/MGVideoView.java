/*
 * A video player panel that inflates its control layout, puts a FullScreenVideoView inside
 * ll_videoview and drives it through a WeakHandler. Once the player is prepared it starts
 * playback, and a one-second Timer sends message 1 so the handler can refresh the time label, seek
 * bar and buffering spinner. A delayed hideRunnable toggles the bottom control bar. Touches on the
 * video are sorted into taps, which toggle the controls, horizontal drags, which seek, and
 * vertical drags, which set brightness on the left half and music volume on the right. dismiss and
 * directDismiss stop playback, cancel the timer and null mVideo, so the next playVideo call builds
 * a fresh player.
 */
package com.brivazo.base.view.vedio;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixronex.utils.ScreenTools;
import com.bellano.view.PinkToast;
import com.brivazo.base.R;
import com.bravomex.base.utils.WeakHandler;
import com.brivazo.uikit.progressbar.MGProgressbar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

/**
 * 展示视频播放View
 */
public class MGVideoView extends RelativeLayout implements View.OnClickListener {

    /**
     * The current player, or null once directDismiss has run; onClick and the handler callback
     * check it so that late events after teardown are ignored.
     */
    private FullScreenVideoView mVideo;

    /**
     * Container that addVideoView empties and refills; its touch listener returns true, so touches
     * landing on it are consumed there.
     */
    RelativeLayout ll_videoview;

    private View mTopView;
    private View mBottomView;

    private VolumnController volumnController;
    private ImageView mPlay;
    private TextView mPlayTime;
    private TextView mDurationTime;
    private SeekBar mSeekBar;
    private AudioManager mAudioManager;
    /**
     * 18dp in pixels. A finger that moves farther than this counts as a drag rather than a tap,
     * and each move step must pass it before a gesture is applied.
     */
    private int threshold;
    Activity activity;
    private int orginalLight;

    /**
     * 开始滑动时的坐标
     */
    private int startX, startY;

    /**
     * 屏幕的宽、高
     */
    private float width, height;

    public MGVideoView(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the layout and wires the controls; the context is cast to
     * Activity because orientation and brightness are changed through it.
     */
    public MGVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        // The handler must exist before addVideoView runs at the end of this constructor, because
        // the prepared callback posts to it.
        mHandler = new WeakHandler(mCallback);

        LayoutInflater.from(getContext()).inflate(R.layout.video_mgu_layout, this, true);
        ll_videoview = (RelativeLayout) findViewById(R.id.ll_videoview);
        ll_videoview.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        volumnController = new VolumnController(context);
        mPlayTime = (TextView) findViewById(R.id.play_time);
        mDurationTime = (TextView) findViewById(R.id.total_time);
        mPlay = (ImageView) findViewById(R.id.play_btn);
        mSeekBar = (SeekBar) findViewById(R.id.seekbar);
        mTopView = findViewById(R.id.top_layout);
        mBottomView = findViewById(R.id.bottom_layout);
        progressDialog = (MGProgressbar) findViewById(R.id.progress);
        rl_video = (RelativeLayout) findViewById(R.id.rl_video);
        // 500 ms fades: playVideo runs animShow and dismiss runs animHide.
        animShow = new AlphaAnimation(0.0f, 1.0f);
        animShow.setDuration(500);
        animHide = new AlphaAnimation(1.0f, 0.0f);
        animHide.setDuration(500);
        btn_close = (ImageButton) findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_screen_toggle = (ImageButton) findViewById(R.id.btn_screen_toggle);
        btn_screen_toggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going full screen hides the close button, requests landscape and stretches the
                // params stored by setLayoutParams to MATCH_PARENT in both directions, then
                // notifies the listener.
                if (!isFullScreen) {
                    btn_close.setVisibility(GONE);
                    btn_screen_toggle.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.video_btn_screen_small));
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    setLayoutParams(params);
                    Log.e("sss", "isFullScreen:width" + params.width);
                    Log.e("sss", "isFullScreen:Height:" + params.height);
                    isFullScreen = true;
                    if (iVideoViewScreenChange != null) {
                        iVideoViewScreenChange.isFullScreen(true);
                    }
                } else {
                    toSmallScreen();
                }
            }
        });
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Screen size in pixels, read once here; the drag gestures scale their deltas against
        // these values and also use width to split the screen into left and right halves.
        width = ScreenTools.getInstance(activity).getScreenWidth();
        height = ScreenTools.getInstance(activity).getScreenHeight();

        threshold = ScreenTools.getInstance(activity).dp2px(18);

        Log.e("sss", "sdfwexc:width" + width);
        Log.e("sss", "sdfwexc:Height:" + height);

        // Brightness as read when the view is built.
        orginalLight = LightnessController.getLightness(activity);

        mPlay.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        addVideoView();
    }


    public MGVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface IVideoViewScreenChange {
        void isFullScreen(boolean isFullScreen);
    }

    IVideoViewScreenChange iVideoViewScreenChange;

    public void setVideoViewScreenChangeListener(IVideoViewScreenChange iVideoViewScreenChange) {
        this.iVideoViewScreenChange = iVideoViewScreenChange;
    }

    public interface IVideoViewDismiss {
        void dismiss();
    }

    IVideoViewDismiss iVideoViewDismiss;

    public void setVideoViewDismissListener(IVideoViewDismiss iVideoViewDismiss) {
        this.iVideoViewDismiss = iVideoViewDismiss;
    }

    /**
     * Returns to the embedded size: portrait orientation, full width and the remembered
     * orginalHeight, then reports false to the listener. directDismiss calls this first when the
     * player closes in full screen.
     */
    public void toSmallScreen() {
        btn_close.setVisibility(VISIBLE);
        btn_screen_toggle.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.video_btn_screen_full));
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = orginalHeight;
        setLayoutParams(params);
        Log.e("sss", "toSmallScreen:width" + orginalWidth);
        Log.e("sss", "toSmallScreen:Height:" + orginalHeight);
        isFullScreen = false;
        if (iVideoViewScreenChange != null) {
            iVideoViewScreenChange.isFullScreen(false);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    ViewGroup.LayoutParams params;

    int orginalWidth = -1;
    int orginalHeight = -1;
    int screenWidth = -1;
    int screenHeight = -1;
    private boolean isFullScreen = false;

    /**
     * Stores the params so the screen toggle can resize them. Each remembered dimension takes the
     * first non-negative value it sees; MATCH_PARENT is -1, so the full-screen call never
     * overwrites a pixel height that was recorded earlier.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        this.params = params;
        if (orginalWidth < 0) {
            orginalWidth = params.width;
        }
        if (orginalHeight < 0) {
            orginalHeight = params.height;
        }
        Log.e("sss", "setLayoutParams:orginalWidth:" + orginalWidth);
        Log.e("sss", "setLayoutParams:orginalHeight:" + orginalHeight);
    }

    /**
     * A drag across the full screen width seeks by the whole duration. For example, width 1080,
     * duration 60000 ms and a 108 px drag go back 6000 ms, clamped at 0. The seek bar takes the
     * new position as a percentage.
     */
    private void backward(float delatX) {
        if (mVideo != null) {
            int current = mVideo.getCurrentPosition();
            int backwardTime = (int) (delatX / width * mVideo.getDuration());
            int currentTime = Math.max(current - backwardTime, 0);
            mVideo.seekTo(currentTime);
            mSeekBar.setProgress(currentTime * 100 / mVideo.getDuration());
            mPlayTime.setText(formatTime(currentTime));
        }
    }

    /**
     * Same scaling as backward: at 10000 ms, a 6000 ms step seeks to 16000, and progress becomes
     * 16000*100/60000 = 26.
     */
    private void forward(float delatX) {
        if (mVideo != null) {
            int current = mVideo.getCurrentPosition();
            int forwardTime = (int) (delatX / width * mVideo.getDuration());
            int currentTime = current + forwardTime;
            mVideo.seekTo(currentTime);
            mSeekBar.setProgress(currentTime * 100 / mVideo.getDuration());
            mPlayTime.setText(formatTime(currentTime));
        }
    }

    /**
     * A drag over the full height changes the volume by three times the maximum. With height 1920,
     * max 15 and a 192 px drag, 0.1*15*3 = 4.5 truncates to 4 steps down, floored at 0.
     */
    private void volumeDown(float delatY) {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int volume = current - (int) (delatY / height * max * 3);
        volume = Math.max(volume, 0);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        int percent = volume * 100 / max;
    }

    /**
     * Adds the scaled delta before truncating, then caps the result at the stream maximum.
     */
    private void volumeUp(float delatY) {
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int volume = (int) (current + delatY / height * max * 3);
        volume = Math.min(volume, max);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        int percent = volume * 100 / max;

    }

    /**
     * Brightness uses the same 3x height scaling on a 0–255 range, so a 192 px drag on a 1920 px
     * screen lowers the level by 76.
     */
    private void lightDown(float delatY) {
        int delatLight = (int) (delatY / height * 255 * 3);
        int light = LightnessController.getLightness(activity) - delatLight;
        LightnessController.setLightness(activity, light);
    }

    private void lightUp(float delatY) {
        int delatLight = (int) (delatY / height * 255 * 3);
        int light = delatLight + LightnessController.getLightness(activity);
        LightnessController.setLightness(activity, light);
    }

    /**
     * Rebuilds the player if a dismiss has nulled it, sets the source and fades the panel in;
     * playback itself starts later in the prepared callback.
     */
    public void playVideo(String url) {
        if (mVideo == null) {
            addVideoView();
        }
        mVideo.setVideoPath(url);
        setVisibility(VISIBLE);
        startAnimation(animShow);
    }

    MGProgressbar progressDialog;
    /**
     * Start offset in ms, applied after preparation only when it is non-zero.
     */
    private int playTime;
    private Timer timer;
    private String videoUrl = "http://video.example/download/150408/ad/sample.mp4";

    Animation animShow;
    Animation animHide;

    /**
     * Replaces any earlier player with a new black one and shows the spinner until preparation
     * finishes. The play button shows the pause icon from the start because playback begins
     * automatically once the player is prepared.
     */
    private void addVideoView() {
        ll_videoview.removeAllViews();
        mVideo = new FullScreenVideoView(activity);
        LayoutParams param = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        param.addRule(CENTER_IN_PARENT);
        mVideo.setLayoutParams(param);
        ll_videoview.addView(mVideo);
        mVideo.setBackgroundColor(getResources().getColor(android.R.color.black));
        progressDialog.setVisibility(VISIBLE);
        progressDialog.showProgress();
        mPlay.setImageResource(R.mipmap.video_btn_pause); //视频开始播放，切换为暂停
        mVideo.requestFocus();
        mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                // Preparation can finish after the panel was dismissed, so a null player means the
                // panel is torn down instead of played.
                if (mVideo == null) {
                    directDismiss();
                } else {
                    mVideo.start();
                    mVideo.setBackgroundResource(0);
                    if (playTime != 0) {
                        mVideo.seekTo(playTime);
                    }
                    // Restarts the auto-hide countdown so the controls slide away HIDE_TIME after
                    // playback begins.
                    mHandler.removeCallbacks(hideRunnable);
                    mHandler.postDelayed(hideRunnable, HIDE_TIME);
                    mDurationTime.setText(formatTime(mVideo.getDuration()));
                    // Cancelling first keeps a single ticker running. The TimerTask runs off the
                    // UI thread, so it only sends message 1, and the views are updated on the
                    // handler's thread.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        public void run() {
                            mHandler.sendEmptyMessage(1);
                        }

                    }, 0, 1000);
                    progressDialog.setVisibility(GONE);
                    progressDialog.hideProgress();
                }
            }
        });
        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // At the end of playback the MediaPlayer is reset with its display detached and
                // then re-attached to the holder, and the panel closes as if the close button had
                // been pressed.
                mp.setDisplay(null);
                mp.reset();
                mp.setDisplay(mVideo.getHolder());
                dismiss();
            }
        });
        mVideo.setOnTouchListener(mTouchListener);
        mVideo.setKeepScreenOn(true);
        mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // A playback error hides the spinner and shows a toast; returning true reports the
                // error as handled.
                Log.e("sss", what + ":" + extra);
                progressDialog.setVisibility(GONE);
                progressDialog.hideProgress();
                PinkToast.makeText(activity, getContext().getString(R.string.video_error), Toast.LENGTH_LONG).show();
                return true;
            }
        });
    }


    /**
     * Tears the panel down at once: it leaves full screen, resets the seek bar, icon and time
     * label, hides the view, notifies the dismiss listener, stops playback and cancels the ticker.
     */
    public void directDismiss() {
        if (isFullScreen) {
            toSmallScreen();
        }
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        mPlay.setImageResource(R.mipmap.video_btn_play);
        mPlayTime.setText("00:00");
        mSeekBar.setProgress(0);
        setVisibility(GONE);
        if (iVideoViewDismiss != null) {
            iVideoViewDismiss.dismiss();
        }
        if (mVideo != null) {
            mVideo.clearFocus();
            mVideo.stopPlayback();
            mVideo.setBackgroundColor(getResources().getColor(android.R.color.black));
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A null player tells the callbacks to ignore late ticks and tells playVideo to build a
        // new view.
        mVideo = null;
    }


    /**
     * Starts the fade-out, then runs the immediate teardown.
     */
    public void dismiss() {
        startAnimation(animHide);
        directDismiss();
    }

    /**
     * Position read on the previous tick; the tick handler compares it with the current position
     * to detect stalled playback.
     */
    int old_duration;

    /**
     * Message 1 is the once-a-second progress tick and message 2 toggles the controls.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            // A tick queued before dismiss nulls mVideo can still arrive, and it is ignored here.
            if (mVideo == null) {
                mHandler.removeCallbacks(hideRunnable);
                return true;
            }

            switch (msg.what) {
                case 1: {
                    // 更新时间和进度
                    if (mVideo.getCurrentPosition() > 0) {
                        mPlayTime.setText(formatTime(mVideo.getCurrentPosition()));
                        // Percent played: at 15000 ms of 60000 ms the bar shows 25.
                        int pos = 100 * mVideo.getCurrentPosition() / mVideo.getDuration();
                        mSeekBar.setProgress(pos);
                        // Within the last 100 ms the label and bar are shown back at zero.
                        if (mVideo.getCurrentPosition() > mVideo.getDuration() - 100) {
                            mPlayTime.setText("00:00");
                            mSeekBar.setProgress(0);
                        }
                        mSeekBar.setSecondaryProgress(mVideo.getBufferPercentage());
                    } else {
                        mPlayTime.setText("00:00");
                        mSeekBar.setProgress(0);
                    }
                    // If the position is unchanged since the last tick while the player reports
                    // playing, for example two ticks both at 15000 ms, playback is taken to be
                    // buffering and the spinner is shown.
                    int duration = mVideo.getCurrentPosition();
                    if (old_duration == duration && mVideo.isPlaying()) {
                        progressDialog.setVisibility(VISIBLE);
                        progressDialog.showProgress();
                    } else {
                        progressDialog.setVisibility(GONE);
                        progressDialog.hideProgress();
                    }
                    old_duration = duration;
                }
                break;

                case 2: {
                    showOrHide();
                }
                break;
            }
            return true;
        }
    };
    private ImageButton btn_close;
    private RelativeLayout rl_video;
    private static final int HIDE_TIME = 5000;

    private ImageButton btn_screen_toggle;

    private Runnable hideRunnable = new Runnable() {
        public void run() {
            showOrHide();
        }
    };
    /**
     * Toggles only the bottom bar. When it is visible, it slides it out and sets it GONE when the
     * animation ends; otherwise it shows it, slides it in and schedules another hide after
     * HIDE_TIME.
     */
    private void showOrHide() {
        if (mBottomView.getVisibility() == View.VISIBLE) {
            mBottomView.clearAnimation();
            Animation bottom_out = AnimationUtils.loadAnimation(activity, R.anim.video_option_leave_from_bottom);
            bottom_out.setAnimationListener(new AnimationImp() {
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mBottomView.setVisibility(View.GONE);
                }
            });
            mBottomView.startAnimation(bottom_out);
        } else {
            mBottomView.setVisibility(View.VISIBLE);
            mBottomView.clearAnimation();
            Animation bottom_in = AnimationUtils.loadAnimation(activity, R.anim.video_option_entry_from_bottom);
            mBottomView.startAnimation(bottom_in);
            mHandler.removeCallbacks(hideRunnable);
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }
    }

    /**
     * Treats the milliseconds as a UTC instant so the mm:ss fields show elapsed time unaffected by
     * the local time zone. Hours are dropped: 3725000 ms (1 h 2 min 5 s) formats as "02:05".
     */
    private String formatTime(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(new Date(time));
    }

    /**
     * Only the play button is registered here; the click toggles pause and start and swaps the
     * icon to match.
     */
    @Override
    public void onClick(View v) {
        if (mVideo == null) {
            return;
        }
        if (v.getId() == R.id.play_btn) {
            // 切换
            if (mVideo.isPlaying()) {
                mVideo.pause();
                mPlay.setImageResource(R.mipmap.video_btn_play);
            } else {
                mVideo.start();
                mPlay.setImageResource(R.mipmap.video_btn_pause);
            }
        }
    }

    private Handler mHandler;

    /**
     * mLastMotionX and mLastMotionY hold the point where the last gesture step was applied, and
     * deltas are measured from it. startX and startY hold the touch-down point used to tell a tap
     * from a drag.
     */
    private OnTouchListener mTouchListener = new OnTouchListener() {
        private float mLastMotionX;
        private float mLastMotionY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final float x = event.getX();
            final float y = event.getY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    //touch
                    mLastMotionX = x;
                    mLastMotionY = y;
                    startX = (int) x;
                    startY = (int) y;
                    break;
                }
                // A tap is a touch that ends within threshold of its down point on both axes.
                // isClick is set back to true afterwards so that the next touch starts out as a
                // tap.
                case MotionEvent.ACTION_UP:
                    if (Math.abs(x - startX) > threshold
                            || Math.abs(y - startY) > threshold) {
                        isClick = false;
                    }
                    mLastMotionX = mLastMotionY = 0;
                    startX = 0;
                    //click
                    if (isClick)
                        showOrHide();
                    isClick = true;
                    break;

                // If both deltas pass threshold, the larger one picks vertical or horizontal. If
                // only one passes, that axis wins. Otherwise the break leaves the last point
                // unchanged, so small moves add up until they pass threshold: with a 36 px
                // threshold, dx 30 and dy 50 adjust brightness or volume.
                case MotionEvent.ACTION_MOVE:
                    final float deltaX = x - mLastMotionX;
                    final float deltaY = y - mLastMotionY;
                    final float absDeltaX = Math.abs(deltaX);
                    final float absDeltaY = Math.abs(deltaY);
                    boolean adjustVolume = false;
                    if (absDeltaX > threshold && absDeltaY > threshold) {
                        if (absDeltaX < absDeltaY) {
                            adjustVolume = true;
                        }
                    } else if (absDeltaX < threshold && absDeltaY > threshold) {
                        adjustVolume = true;
                    } else if (!(absDeltaX > threshold && absDeltaY < threshold)) {
                        break;
                    }
                    if (adjustVolume) {
                        //竖直滑动：左半屏调亮度，右半屏调音量
                        if (x < width / 2) {
                            if (deltaY > 0) {
                                lightDown(absDeltaY);
                            } else if (deltaY < 0) {
                                lightUp(absDeltaY);
                            }
                        } else {
                            if (deltaY > 0) {
                                volumeDown(absDeltaY);
                            } else if (deltaY < 0) {
                                volumeUp(absDeltaY);
                            }
                        }
                    } else {
                        if (deltaX > 0) {
                            forward(absDeltaX);
                        } else if (deltaX < 0) {
                            backward(absDeltaX);
                        }
                    }
                    // The reference point moves only after a step has been applied, so the next
                    // delta starts from here.
                    mLastMotionX = x;
                    mLastMotionY = y;
                    break;
            }

            return true;
        }
    };
    private boolean isClick = true;

    /**
     * Auto-hide is paused while the thumb is dragged and rescheduled when it is released. User
     * progress is a percentage converted to ms: 40 on a 60000 ms video seeks to 24000.
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mHandler.postDelayed(hideRunnable, HIDE_TIME);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mHandler.removeCallbacks(hideRunnable);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            if (fromUser) {
                int position = progress * mVideo.getDuration() / 100;
                mVideo.seekTo(position);
            }
        }
    };

    /**
     * Empty listener, so showOrHide only has to override onAnimationEnd.
     */
    private class AnimationImp implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
