/*
 * Shows one-time guide overlays on activity screens, using PreferenceManager booleans that default
 * to true and are set to false once a guide has been shown. showGuide and hideView share the
 * guideView field. showPersonIndexGuide builds a clickable overlay through initOverlay and fills
 * it with a person guide and an invite guide; a tap on the overlay runs cancel, which exits the
 * guides and removes the overlay 300 ms later through overlayRemover. Because all state is static,
 * only one guide of each kind is tracked at a time.
 */
package com.bravomex.common.utils;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixronex.utils.ScreenTools;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.common.view.GuideView;
import com.bravomex.common.widget.PageRecycleListView;

public class GuideViewUtils {

    /**
     * Guide from showGuide, kept so hideView can exit it; each new showGuide call that shows a
     * guide replaces it.
     */
    private static GuideView guideView;
    private static GuideView personIndexGuide;
    private static GuideView inviteGuide;
    /**
     * Written from isMyInfoPage on every showPersonIndexGuide call; cancel exits inviteGuide only
     * when it is true.
     */
    private static boolean inviteExitable = false;
    /**
     * Both set by initOverlay and cleared by overlayRemover.
     */
    private static RelativeLayout guideContainer;
    private static RelativeLayout guideOverlay;
    private static final String KEY_QUESTION_DETAIL_FIRST = "is_question_detail_first";
    public static final String KEY_PERSON_INDEX_FIRST = "is_person_index_first";
    private static final String KEY_PERSON_INFO_FIRST = "is_person_info_first";
    private static final String KEY_ANSWER_FIRST = "is_answer_first";
    private static final String KEY_INDEX_MESSAGE_FIRST = "is_index_message_first";

    public static void showGuide(int type, Activity activity) {
        // Types 1, 7 and any type without a case keep the empty key, so they all read and clear
        // one shared flag.
        String guideKey = "";
        switch (type) {
            case 1 :
                break;
            case 2 :
                guideKey = KEY_ANSWER_FIRST;
                break;
            case 3 :
                guideKey = KEY_PERSON_INFO_FIRST;
                break;
            case 7 :
                break;
            case 6 :
                guideKey = KEY_INDEX_MESSAGE_FIRST;
                break;
        }
        // The flag defaults to true, so the guide shows on the first call and not again once the
        // flag is written as false below.
        boolean isGuideShowFirst = PreferenceManager.getInstance()
                                                    .getBoolean(guideKey, true);
        if (isGuideShowFirst) {
            guideView = new GuideView(activity, type);
            // -1 by -1 is MATCH_PARENT both ways, so the guide covers the whole decor view, which
            // is cast to FrameLayout.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            guideView.setLayoutParams(layoutParams);
            FrameLayout decorView = (FrameLayout)activity.getWindow()
                                                         .getDecorView();
            decorView.addView(guideView);
            guideView.setData();
            guideView.enter();
            PreferenceManager.getInstance()
                             .setBoolean(guideKey, false);
        }
    }

    /**
     * Exits only the guide created by showGuide; the question detail guide and the person index
     * guides are not tracked here.
     */
    public static void hideView() {
        if (guideView != null) {
            guideView.exit();
            guideView = null;
        }
    }

    public static void showQuestionDetailGuide(PageRecycleListView pageRecycleListView,
            final Activity activity) {
        boolean isQuestionDetailFirst = PreferenceManager.getInstance()
                                                         .getBoolean(KEY_QUESTION_DETAIL_FIRST,
                                                                 true);
        if (isQuestionDetailFirst) {
            final GuideView guideView = new GuideView(activity, 1);
            LinearLayoutManager layoutManager = (LinearLayoutManager)pageRecycleListView
                    .getLayoutManager();
            ViewGroup view = null;
            // findViewByPosition returns null when adapter position 2 is not laid out; then
            // nothing is shown and the flag stays true, so a later call tries again.
            if (layoutManager.findViewByPosition(2) != null
                    && layoutManager.findViewByPosition(2) instanceof ViewGroup) {
                view = (ViewGroup)layoutManager.findViewByPosition(2);
            }
            if (view != null) {
                guideView.setData();
                // Wrap-content guide with rules 11 and 12, ALIGN_PARENT_RIGHT and
                // ALIGN_PARENT_BOTTOM, plus 20 dp right and 35 dp bottom padding inside the item
                // view.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams.addRule(11);
                layoutParams.addRule(12);
                guideView.setPadding(0, 0, ScreenTools.getInstance()
                                                      .dp2px(20),
                        ScreenTools.getInstance()
                                   .dp2px(35));
                guideView.setLayoutParams(layoutParams);
                view.addView(guideView);
                guideView.enter();

                final FrameLayout decorView = (FrameLayout)activity.getWindow()
                                                                   .getDecorView();
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                // Transparent full-screen view over the decor view; the next tap anywhere exits
                // this local guide and removes the view itself.
                final View overlay = new View(activity);
                overlay.setLayoutParams(params);
                overlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        guideView.exit();
                        decorView.removeView(overlay);
                    }
                });
                decorView.addView(overlay);

