/*
 * FrameLayout that rains emoji drawables down the screen and reports when the last one has
 * finished. Callers add drawables, set a listener, then call startDropping, which builds a pool of
 * 25 ImageViews and starts a Timer ticking every 100 ms. Each tick goes through mHandler into
 * handleMessage, which takes one view from the pool and animates it. Once the pool is empty, the
 * timer is cancelled. counter is shared by startDropping and the animation-end callbacks: each end
 * decrements it, and the 25th end notifies the listener.
 */
package com.bravomex.common.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pools.SynchronizedPool;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixronex.utils.ScreenTools;
import com.bravomex.common.R;
import com.bravomex.common.handler.CommonHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class EmojiRainLayout extends FrameLayout implements CommonHandler
        .MessageHandler {
    private static final int DEFAULT_PER = 6;
    private static final float RELATIVE_DROP_DURATION_OFFSET = 0.33f;
    private static final int DEFAULT_DURATION = 8000;
    private static final int DEFAULT_DROP_DURATION = 2400;
    private static final int DEFAULT_DROP_FREQUENCY = 500;
    /**
     * Static, so every constructor rewrites it; holds the side length in pixels of each emoji
     * view.
     */
    private static int EMOJI_STANDARD_SIZE;
    /**
     * Number of views in a run and still to finish. startDropping resets it to 25, and each ended
     * animation decrements it.
     */
    private int counter = 25;
    private int mWindowHeight;

    private int mEmojiPer;
    private int mDuration;
    private int mDropAverageDuration;
    private int mDropFrequency;

    private SynchronizedPool<ImageView> mEmojiPool;
    private List<Drawable> mEmojis = new ArrayList<>();

    private CommonHandler mHandler = new CommonHandler(this);

    private Timer timer;
    /**
     * Never scheduled itself. startDropping wraps it in a fresh TimerTask on each start, because a
     * java.util.TimerTask cannot be scheduled twice.
     */
    private TimerTask task = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = 1;
            // Runs on the Timer's background thread, so it only posts what 1 and leaves the view
            // work to handleMessage through mHandler.
            mHandler.sendMessage(message);
        }
    };
    private IFinishInteface mListener;

    public EmojiRainLayout(Context context) {
        this(context, null);
    }


    public EmojiRainLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiRainLayout(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        EMOJI_STANDARD_SIZE = ScreenTools.getInstance().dp2px(36);
        if (isInEditMode()) return;
        init(context, attrs);

    }

    public void setPer(int per) {
        mEmojiPer = per;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setDropDuration(int dropDuration) {
        mDropAverageDuration = dropDuration;
    }

    public void setDropFrequency(int dropFrequency) {
        mDropFrequency = dropFrequency;
    }

    public void addEmoji(Bitmap bitmap) {
        mEmojis.add(new BitmapDrawable(getResources(), bitmap));
    }

    public void addEmoji(Drawable drawable) {
        mEmojis.add(drawable);
    }

    public void addEmoji(@DrawableRes int drawableId) {
        mEmojis.add(ContextCompat.getDrawable(getContext(), drawableId));
    }

    public void clearEmojis() {
        mEmojis.clear();
    }

    public void startDropping() {
        // Reset before initEmojisPool, because both the pool capacity and the number of views come
        // from counter.
        counter = 25;
        initEmojisPool();
        Randoms.setSeed(7L);
        mWindowHeight = ScreenTools.getInstance().getScreenHeight();
        timer = new Timer();
        // The first tick fires after 100 ms and then every 100 ms. With 25 views, the last drop
        // starts at 2500 ms, and the tick at 2600 ms finds the pool empty and cancels the timer.
        timer.schedule(new TimerTask() {
            public void run() {
                task.run();
            }
        }, 100, 100);

    }

    private void init(Context context, AttributeSet attrs) {
        // Any attribute missing from the XML falls back to its DEFAULT_ constant. recycle releases
        // the TypedArray, which must not be used afterwards.
        TypedArray t = context.obtainStyledAttributes(attrs,
                R.styleable.EmojiRainLayout);
        mEmojiPer = t.getInteger(R.styleable.EmojiRainLayout_per,
                DEFAULT_PER);
        mDuration = t.getInteger(R.styleable.EmojiRainLayout_duration,
                DEFAULT_DURATION);
        mDropAverageDuration = t.getInteger(R.styleable
                .EmojiRainLayout_dropDuration, DEFAULT_DROP_DURATION);
        mDropFrequency = t.getInteger(R.styleable
                .EmojiRainLayout_dropFrequency, DEFAULT_DROP_FREQUENCY);
        t.recycle();
    }


    private void startDropAnimationForSingleEmoji(final ImageView emoji) {
        AnimatorSet set = new AnimatorSet();
        float delta;
        // Fraction of the screen width where this emoji starts; for example, 0.5 on a 1080 px wide
        // screen gives a starting translationX of 540.
        delta = Randoms.floatInRange(0.1f, 0.9f);

        int duration = 4000;
        set.setDuration((int) (duration * Randoms.floatAround(1f,
                RELATIVE_DROP_DURATION_OFFSET)));

        // Travel runs from -0.2 to 1.2 times the screen height, so the path starts and ends beyond
        // that span.
        ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(emoji,
                "translationY", -ScreenTools.getInstance().getScreenHeight() *
                0.2f, ScreenTools.getInstance().getScreenHeight() * 1.2f);

        // Moves sideways from the start fraction to a second fraction taken around delta, both
        // multiplied by the screen width.
        Animator translateXAnimator = ObjectAnimator.ofFloat(emoji,
                "translationX", ScreenTools.getInstance().getScreenWidth()
                        * delta,
                Randoms.floatAround(delta, 0.3f) * ScreenTools.getInstance()
                        .getScreenWidth());


        set.playTogether(translateXAnimator, translateYAnimator);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The post-decrement compares the old value. After 24 ends counter is 1, so the
                // 25th end passes the test, leaves counter at 0 and calls finished once.
                if (counter-- == 1 && mListener != null) {
                    mListener.finished();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }


    private void initEmojisPool() {
        int emojiCount = mEmojis.size();
        // Fails fast when no drawable was added, since the modulo below would otherwise divide by
        // zero.
        if (emojiCount == 0)
            throw new IllegalStateException("There are no emojis");

        // Remove dirty Emojis
        clearDirtyEmojisInPool();

        // Capacity equals counter, so every view created below fits in the pool.
        mEmojiPool = new SynchronizedPool<>(counter);

        for (int i = 0; i < counter; i++) {
            // Cycles through the drawables by index; with 3 drawables, the 25 views get drawables
            // 0, 1, 2, 0, 1 and so on.
            ImageView emoji = generateEmoji(mEmojis.get(i % emojiCount));
            addView(emoji, 0);
            mEmojiPool.release(emoji);
        }
    }

    private ImageView generateEmoji(Drawable d) {
        ImageView emoji = new ImageView(getContext());
        emoji.setImageDrawable(d);
        LayoutParams layoutParams = new LayoutParams(EMOJI_STANDARD_SIZE,
                EMOJI_STANDARD_SIZE);
        // The negative top margin parks the view just above the top edge, and a left margin of
        // minus half the size centres it on its translationX. With a 108 px size, the margins are
        // -108 and -54.
        layoutParams.topMargin = -EMOJI_STANDARD_SIZE;
        layoutParams.leftMargin = (int) (EMOJI_STANDARD_SIZE * -0.5f);
        emoji.setLayoutParams(layoutParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            emoji.setElevation(100);
        }
        return emoji;
    }

    private void clearDirtyEmojisInPool() {
        if (mEmojiPool == null)
            return;
        // Drains only the views still waiting in the pool from an earlier run. Views already
        // handed out for animation are not in the pool and stay attached.
        while (true) {
            ImageView acquire = mEmojiPool.acquire();
            if (acquire == null)
                break;
            removeView(acquire);
        }

    }

    @Override
    public void handleMessage(Message msg) {
        // Needs startDropping to have created mEmojiPool first; a null acquire means every pooled
        // view has been launched.
        ImageView imageView = mEmojiPool.acquire();
        if (imageView != null) {
            startDropAnimationForSingleEmoji(imageView);
        } else {
            timer.cancel();
        }
    }

    public void setListener(IFinishInteface mListener) {
        this.mListener = mListener;
    }

    public interface IFinishInteface {
        void finished();
    }
}
