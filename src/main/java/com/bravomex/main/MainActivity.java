/*
 * Hosts the app's four main tabs (home, discovery, messages, profile) in a FragmentTabHost and
 * routes incoming intents and deep-link URIs to the right tab. onCreate and onNewIntent set the
 * shared index field, through handlerIntent, from a URI's host and query or from an "index" extra,
 * then pass it to setCurrentTab. setCurrentTab is the single place that switches tabs, logs a page
 * event and rewrites the activity intent's data. Event-bus intents drive badges, the upgrade
 * dialog and popups. Tab icons come from TabInitManager right away, or later through
 * onTabDrawablesReady.
 */
package com.bravomex.main;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixronex.utils.AMUtils;
import com.ixronex.utils.MGDebug;
import com.ixronex.utils.PackageEnvUtil;
import com.ixronex.utils.ScreenTools;
import com.bellano.model.IntegralPopModel;
import com.bellano.notification.monitor.PushMonitorManager;
import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseFragmentActivity;
import com.bravomex.base.utils.PreferenceManager;
import com.bravomex.base.vegetaglass.IDSClickAgent;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.notify.ImagePopUtils;
import com.bravomex.common.state.StateApi;
import com.bravomex.common.state.ui.NetTopPopView;
import com.bravomex.common.user.UserManager;
import com.bravomex.common.utils.DebugUtils;
import com.bravomex.common.utils.GuideViewUtils;
import com.bravomex.explore.ExploreFragment;
import com.bravomex.index.IndexFragment;
import com.bravomex.main.tab.TabInitManager;
import com.bravomex.person.index.PersonalIndexFragment;
import com.bravomex.person.minemessage.ui.MineMessageFragment;
import com.squareup.otto.Subscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseFragmentActivity implements TabInitManager.TabInitListener {
    /**
     * Tag strings serve as FragmentTabHost tab tags, as keys into tabViews and the downloaded
     * drawable map, and as inputs to tagToUri.
     */
    public static final String TAB_INDEX = "tab_index";
    public static final String TAB_DISCOVERY = "tab_discovery";
    public static final String TAB_MINE = "tab_mine";    public static final String TAB_MESSAGE = "tab_message";
    /**
     * Window in milliseconds within which a second back press on the home tab exits the app.
     */
    static final long BACK_PRESS_INTERVAL = 2500;
    /**
     * Tab chosen by the latest intent: 0 home, 1 discovery, 2 messages, and any other value
     * selects profile in setCurrentTab.
     */
    private int index = 0;
    private FragmentTabHost tabHost;
    private TextView mineTipView;
    private TextView messageTipView;
    private UpgradeDialog upgradeDialog;
    private NetTopPopView netTopPopView;
    private FrameLayout tabContent;
    private boolean tabSwitching = false;
    /**
     * Starts at 0, so the first back press on the home tab is always far outside the interval and
     * only shows the exit toast.
     */
    long lastBackPressTime;
    /**
     * Indicator views keyed by tab tag, kept so onTabDrawablesReady can swap icons after the tabs
     * are built.
     */
    private HashMap<String, View> tabViews;


    /**
     * Array order matches the numeric indices used by setCurrentTab, deep-link hosts and the
     * "index" extra.
     */
    private final IndexTabData[] indexTabs = new IndexTabData[]{
            new IndexTabData(TAB_INDEX, R.string.index_index,
                    R.drawable.selector_tab_index, IndexFragment.class),
            new IndexTabData(TAB_DISCOVERY, R.string.index_discovery,
                    R.drawable.selector_tab_discovery, ExploreFragment.class),
            new IndexTabData(TAB_MESSAGE, R.string.index_msg,
                    R.drawable.selector_tab_msg, MineMessageFragment.class),
            new IndexTabData(TAB_MINE, R.string.index_mine,
                    R.drawable.selector_tab_mine, PersonalIndexFragment.class)};

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null != intent) {
            Uri uri = intent.getData();
            // Updates index before the switch below, so a new deep link moves an already running
            // activity to its tab.
            handlerIntent(intent, uri);
            setCurrentTab(index);
        }
    }

    @Override
    protected void handlerIntent(Intent intent, Uri uri) {
        super.handlerIntent(intent, uri);
        if (uri != null) {
            MGDebug.debugWithTag("mier", uri + "");
            handleSplashUri(uri);
            handlePushUri(uri);
            // 切换页面
            if (!TextUtils.isEmpty(uri.getQueryParameter("index"))) {
                try {
                    index = Integer.valueOf(uri.getQueryParameter("index"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                index = 0;
            }

            String host = uri.getHost();
            if ("home".equals(host) || "selected".equals(host)) {
                index = 0;
            } else if ("discover".equals(host)) {
                index = 1;
            } else if ("notification".equals(host)) {
                index = 2;
            } else if ("profile".equals(host)) {
                index = 3;
            }
            if (uri.toString().startsWith("ids://commentNotification")) {
                index = 2;
                // The lookup runs 200 ms later, after the caller has switched to the message tab;
                // if the fragment or its pager is still null, nothing happens.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MineMessageFragment messageFragment = (MineMessageFragment) tabHost.getFragmentByTag(TAB_MESSAGE);
                        if (messageFragment != null && messageFragment.mViewPager != null) {
                            messageFragment.mViewPager.setCurrentItem(0, false);
                            messageFragment.updatePage(0, true);
                        }
                    }
                }, 200);
            } else if (uri.toString().startsWith("ids://systemNotification")) {
                index = 2;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MineMessageFragment messageFragment = (MineMessageFragment) tabHost.getFragmentByTag(TAB_MESSAGE);
                        if (messageFragment != null && messageFragment.mViewPager != null) {
                            // System notifications open sub-page 2 of the message fragment, while
                            // comment notifications open sub-page 0.
                            messageFragment.mViewPager.setCurrentItem(2, false);
                            messageFragment.updatePage(2, true);
                        }
                    }
                }, 200);
            }
        } else {
            // 前一个页面跳转带来的参数
            index = intent.getIntExtra("index", 0);
        }
    }

    private void handlePushUri(Uri uri) {
        String host = uri.getHost();
        if (host != null && host.equals("push")) {
            String url = uri.getQueryParameter("url");
            String id = uri.getQueryParameter("id");
            String picurl = uri.getQueryParameter("pic");
            String taskid = uri.getQueryParameter("taskid");
            // The open is reported before decoding, so it is counted even when the URL is missing
            // or malformed.
            PushMonitorManager.getInstance().sendPushMessageOpenMonitor(taskid, id, url, picurl);
            try {
                if (url != null) {
                    // The push URL arrives percent-encoded; a malformed escape throws
                    // IllegalArgumentException, which is caught, so no navigation happens.
                    url = URLDecoder.decode(url, "utf-8");
                    SM2Act.toUri(this, url);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    private void handleSplashUri(Uri uri) {
        String host = uri.getHost();
        if (host != null && host.equals("splash")) {
            String url = uri.getQueryParameter("jumpUrl");
            if (url != null) {
                // Unlike the push case, the splash jumpUrl is passed on without URL decoding.
                SM2Act.toUri(this, url);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // showPopups does nothing until the window is attached, so on first launch this call may
        // be skipped and onAttachedToWindow does the work.
        showPopups();
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        showPopups();
    }

    @Subscribe
    public void onReceiveIntent(Intent intent) {
        // Events arriving before onCreate has set tabHost are dropped.
        if (null != intent && null != intent.getAction() && tabHost != null) {
            if ("action_logout".equals(intent.getAction())) {
                setCurrentTab(0);
            } else if ("login_status_verify_fail".equals(intent.getAction())) {
                UserManager.logout();
                SM2Act.toLogin(this);

            } else if ("dialog_upgrade".equals(intent.getAction())) {
                boolean isForce = intent.getBooleanExtra("isForce", false);
                String title = intent.getStringExtra("message");
                if (isForce) {
                    // A forced upgrade first returns to the home tab, behind the dialog.
                    SM2Act.openTab(this, 0);
                }
                // One dialog instance is reused across events, and its show() skips a second show
                // while visible.
                if (null == upgradeDialog) {
                    upgradeDialog = new UpgradeDialog(this);
                }
                upgradeDialog.setForceUpdate(isForce);
                upgradeDialog.setTitleText(title);
                upgradeDialog.show();
            } else if ("state_update".equals(intent.getAction())) {
                boolean mine = intent.getBooleanExtra("maintab_mine", false);
                int mineCount = intent.getIntExtra("maintab_tip_count", 0);
                // The badge appears only when the profile tab is not on screen; clicking that tab
                // hides it again.
                if (mineTipView != null && mine && !tabHost.getCurrentTabTag().equalsIgnoreCase(TAB_MINE)) {
                    mineTipView.setVisibility(View.VISIBLE);
                    // A positive count shows the number in a 15 dp high pill, while zero or less
                    // shows an empty 7 dp square dot.
                    if (mineCount > 0) {
                        mineTipView.setText(String.valueOf(mineCount));
                        mineTipView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        mineTipView.getLayoutParams().height = ScreenTools.getInstance().dp2px(15.0F);
                    } else {
                        mineTipView.setText(null);
                        mineTipView.getLayoutParams().width = ScreenTools.getInstance().dp2px(7.0F);
                        mineTipView.getLayoutParams().height = mineTipView.getLayoutParams().width;
                    }


                }
                boolean message = intent.getBooleanExtra("maintab_message", false);
                if (messageTipView != null && message && !tabHost.getCurrentTabTag().equalsIgnoreCase(TAB_MESSAGE)) {
                    messageTipView.setVisibility(View.VISIBLE);
                }

            } else if ("action_netback".equals(intent.getAction())) {
                IntegralPopModel popModel = intent.getParcelableExtra("data");
                // Only type 4 pop models are shown here.
                if (null != popModel && popModel.type == 4) {
                    if (null == netTopPopView) {
                        netTopPopView = new NetTopPopView(this);
                    }
                    netTopPopView.bind(popModel);
                    // A y-offset of minus the tab host's height lifts the popup so its top lines
                    // up with the tab host's top edge.
                    netTopPopView.showAsDropDown(tabHost, 0, -(tabHost.getHeight()));
                }
            } else if ("register_success".equals(intent.getAction())) {
                ImagePopUtils.getInstance().showImagePop(this, R.drawable.icon_first_wel);
            }

        }
    }

    @Override
    protected boolean needEventBus() {
        // onReceiveIntent's @Subscribe handler relies on this returning true.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The guide opens before the main layout is built whenever the preference is unset or
        // true.
        if (PreferenceManager.getInstance().getBoolean("prc_welcom_show2", true)) {
            SM2Act.openGuide(this);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_act);
        setTintStatusBar(getResources().getColor(R.color.color_theme), true);
        tabHost = (FragmentTabHost) findViewById(R.id.tab_host);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        tabContent = (FrameLayout) findViewById(R.id.realtabcontent);
        initView();
        // Skipped when restoring saved state, so the init service is started only on a fresh
        // creation.
        if (savedInstanceState == null) {
            startInitService();
        }
        // index is 0 unless an intent has already set it.
        setCurrentTab(index);
    }

    private void initView() {
        // 绑定 icon
        bindTabIcons(indexTabs);
        tabViews = new HashMap<>(indexTabs.length);
        for (int i = 0; i < indexTabs.length; i++) {
            IndexTabData tabData = indexTabs[i];
            addTab(tabData);
        }
    }

    private void bindTabIcons(IndexTabData[] tabs) {
        if (null == tabs || tabs.length == 0) return;
        // A null map means the drawables are not ready; this activity then registers as listener
        // and receives them in onTabDrawablesReady.
        Map<String, StateListDrawable> stateDrawables = TabInitManager.getInstance().buildStateDrawableMap();
        if (null != stateDrawables) {
            for (IndexTabData data : tabs)
                data.iconDrawable = stateDrawables.get(data.mTag);
        } else {
            TabInitManager.getInstance().setTabInitListener(this);
        }
    }

    /**
     * @param tabData 自定义的tab对象 {@link IndexTabData}
     */
    private void addTab(IndexTabData tabData) {
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabData.mTag);
        View indicatorView = LayoutInflater.from(this).inflate(R.layout.index_indicator, null);
        // The title string resource id gives each indicator view a distinct view id.
        indicatorView.setId(tabData.titleResId);
        TextView tabTitle = (TextView) indicatorView.findViewById(R.id.text);
        ImageView indicatorIcon = (ImageView) indicatorView.findViewById(R.id.indicator_icon);
        ImageView indicatorDefaultIcon = (ImageView) indicatorView.findViewById(R.id.img_default_icon);
        tabTitle.setText(tabData.titleResId);
        tabTitle.setVisibility(View.VISIBLE);
        // Falls back to the bundled selector resource when no downloaded drawable exists for this
        // tag.
        if (tabData.iconDrawable == null) {
            indicatorDefaultIcon.setVisibility(View.VISIBLE);
            indicatorIcon.setVisibility(View.INVISIBLE);
            indicatorDefaultIcon.setImageResource(tabData.iconResId);
        } else {
            indicatorIcon.setVisibility(View.VISIBLE);
            indicatorDefaultIcon.setVisibility(View.INVISIBLE);
            indicatorIcon.setImageDrawable(tabData.getIcon());
        }
        tabViews.put(tabData.mTag, indicatorView);
        tabSpec.setIndicator(indicatorView);
        tabHost.addTab(tabSpec, tabData.mClazz, null);
        if (tabData.mTag.equals(TAB_DISCOVERY)) {
            // Custom click listeners route every tab switch through setCurrentTab, so each one
            // logs a page event.
            indicatorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showPopups();
                    if (!TAB_DISCOVERY.equals(tabHost.getCurrentTabTag())) {
                        setCurrentTab(1);
                    }
                }

            });
        } else if (tabData.mTag.equals(TAB_MINE)) {
            mineTipView = (TextView) indicatorView.findViewById(R.id.tip);
            indicatorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users are sent to login and the tab does not change.
                    if (!UserManager.isLogin()) {
                        SM2Act.toLogin(MainActivity.this);
                        return;
                    }
                    showPopups();
                    if (!TAB_MINE.equals(tabHost.getCurrentTabTag())) {
                        setCurrentTab(3);
                        mineTipView.setVisibility(View.GONE);
                    }
                }
            });
        } else if (tabData.mTag.equals(TAB_INDEX)) {
            indicatorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopups();
                    if (!TAB_INDEX.equals(tabHost.getCurrentTabTag())) {
                        setCurrentTab(0);
                    }
                }
            });
        } else {
            messageTipView = (TextView) indicatorView.findViewById(R.id.tip);
            indicatorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserManager.isLogin()) {
                        SM2Act.toLogin(MainActivity.this);
                        return;
                    }
                    showPopups();
                    if (!TAB_MESSAGE.equals(tabHost.getCurrentTabTag())) {
                        setCurrentTab(2);
                        messageTipView.setVisibility(View.GONE);
                    }
                }

            });
        }

    }

    /**
     * Returns null for an empty or unknown tag.
     */
    private String tagToUri(String tag) {
        String uri = null;
        if (!TextUtils.isEmpty(tag)) {
            if (tag.equalsIgnoreCase(TAB_INDEX)) {
                uri = "ids://home";
            } else if (tag.equalsIgnoreCase(TAB_DISCOVERY)) {
                uri = "ids://discover";
            } else if (tag.equalsIgnoreCase(TAB_MESSAGE)) {
                uri = "ids://notification";
            } else if (tag.equalsIgnoreCase(TAB_MINE)) {
                uri = "ids://profile";
            }
        }
        return uri;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TabInitManager.getInstance().unRegisterListener();
    }

    /**
     * Acts only when the target differs from the current tab: it logs a page event from the old
     * tab's URI to the new one, switches, and stores the new URI as the intent's data. Any index
     * other than 0, 1 or 2, for example 7 or -1, selects the profile tab.
     */
    public void setCurrentTab(int index) {
        if (index == 0) {
            if (!TAB_INDEX.equals(tabHost.getCurrentTabTag())) {
                pageEvent(tagToUri(TAB_INDEX), tagToUri(tabHost.getCurrentTabTag()), null);
                tabHost.setCurrentTabByTag(TAB_INDEX);
                getIntent().setData(Uri.parse(tagToUri(TAB_INDEX)));
            }
        } else if (index == 1) {
            if (!TAB_DISCOVERY.equals(tabHost.getCurrentTabTag())) {
                pageEvent(tagToUri(TAB_DISCOVERY), tagToUri(tabHost.getCurrentTabTag()), null);
                tabHost.setCurrentTabByTag(TAB_DISCOVERY);
                getIntent().setData(Uri.parse(tagToUri(TAB_DISCOVERY)));
            }
        } else if (index == 2) {
            if (!TAB_MESSAGE.equals(tabHost.getCurrentTabTag())) {
                pageEvent(tagToUri(TAB_MESSAGE), tagToUri(tabHost.getCurrentTabTag()), null);
                tabHost.setCurrentTabByTag(TAB_MESSAGE);
                getIntent().setData(Uri.parse(tagToUri(TAB_MESSAGE)));
            }
        } else {
            if (!TAB_MINE.equals(tabHost.getCurrentTabTag())) {
                pageEvent(tagToUri(TAB_MINE), tagToUri(tabHost.getCurrentTabTag()), null);
                tabHost.setCurrentTabByTag(TAB_MINE);
                getIntent().setData(Uri.parse(tagToUri(TAB_MINE)));
            }
        }

    }


    /**
     * 拉取状态并展示弹窗
     */
    private void showPopups() {
        // StateApi.fetchState is called on each resume and on each tab click that gets this far.
        if (isAttachedOnWindow() && !isFinishing()) {
            StateApi.fetchState();
            ImagePopUtils.getInstance().showAnswerPassPop(MainActivity.this);
            ImagePopUtils.getInstance().showPunchPop(MainActivity.this);
        }
    }

    /**
     * Sends an "init" action to InitService; a failure to start it is ignored.
     */
    private void startInitService() {
        try {
            Intent initService = new Intent(this, InitService.class);
            Bundle bundle = new Bundle();
            bundle.putString("action", "init");
            initService.putExtras(bundle);
            this.startService(initService);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back on any tab other than home returns to home instead of leaving.
            if (!TAB_INDEX.equals(tabHost.getCurrentTabTag())) {
                setCurrentTab(0);
            } else {
                long nowTime = System.currentTimeMillis();
                // Example: a press at t=10000 ms with lastBackPressTime 0 shows the toast and
                // records 10000; a press at 11500 differs by 1500, below 2500, so the app exits; a
                // press at 13000 instead would toast again.
                if (nowTime - lastBackPressTime >= BACK_PRESS_INTERVAL) {
                    ActToaster.getInstance().actToast(this, getString(R.string.exit_app));
                    lastBackPressTime = nowTime;
                } else {
                    IDSClickAgent.onKillProcess(this);
                    AMUtils.exitApp(this);
                }
            }
        } else {
            // In the test environment, volume-down also opens the debug page and is still passed
            // to the superclass.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && PackageEnvUtil.getInstance().isEnvTest()) {
                DebugUtils.openDebugPage(this);
            }
            return super.onKeyDown(keyCode, event);
        }
        // Back presses are always consumed here.
        return true;
    }

    @Override
    public void onTabDrawablesReady(Map<String, StateListDrawable> stateListDrawableMap) {
        if (isFinishing() || null == indexTabs || indexTabs.length == 0)
            return;
        for (IndexTabData data : indexTabs) {
            // A tag missing from the map yields a null drawable, which is still set on the icon
            // view.
            data.iconDrawable = stateListDrawableMap.get(data.mTag);
            if (null != tabViews) {
                View tabView = tabViews.get(data.mTag);
                if (null != tabView) {
                    ImageView indicatorIcon = (ImageView) tabView.findViewById(R.id.indicator_icon);
                    ImageView indicatorDefaultIcon = (ImageView) tabView.findViewById(R.id.img_default_icon);
                    if (null != indicatorIcon) {
                        indicatorIcon.setImageDrawable(data.iconDrawable);
                        indicatorIcon.setVisibility(View.VISIBLE);
                        indicatorDefaultIcon.setVisibility(View.INVISIBLE);
                    }
                }
            }

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Runs on every gain of window focus, not only on first display.
            GuideViewUtils.showGuide(6, MainActivity.this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the guide view when the activity is no longer visible.
        GuideViewUtils.hideView();
    }
}
