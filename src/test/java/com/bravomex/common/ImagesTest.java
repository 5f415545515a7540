/*
 * Picture flows end to end: the answer's image browser, the local picture picker feeding the
 * experience screen, and the profile avatar that is cropped and then uploaded. devicePictures
 * seeds mounted external storage with three real JPEG files. It also registers MediaStoreProvider,
 * whose in-memory SQLite table holds one row per file, so the app's media queries find them. Each
 * test signs in through ShareTest.loginByWechat. The checks cover the screen reached, the views'
 * contents and the server's request log.
 */
package com.bravomex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravomex.AppRunner;
import com.bravomex.R;
import com.bravomex.answer.OtherUser;
import com.bravomex.common.localimg.LocalImageGridAty;
import com.bravomex.common.ui.ImageDetailsFlipperActivity;
import com.bravomex.common.user.UserManager;
import com.bravomex.experience.ExperienceCreateAty;
import com.bravomex.login.register.PerfectInformationActivity;
import com.bravomex.share.ShareTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest {
    /**
     * One runner per test instance, so each test starts from a fresh runner.
     */
    private final AppRunner app = new AppRunner();

    @After
    public void tearDown() {
        app.stop();
    }

    /** An answer with two pictures: a tap on its picture opens the image browser, a swipe shows the second one. */
    @Test
    public void imageBrowserShowsAnswerPictures() throws Exception {
        app.start(null);
        ShareTest.loginByWechat(app);
        String sign = UserManager.getUserSign();
        // Two uploads give two image references, joined by a comma into the answer's image field.
        String one = ShareTest.uploadImage(app, sign), two = ShareTest.uploadImage(app, sign);
        String qid = OtherUser.call(app, sign, "/question/v1/add", "title", "Which cot?").getAsJsonObject().get("obj").getAsString();
        String aid = OtherUser.call(app, sign, "/answer/v1/addWithUserAt", "questionId", qid, "content", "This one",
                "image", one + "," + two).getAsJsonObject().get("answerId").getAsString();
        app.open("ids://answerDetail?answerId=" + aid);
        // The banner's first child is the container that gains a child for each picture once the
        // answer loads.
        ViewGroup banner = (ViewGroup) ((ViewGroup) app.current.findViewById(R.id.banner_view)).getChildAt(0);
        // Polls at most 20 × 300 ms, about 6 s, stopping as soon as a picture appears.
        for (int i = 0; i < 20 && banner.getChildCount() == 0; i++) {
            app.pump(300); // the answer arrives from the server
        }
        app.tap(banner.getChildAt(0));
        app.settle();

        assertEquals(ImageDetailsFlipperActivity.class, app.current.getClass());
        ViewPager pager = (ViewPager) app.current.findViewById(R.id.auto_scroll_banner);
        TextView indicator = (TextView) app.current.findViewById(R.id.location_indicator);
        assertEquals(2, pager.getAdapter().getCount());
        // The indicator counts from 1: position 0 of 2 shows "1/2".
        assertEquals("1/2", indicator.getText().toString());
        // Each page's view carries its image reference as its tag.
        assertEquals(one, pager.getChildAt(0).getTag());
        assertNotNull(((ImageView) pager.getChildAt(0)).getDrawable());

        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", indicator.getText().toString());
    }

    /**
     * Fakes a finger swipe from 90% to 10% of the width at half height: a down, ten moves 10 ms
     * apart, then an up at 110 ms. With width 1000 the moves run 820, 740 and so on down to 100. A
     * view that has not been laid out has width 0, so nothing moves.
     */
    private void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f, from = v.getWidth() * 0.9f, to = v.getWidth() * 0.1f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
        // Lets the pager's settling scroll finish before the checks.
        app.pump(600);
    }

    /** The device's pictures (media store rows) list in the picker; the two chosen reach the experience screen. */
    @Test
    public void localPicturesReachTheAskingScreen() throws Exception {
        devicePictures();
        app.start(null);
        ShareTest.loginByWechat(app);
        app.open("ids://PublishExp");
        ExperienceCreateAty create = (ExperienceCreateAty) app.current;
        app.tap(create.findViewById(R.id.list_bg));
        app.settle();

        assertEquals(LocalImageGridAty.class, app.current.getClass());
        GridView grid = (GridView) app.current.findViewById(R.id.gridview);
        // The camera cell is at position 0 and the three pictures are at positions 1 to 3.
        assertEquals(4, grid.getAdapter().getCount()); // the camera cell and the three pictures
        assertTrue(app.visibleTexts().contains(LocalImageGridAty.ALL_IMAGES_BUCKET_NAME));
        // Picks two pictures and skips the camera cell.
        for (int pos : new int[]{1, 2}) {
            app.tap(grid.getChildAt(pos).findViewById(R.id.image));
        }
        app.tap(app.current.findViewById(R.id.topbar_text_right));
        app.settle();

        assertEquals(create, app.current);
        RecyclerView list = (RecyclerView) create.findViewById(R.id.list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(list.getAdapter().getItemCount() >= 2);
        // Exactly one upload per chosen picture.
        assertEquals(2, Collections.frequency(app.server.requestLog(), "/image/upload"));
    }

    /** Three camera pictures as the device's media store holds them (files on external storage, one row each). */
    private static void devicePictures() throws Exception {
        // External storage is marked mounted, so the app may read files there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Queries on the media authority reach this provider instead of the system's.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreProvider());
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        for (int i = 1; i <= 3; i++) {
            File f = new File(dir, "IMG_" + i + ".jpg");
            // A real 64×48 JPEG, so code that decodes the file gets an image.
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", f);
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
            row.put(MediaStore.Images.Media.DISPLAY_NAME, f.getName());
            row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
            // date_added runs 1001 to 1003, so an order by date is well defined.
            row.put(MediaStore.Images.Media.DATE_ADDED, 1000 + i);
            org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }
    }

    /** The avatar of the profile step after sign-up: one picture, cropped by the crop screen, then uploaded. */
    @Test
    public void avatarPictureIsCroppedAndUploaded() throws Exception {
        devicePictures();
        app.start(null);
        ShareTest.loginByWechat(app);
        // A new account signed in this way lands on the profile step.
        assertEquals(PerfectInformationActivity.class, app.current.getClass());
        Activity profile = app.current;
        app.tap(profile.findViewById(R.id.personal_img));
        app.settle();
        GridView grid = (GridView) app.current.findViewById(R.id.gridview);
        // A single tap on the first picture is enough: the flow goes through the crop screen and
        // back to the profile with no confirm step.
        app.tap(grid.getChildAt(1).findViewById(R.id.image));
        app.settle();

        assertEquals(profile, app.current);
        assertTrue(app.server.requestLog().contains("/operate/avatar/upload"));
        // listFiles returns null if the crop folder was never made, so the length check below
        // would throw.
        File[] crops = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "crop").listFiles();
        assertEquals(1, crops.length);
        assertTrue(crops[0].length() > 0);
        // A nickname is also filled in before the profile step is finished.
        app.type(R.id.personal_nick, "Lena");
        app.tap(profile.findViewById(R.id.register_done_btn));
        app.settle();
        // The server's card info must now carry the uploaded avatar's image path.
        String avatar = OtherUser.call(app, UserManager.getUserSign(), "/user/extend/queryCardInfo").getAsJsonObject().get("avatar").getAsString();
        assertTrue(avatar, avatar.contains("/img/"));
    }

    /** The device's media store as the system's media provider keeps it: a table of image rows. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) opens an in-memory database that lives only as long as this
         * provider object.
         */
        private final SQLiteDatabase db = SQLiteDatabase.create(null);

        public MediaStoreProvider() {
            // The column names match MediaStore's image columns, so the rows written through
            // MediaStore.Images.Media keys land in them. The table is made here, before onCreate.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, "
                    + "bucket_display_name TEXT, date_added INTEGER, mime_type TEXT)");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the URI; a failed insert returns -1, giving a URI that
            // ends in "/-1".
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("images", selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("images", values, selection, args);
        }
    }
}

