/*
 * Shows the launch splash screen and then moves on with SM2Act.openTab. The preference
 * "is_first_init" picks the path. On a first launch a bundled GIF plays once, and the screen exits
 * when the GIF ends or fails to load. On later launches a stored remote splash image shows with a
 * skip button and a 4-second timeout, or the GIF if no URL is stored. An event-bus subscriber
 * stores the splash URL, jump URL, id and offline flag that loadSplashImage and updateLogo read
 * from preferences. The timeout, skip button, GIF end and GIF load error all converge on
 * finishSplash, whose isFinishing guard stops a second hand-off.
 */
package com.bravomex.init.guide;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.image.Builder.Builder;
import com.ixronex.image.ImageRequestUtils;
import com.ixronex.image.WebImageView;
import com.ixronex.utils.ApkCheck;
import com.ixronex.utils.MGSingleInstance;
import com.facebook.imagepipeline.animated.base.AnimatedDrawable;
import com.brivazo.base.utils.mobileinfo.PerformanceCollecter;
import com.brivazo.utils.MGVegetaGlass;
import com.bravomex.R;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.utils.animated.AnimatedDrawableWrapper;
import com.bravomex.init.logic.InitManager;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Callback;


public class InitActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The "what" code of the delayed auto-exit message; as a final field with a constant
     * initializer it can be used as a case label in handleMessage.
     */
    private final int splashTimeoutMessage = 200004;
    private WebImageView gifImage;
    private ImageView logoImage;
    private RelativeLayout splashImageLayout;
    private WebImageView splashImage;
    private TextView skipButton;
    private Animation splashAnimation;
    private Animation logoAnimation;
    /**
     * Set only in the GIF load success callback, so it stays null until the asset has loaded as an
     * animated drawable.
     */
    private AnimatedDrawableWrapper gifDrawable;

    @Subscribe
    public void onReceiveIntent(Intent intent) {
        // Intents that are null, have no action, or carry any action other than "init_splash" are
        // ignored.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("init_splash")) {
            // Defaults to 0 when the extra is absent; updateLogo reads this value on 360-channel
            // builds.
            int isDataOffline = intent.getIntExtra("is_data_offline", 0);
            PreferenceManager.getInstance().setInt("is_data_offline", isDataOffline);
            String avalibleImageUrl = intent.getStringExtra("data");
            if (!TextUtils.isEmpty(avalibleImageUrl)) {
                // Starts a request for the image with no callback before the URL is stored.
                ImageRequestUtils.requestBitmap(this, avalibleImageUrl, null);
                PreferenceManager.getInstance().setString("splash_img_url",
                        avalibleImageUrl);
                String jumpUrl = intent.getStringExtra("jumpUrl");
                // The jump URL and id are only overwritten when present. A message with a new
                // image but no jumpUrl keeps the earlier jump URL.
                if (!TextUtils.isEmpty(jumpUrl)) {
                    PreferenceManager.getInstance().setString("splash_img_jump_url", jumpUrl);
                }
                String splashId = intent.getStringExtra("splashId");
                if (!TextUtils.isEmpty(splashId)) {
                    PreferenceManager.getInstance().setString("splashId", splashId);
                }
            } else {
                // Empty image data clears all three keys, so the next non-first launch falls back
                // to the GIF in loadSplashImage.
                PreferenceManager.getInstance().setString("splash_img_url", "");
                PreferenceManager.getInstance().setString("splash_img_jump_url", "");
                PreferenceManager.getInstance().setString("splashId", "");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().setData(Uri.parse("ids://init"));
        // InitManager is initialised only on a fresh start, not when the activity is recreated
        // with saved state.
        if (savedInstanceState == null) {
            InitManager.getInstance().init();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setEnableTinStatus(false);
        MGSingleInstance.getObjectCache().put("app_on_create_stage2_start", System.currentTimeMillis());
        // The performance markers bracket super.onCreate and setContentView, so the order of these
        // calls defines the measured intervals.
        PerformanceCollecter.instance().logLaunchStart();
        super.onCreate(savedInstanceState);
        PerformanceCollecter.instance().logStep1Stop();
        PerformanceCollecter.instance().logStep2Start();
        setContentView(R.layout.activity_init);
        PerformanceCollecter.instance().logStep2Stop();
        MGVegetaGlass.instance().startDevice();
        // Defaults to true, so a fresh install takes the GIF path until finishSplash clears it.
        initSplash(PreferenceManager.getInstance().getBoolean(
                "is_first_init", true));
    }

    private void initSplash(boolean isFirstInit) {
        splashImageLayout = (RelativeLayout) findViewById(R.id.splash_img_rl);
        splashImage = (WebImageView) findViewById(R.id.splash_img);
        skipButton = (TextView) findViewById(R.id.skip_btn);
        logoImage = (ImageView) findViewById(R.id.logo_img);
        gifImage = (WebImageView)findViewById(R.id.gif);
        splashImage.setOnClickListener(this);
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the pending timeout so it cannot fire after the skip.
                mHandler.removeMessages(splashTimeoutMessage);
                finishSplash();
            }
        });
        // The first launch has no skip button and no timeout, so the exit comes only from the GIF
        // callbacks.
        if (isFirstInit) {
            showGif();

            skipButton.setVisibility(View.GONE);
            splashImage.setVisibility(View.GONE);
        } else {
            hideGif();
            skipButton.setVisibility(View.VISIBLE);
            splashImage.setVisibility(View.VISIBLE);
            // Auto-exit after 4000 ms on non-first launches.
            mHandler.sendEmptyMessageDelayed(splashTimeoutMessage, 4 * 1000);  //4秒后自动跳主页
        }
        updateLogo(isFirstInit);
        // Animations must be loaded before loadSplashImage, because it calls enter(), which skips
        // any animation still null.
        loadAnimations();
        loadSplashImage(isFirstInit);
    }

    private void loadAnimations(){
        // Each animation is loaded once and reused on later calls.
        if(logoAnimation == null){
            logoAnimation = AnimationUtils.loadAnimation(this, R.anim.init_logo_push_bottom_in);
        }
        if(splashAnimation == null){
            splashAnimation = AnimationUtils.loadAnimation(this, R.anim.init_splash_push_in);
        }
    }

    private void updateLogo(boolean isFirstInit){
        String channel = ApkCheck.getChannel();
        // A channel name containing "360" (e.g. "a360b", indexOf 1) picks the 360 branch; a null
        // channel or one without "360" always gets the default logo.
        if(!(channel == null || channel.indexOf("360") == -1)){
            if(isFirstInit){
                logoImage.setImageResource(R.drawable.init_logo_360_online);
            } else{
                //非首次登录，检查脱机状态，显示不同Logo图片
                if(PreferenceManager.getInstance().getInt("is_data_offline") == 0){
                    logoImage.setImageResource(R.drawable.init_logo_img);
                } else{
                    logoImage.setImageResource(R.drawable.init_logo_360_online);
                }
            }
        } else{
            logoImage.setImageResource(R.drawable.init_logo_img);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for the timeout message; other messages go to the base class, whose result
        // is returned.
        boolean flag = true;
        switch (msg.what) {
            case splashTimeoutMessage:
                finishSplash();
                break;
            default:
                flag = super.handleMessage(msg);
                break;
        }
        return flag;
    }

    @Override
    protected boolean needEventBus() {
        // onReceiveIntent is an Otto @Subscribe method and only gets events once this activity is
        // registered on a bus.
        return true;
    }

    private void finishSplash() {
        // The guard makes repeat calls no-ops, for example when the GIF ends after the skip button
        // was pressed. is_first_init is cleared only on this path.
        if (!isFinishing()) {
            SM2Act.openTab(this, 0);

            PreferenceManager.getInstance().setBoolean("is_first_init", false);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the splash cannot be left with it; other keys go to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//屏蔽闪屏页返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 渲染闪屏图片
     */
    private void loadSplashImage(boolean isFirstInit) {
        // With no stored URL, the screen switches to the GIF, but the 4-second timeout posted in
        // initSplash stays pending, so whichever comes first (GIF end or timeout) exits.
        if (!isFirstInit) {
            String avalibleImageUrl = PreferenceManager.getInstance().getString(
                    "splash_img_url");
            if (!TextUtils.isEmpty(avalibleImageUrl)) {
                splashImage.setImageUrl(avalibleImageUrl);
            }else {
                showGif();
                skipButton.setVisibility(View.GONE);
                splashImage.setVisibility(View.GONE);
            }
        }
        // Runs on both paths to start the entry animations.
        enter();
    }

    /**
     * logo入场，splash入场
     */
    public void enter() {
        if (logoAnimation != null) {
            // Clearing first restarts the animation from its beginning if it is already running.
            logoImage.clearAnimation();
            logoImage.startAnimation(logoAnimation);
        }

        if (splashAnimation != null) {
            splashImageLayout.clearAnimation();
            splashImageLayout.startAnimation(splashAnimation);
        }
    }

    private void showGif(){
        gifImage.setVisibility(View.VISIBLE);
        // Loads the GIF bundled in the APK assets. The success callback starts playback only if
        // the result is an AnimatedDrawable.
        gifImage.setImageUrl("file:///android_asset/splash.gif", new Builder().setCallback(new Callback() {
            @Override
            public void onSuccess() {
                Drawable d = gifImage.getDrawable();
                if(d instanceof AnimatedDrawable){
                    AnimatedDrawable ad = (AnimatedDrawable)d;
                    gifDrawable = new AnimatedDrawableWrapper(ad);
                    gifDrawable.setRepeatCount(0);
                    gifDrawable.setListener(new AnimatedDrawableWrapper.IAnimatorListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onEnd() {
                            // The end of the GIF playback ends the splash.
                            finishSplash();
                        }
                    });
                    gifDrawable.start();
                }
            }

            @Override
            public void onError() {
                // If the asset fails to load, the screen exits at once instead of waiting.
                finishSplash();
            }
        }));
    }

    private void hideGif(){
        gifImage.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == splashImage.getId()) {
            String jumpUrl = PreferenceManager.getInstance().getString(
                    "splash_img_jump_url");
            // An empty jump URL makes the click do nothing, and the timeout keeps running. A
            // non-empty one reports the click, cancels the timeout and opens the URL.
            if (!TextUtils.isEmpty(jumpUrl)) {
                InitManager.getInstance().reportSplashCount();
                mHandler.removeMessages(splashTimeoutMessage);
                SM2Act.openSplash(this, jumpUrl);
            }
        }
    }
}
