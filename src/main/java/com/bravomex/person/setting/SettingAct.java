/*
 * Builds a settings screen of labelled rows that open other screens, URIs or web pages, and shows
 * and clears two on-disk image caches. Two AsyncTask subclasses walk the picasso-cache and
 * image_cache directories under the app cache dir. One sums file sizes for the cache row; the
 * other deletes their contents and then either resets the label or starts a recount. Each task is
 * held in a field, so starting a new one, or reaching onStop, cancels the previous one. The exit
 * row asks for confirmation, logs out and finishes, and login or logout events from the Otto bus
 * also finish the activity.
 */
package com.bravomex.person.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixronex.utils.ScreenTools;
import com.bravomex.R;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.user.UserManager;
import com.bravomex.common.view.TopBar;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class SettingAct extends BaseActivity implements View.OnClickListener {

    /**
     * Subdirectory names under the app cache dir that both tasks measure and delete;
     * getPicassoCacheDir and getImageCacheDir build their paths from these.
     */
    private static final String imageCacheDirName = "image_cache";
    private static final String PICASSO_CACHE = "picasso-cache";

    private TopBar topBar;
    private TextView cacheSizeText;
    private Button exitButton;

    /**
     * Stays null until the first window focus, so the height adjustment in onWindowFocusChanged
     * runs once per activity instance.
     */
    private View mContentView;

    private final String userTermUrl = "http://qa.statement.example/html/statement/user_zh.html";
    private final String privacyPolicyUrl = "http://qa.statement.example/html/statement/policy_zh.html";

    @Override
    protected boolean needEventBus() {
        return true;
    }

    @Override
    public void handlerIntent(Intent intent, Uri uri) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.setting_act;
    }

    /**
     * Every row uses the same item layout, so its label is set through the shared
     * setting_item_text id; all row clicks go to onClick, which switches on the row's view id.
     */
    @Override
    protected void onInitView() {
        topBar = (TopBar) findViewById(R.id.setting_topbar);
        topBar.setTitle(getString(R.string.setting));
        topBar.onlyLeft(this);

        View info_modify = findViewById(R.id.info_modify);
        TextView text = (TextView)info_modify.findViewById(R.id.setting_item_text);
        text.setText(getString(R.string.setting_info_modify));
        info_modify.setOnClickListener(this);

        View account_manager = findViewById(R.id.account_manager);
        text = (TextView)account_manager.findViewById(R.id.setting_item_text);
        text.setText(getString(R.string.setting_account_manager));
        account_manager.setOnClickListener(this);

        View account_safe = findViewById(R.id.account_safe);
        text = (TextView)account_safe.findViewById(R.id.setting_item_text);
        text.setText(getString(R.string.setting_account_safe));
        account_safe.setOnClickListener(this);

        View push_setting = findViewById(R.id.push_setting);
        text = (TextView)push_setting.findViewById(R.id.setting_item_text);
        text.setText(getString(R.string.setting_push_manager));
        push_setting.setOnClickListener(this);

        // The cache row hides its arrow and shows text_desc instead, which CalcCacheSizeTask later
        // fills with the size.
        View clear_cache = findViewById(R.id.clear_cache);
        text = (TextView)clear_cache.findViewById(R.id.setting_item_text);
        text.setText(getString(R.string.setting_clear_cache));
        View arrow = clear_cache.findViewById(R.id.arrow);
        arrow.setVisibility(View.INVISIBLE);
        cacheSizeText = (TextView) clear_cache.findViewById(R.id.text_desc);
        cacheSizeText.setVisibility(View.VISIBLE);
        clear_cache.setOnClickListener(this);

        View feedback = findViewById(R.id.feedback);
        text = (TextView)feedback.findViewById(R.id.setting_item_text);
        text.setText(getString(R.string.setting_feedback));
        feedback.setOnClickListener(this);

        View appreciateUs = findViewById(R.id.appreciateUs);
        text = (TextView)appreciateUs.findViewById(R.id.setting_item_text);
        text.setText(getString(R.string.setting_appreciate_us));
        appreciateUs.setOnClickListener(this);

        View userterm = findViewById(R.id.userterm);
        text = (TextView) userterm.findViewById(R.id.setting_item_text);
        text.setText(getString(R.string.userterm));
        userterm.setOnClickListener(this);

        View privacy = findViewById(R.id.privacy);
        text = (TextView) privacy.findViewById(R.id.setting_item_text);
        text.setText(getString(R.string.privacy));
        privacy.setOnClickListener(this);

        View about = findViewById(R.id.about);
        text = (TextView)about.findViewById(R.id.setting_item_text);
        text.setText(getString(R.string.about));
        about.setOnClickListener(this);

        exitButton = (Button) findViewById(R.id.exit);
        exitButton.setOnClickListener(this);

        // Started last, after cacheSizeText is assigned, because the task writes its result into
        // that view.
        startCalcCacheSize();
    }

    /**
     * View heights are only known after layout; waiting for focus means adjustContentHeight reads
     * a measured height rather than zero.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && mContentView == null) {
            mContentView = findViewById(R.id.content_layout);
            adjustContentHeight();
        }
    }

    /**
     * Stretches the content to at least the space below the status bar and top bar, and never
     * shrinks it. Example: a screen of 1920, a status bar of 72 and a top bar of 144 give 1704; a
     * content height of 1200 is raised to 1704, while 2000 is left alone.
     */
    private void adjustContentHeight() {
        int diff = ScreenTools.getInstance().getScreenHeight() - ScreenTools.getInstance().getStatusBarHeight()
                - getResources().getDimensionPixelSize(R.dimen.topbar_height);
        if (diff > mContentView.getHeight()) {
            mContentView.getLayoutParams().height = diff;
            mContentView.requestLayout();
        }
    }

    /**
     * Cancels any running count first so only the newest task writes the label; cancel(true) may
     * interrupt its thread, and a cancelled task skips onPostExecute.
     */
    private void startCalcCacheSize() {
        if (calcCacheSizeTask != null) {
            calcCacheSizeTask.cancel(true);
            calcCacheSizeTask = null;
        }

        File picassoCachePath = getPicassoCacheDir();
        File imageCachePath = getImageCacheDir();
        calcCacheSizeTask = new CalcCacheSizeTask();
        // Argument order matters: calcCacheSize reads index 0 as the picasso cache and index 1 as
        // the image cache.
        calcCacheSizeTask.execute(picassoCachePath, imageCachePath);
    }

    /**
     * Kept so that a restart, a new count or onStop can cancel the running task; null when none
     * has been started since the last cancel.
     */
    private CalcCacheSizeTask calcCacheSizeTask = null;

    private DeleteCacheTask deleteCacheTask = null;

    /**
     * Same cancel-then-start pattern as startCalcCacheSize, passing the same two directories in
     * the same order.
     */
    private void startDeleteCache() {
        if (deleteCacheTask != null) {
            deleteCacheTask.cancel(true);
            deleteCacheTask = null;
        }

        File picassoCachePath = getPicassoCacheDir();
        File imageCachePath = getImageCacheDir();

        deleteCacheTask = new DeleteCacheTask();
        deleteCacheTask.execute(picassoCachePath, imageCachePath);
    }

    /**
     * The path is rebuilt on each call and the directory need not exist; both tasks check exists()
     * before touching it.
     */
    private File getPicassoCacheDir() {
        return new File(getApplicationContext().getCacheDir(), PICASSO_CACHE);
    }

    private File getImageCacheDir() {
        return new File(getApplicationContext().getCacheDir(), imageCacheDirName);
    }

    /**
     * Rows without a case here do nothing; several rows hand a URI to SM2Act.toUri, and the two
     * legal rows open the URL constants as web pages.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info_modify:
                SM2Act.openEditProfile(this, null);
                break;
            case R.id.account_safe:
                SM2Act.toUri(SettingAct.this, "ids://accountSecurity");
                break;
            case R.id.account_manager:
                SM2Act.toUri(SettingAct.this, "ids://account");
                break;
            case R.id.push_setting:
                SM2Act.toUri(SettingAct.this, "ids://notice");
                break;
            case R.id.clear_cache:
                startDeleteCache();
                break;
            case R.id.feedback:
                SM2Act.toUri(this, "ids://feedback");
                break;
            case R.id.appreciateUs:
                SM2Act.toUri(SettingAct.this, "market://details?id=com.bravomex");
                break;
            case R.id.userterm:
                SM2Act.openWebUrl(this, userTermUrl);
                break;
            case R.id.privacy:
                SM2Act.openWebUrl(this, privacyPolicyUrl);
                break;
            case R.id.about:
                SM2Act.toUri(SettingAct.this, "ids://aboutus");
                break;
            // Logout happens only on confirmation; the negative button just dismisses the dialog.
            case R.id.exit:
                showDialog(getString(R.string.exit_tip), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserManager.logout();
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Recounts on return, since the cache may have changed while the screen was stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        startCalcCacheSize();
    }

    /**
     * Both tasks are cancelled and dropped here, so no result lands on a stopped screen; onRestart
     * starts a fresh count, but a cancelled deletion is not resumed.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (calcCacheSizeTask != null) {
            calcCacheSizeTask.cancel(true);
            calcCacheSizeTask = null;
        }

        if (deleteCacheTask != null) {
            deleteCacheTask.cancel(true);
            deleteCacheTask = null;
        }
    }

    /**
     * Ignores a null intent and an intent without an action; either a login or a logout action
     * closes the screen.
     */
    @Subscribe
    public void onReceiveIntent(Intent action) {
        if (action == null || action.getAction() == null) {
            return;
        }
        if ("action_logout".equals(action.getAction())
                || "action_login".equals(action.getAction())) {
            finish();
        }
    }

    /**
     * Sums the sizes off the main thread and writes the total into cacheSizeText once it is done.
     */
    private class CalcCacheSizeTask extends AsyncTask<File, Void, Long> {

        @Override
        protected Long doInBackground(File... params) {
            return calcCacheSize(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Long cacheSize) {
            showCacheSize(cacheSize);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * The first directory assigns the sum and the second adds to it; a null or missing
         * directory contributes 0, and an IOException is logged and the sum so far is returned.
         */
        protected Long calcCacheSize(File... params) {
            File picassoCache = params[0];
            File imageCache = params[1];

            long cacheSize = 0;
            try {
                if (picassoCache != null && picassoCache.exists()) {
                    cacheSize = getDirSize(picassoCache);
                }
                if (imageCache != null && imageCache.exists()) {
                    cacheSize += getDirSize(imageCache);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return cacheSize;
        }

        /**
         * Converts bytes to megabytes with at most two decimals. Example: 5,505,024 bytes / 1024 /
         * 1024 = 5.25, shown as 5.25MB; 3,670,016 bytes gives 3.5, shown as 3.5MB.
         */
        protected void showCacheSize(Long cacheSize) {
            super.onPostExecute(cacheSize);
            float cacheSizeF = cacheSize.longValue() / 1024.0f / 1024.0f ;

            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            String showMemory = String.valueOf(decimalFormat.format(cacheSizeF));
            if(showMemory.equals("0.0")) {
                showMemory = showMemory + "0";
            }
            cacheSizeText.setText(showMemory + "MB");
        }

        /**
         * Walks the tree depth-first and adds up only file lengths; a null or empty listing counts
         * as 0. On cancellation the loop stops with a partial sum, which is never shown because a
         * cancelled task skips onPostExecute.
         */
        private long getDirSize(File file) throws IOException {
            long dirSize = 0;
            File[] children = file.listFiles();
            if (children == null || children.length == 0) {
                return dirSize;
            }
            for (File f : children) {
                if (isCancelled()) {
                    break;
                }
                // 判断是否为文件
                if (f.isFile()) {
                    dirSize += f.length();
                } else {
                    // 递归调用继续统计
                    dirSize += getDirSize(f);
                }
            }
            return dirSize;
        }
    }

    /**
     * Deletes the cache contents off the main thread behind a progress dialog; a result of true
     * means every entry was removed.
     */
    private class DeleteCacheTask extends AsyncTask<File, Void, Boolean> {

        @Override
        protected Boolean doInBackground(File... params) {
            return deleteCacheFiles(params);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is hidden in onPostExecute, or in onCancelled if the task is
            // cancelled.
            showProgressDialog();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            hiddenProgressDialog();
            // On success the label is reset without a recount; on failure a fresh count shows what
            // remains.
            if (aBoolean != null && aBoolean) {
                cacheSizeText.setText("0.00M");
                ActToaster.getInstance().actToast(SettingAct.this, R.string.settings_cache_cleaned);
            } else {
                startCalcCacheSize();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            hiddenProgressDialog();
        }

        /**
         * Stops at the first IOException and returns false, so a failure in the picasso cache
         * leaves the image cache untouched.
         */
        protected Boolean deleteCacheFiles(File... params) {
            File picassoCache = params[0];
            File imageCache = params[1];

            try {
                if (picassoCache != null && picassoCache.exists()) {
                    deleteRecursively(picassoCache);
                }

                if (imageCache != null && imageCache.exists()) {
                    deleteRecursively(imageCache);
                }
            } catch (IOException e) {
                return false;
            }
            return true;
        }

        /**
         * Empties the directory bottom-up: each subdirectory is emptied before its own delete,
         * while the directory passed in is kept. A null listing or any failed delete throws and
         * ends the whole walk.
         */
        private void deleteRecursively(File f) throws IOException {
            File[] files = f.listFiles();
            if (files == null) {
                throw new IOException("not a readable directory: " + f);
            }
            for (File child : files) {
                // After cancellation a partly emptied parent fails its own delete and throws, but
                // a cancelled task's result never reaches onPostExecute.
                if (isCancelled()) {
                    break;
                }

                if (child.isDirectory()) {
                    deleteRecursively(child);
                }
                if (!child.delete()) {
                    throw new IOException("failed to delete file: " + child);
                }
            }
        }
    }

}