                PreferenceManager.getInstance()
                                 .setBoolean(KEY_QUESTION_DETAIL_FIRST,
                                         false);
            }
        }
    }

    public static void showPersonIndexGuide(Activity activity, RelativeLayout rlContainer,
            boolean isMyInfoPage, GuideView.OnExitListener listener, int invitetaNum, boolean isHighThanList) {
        boolean isPersonIndexFirst = PreferenceManager.getInstance()
                                                      .getBoolean(KEY_PERSON_INDEX_FIRST,
                                                              true);
        // Set before the first-run check so that cancel uses this page's value in both branches.
        inviteExitable = isMyInfoPage;
        // First run: the overlay gets the type 7 person guide centered horizontally 160 dp from
        // the top and, on the user's own info page, an invite guide, type 8 with a count when
        // invitetaNum is above zero and type 5 otherwise, at 305 dp down and 35 dp in.
        if (isPersonIndexFirst) {
            // Must run first because it sets guideContainer and creates guideOverlay, which the
            // addView calls below use.
            initOverlay(activity, rlContainer);

            personIndexGuide = new GuideView(activity, 7);
            personIndexGuide.setOnExitListener(listener);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.topMargin = ScreenTools.getInstance()
                                                .dp2px(160);
            personIndexGuide.setLayoutParams(layoutParams);

            personIndexGuide.setData();
            guideOverlay.addView(personIndexGuide);

            if (isMyInfoPage) {
                if (invitetaNum > 0) {
                    inviteGuide = new GuideView(activity, 8);
                    inviteGuide.setInviteCount(invitetaNum);
                }else{
                    inviteGuide = new GuideView(activity, 5);
                }

                // isHighThanList is not consulted in this branch, so the invite guide always sits
                // 305 dp down here.
                int dpX = 305;
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams1.topMargin = ScreenTools.getInstance()
                                                     .dp2px(dpX);
                layoutParams1.leftMargin = ScreenTools.getInstance()
                                                      .dp2px(35);
                inviteGuide.setLayoutParams(layoutParams1);

                inviteGuide.setData();
                guideOverlay.addView(inviteGuide);
            }
            guideContainer.addView(guideOverlay);
            PreferenceManager.getInstance()
                             .setBoolean(KEY_PERSON_INDEX_FIRST,
                                     false);
        } else {
            // Later runs show only the type 8 invite guide, and only on the user's own info page
            // with a positive count; isHighThanList moves it from 305 dp to 335 dp down. The
            // preference is not touched, so this repeats on every qualifying call.
            if (invitetaNum > 0 && isMyInfoPage) {
                initOverlay(activity, rlContainer);
                int dpX = 305;
                if (isHighThanList) {
                    dpX = 335;
                }
                inviteGuide = new GuideView(activity, 8);
                inviteGuide.setInviteCount(invitetaNum);
                RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
                layoutParams1.topMargin = ScreenTools.getInstance()
                                                     .dp2px(dpX);
                layoutParams1.leftMargin = ScreenTools.getInstance()
                                                      .dp2px(35);
                inviteGuide.setLayoutParams(layoutParams1);

                inviteGuide.setInviteCount(invitetaNum);
                inviteGuide.setData();
                guideOverlay.addView(inviteGuide);
                guideContainer.addView(guideOverlay);
            }
        }

    }

    /**
     * Points guideContainer at the caller's layout and creates a fresh match-parent overlay on
     * which a tap anywhere runs cancel.
     */
    private static void initOverlay(Activity activity, RelativeLayout rlContainer) {
        guideContainer = rlContainer;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        guideOverlay = new RelativeLayout(activity);
        guideOverlay.setLayoutParams(layoutParams);
        guideOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
    }

    /**
     * dismiss the guide view
     */
    public static void dismiss() {
        cancel();
    }

    /**
     * Exits the person guide whenever it exists and the invite guide only when inviteExitable is
     * true, then drops both references either way.
     */
    private static void cancel() {
        if (personIndexGuide != null) {
            personIndexGuide.exit();
        }
        if (inviteGuide != null) {
            if (inviteExitable) {
                inviteGuide.exit();
            }
        }
        personIndexGuide = null;
        inviteGuide = null;

        // new Handler() binds to the calling thread's Looper, so cancel must run on a thread that
        // has one, such as the main thread; the overlay stays for 300 ms after the exit calls
        // before overlayRemover detaches it.
        if (guideContainer != null) {
            MyHandler handler = new MyHandler();
            handler.postDelayed(overlayRemover, 300);
        }
    }

    static class MyHandler extends Handler{}

    /**
     * One instance is shared by all cancel calls; if it runs twice, the second run finds
     * guideContainer null and only clears the fields again.
     */
    private static final Runnable overlayRemover = new Runnable() {
        @Override
        public void run() {
            if (guideContainer != null) {
                guideContainer.removeView(guideOverlay);
            }
            guideOverlay = null;
            guideContainer = null;
        }
    };
}
