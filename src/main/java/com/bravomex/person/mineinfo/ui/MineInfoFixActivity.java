/*
 * Screen for editing a user profile: head image, name, description, wechat text, and brand, book
 * and movie texts. The presenter owns the user model; the activity fills its views from it in
 * showUser, sends the trimmed text to saveProfile, and hands picked images to uploadAvatar, whose
 * result comes back through onAvatarUploaded. Brand, book and movie are edited on a separate
 * screen opened with request codes 286 to 288, and onActivityResult writes the returned text into
 * the presenter's model. On back, edits that differ from the model trigger a confirmation dialog,
 * and on destroy the current model is posted on the event bus.
 */
package com.bravomex.person.mineinfo.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixronex.image.WebImageView;
import com.ixronex.image.transformation.CircleTransformation;
import com.bravomex.R;
import com.bravomex.base.ui.BaseActivity;
import com.bravomex.base.utils.OttoEvent;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.dialog.LocalPicGetDialog;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.utils.LocalPicGetUtils;
import com.bravomex.common.view.TopBar;
import com.bravomex.person.mineinfo.MineInfoContract;
import com.bravomex.person.mineinfo.presenter.MineInfoPresenter;
import com.bravomex.person.minepage.data.model.PersonPageUserModel;

import java.io.File;

public class MineInfoFixActivity extends BaseActivity implements View.OnClickListener, LocalPicGetUtils.OnPicGetListener, MineInfoContract.View{

    /**
     * Request codes passed to SM2Act.openProfileInfoEdit; onActivityResult matches them to decide
     * which of the three fields the returned "data" string updates.
     */
    public static final int REQUEST_CODE_BRAND = 288;
    public static final int REQUEST_CODE_BOOK = 287;
    public static final int REQUEST_CODE_MOVIE = 286;

    private MineInfoPresenter presenter;


    /**
     * Created lazily by createPicGetDialog and kept for the activity's life; the lifecycle hooks
     * below forward results and state to it only when it is non-null.
     */
    private LocalPicGetDialog picGetDialog;

    private TopBar topBar;
    private WebImageView headImage;
    private EditText nameInput;
    private EditText descInput;
    private EditText wechatInput;
    private TextView tv_brand,tv_book,tv_movie;

    @Override
    protected int getActivityLayout() {
        return R.layout.mine_info_edit_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is assigned before super.onCreate, so it is already set if the base
        // class's onCreate leads to handlerIntent or onInitData, which both use it.
        presenter = new MineInfoPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void handlerIntent(Intent intent, Uri uri) {
        presenter.handlerIntent(intent, uri);
    }

    @Override
    protected void onInitView() {
        topBar = (TopBar) findViewById(R.id.top_bar);
        topBar.setBackBtnFinish(this);
        topBar.setTitle(getString(R.string.mine_info_edit_top));
        // The right-hand top bar text acts as the save button; its click arrives in onClick with
        // the id topbar_text_right.
        topBar.setRightText(getString(R.string.mine_info_edit_save),this);
        headImage = (WebImageView) findViewById(R.id.img_user_head);
        nameInput = (EditText) findViewById(R.id.tv_user_name);
        descInput = (EditText) findViewById(R.id.tv_user_desc);
        wechatInput = (EditText) findViewById(R.id.tv_wxpublic);
        tv_brand = (TextView) findViewById(R.id.tv_brand);
        tv_book = (TextView) findViewById(R.id.tv_book);
        tv_movie = (TextView) findViewById(R.id.tv_movie);
    }

    @Override
    protected void onSetListener() {
        // Clicks on the root layout also reach onClick, which hides the keyboard first, so tapping
        // empty space dismisses the soft input.
        findViewById(R.id.root_layout).setOnClickListener(this);
        findViewById(R.id.layout_head).setOnClickListener(this);
        findViewById(R.id.layout_brand).setOnClickListener(this);
        findViewById(R.id.layout_book).setOnClickListener(this);
        findViewById(R.id.layout_movie).setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
        // The dialog exists before the user is loaded; the call in onClick does nothing once it
        // has been built.
        createPicGetDialog();
        presenter.loadUserToView(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the soft keyboard, whichever branch follows.
        Utils.setSoftInputVisible(this, nameInput, false);
        if (v.getId() == R.id.topbar_text_right) {
            presenter.saveProfile(this,
                    nameInput.getText().toString().trim(),
                    descInput.getText().toString().trim(),
                    wechatInput.getText().toString().trim());
        } else if (v.getId() == R.id.layout_head) {
            createPicGetDialog();
            picGetDialog.show();
        } else if (v.getId() == R.id.layout_brand) {
            // One edit screen serves all three fields; only the request code tells their results
            // apart.
            SM2Act.openProfileInfoEdit(this,presenter.getUser(),REQUEST_CODE_BRAND);
        }else if(v.getId() == R.id.layout_book) {
            SM2Act.openProfileInfoEdit(this,presenter.getUser(),REQUEST_CODE_BOOK);
        }else if(v.getId() == R.id.layout_movie) {
            SM2Act.openProfileInfoEdit(this,presenter.getUser(),REQUEST_CODE_MOVIE);
        }
    }

    @Override
    public void showUser(PersonPageUserModel user) {
        // A null user leaves every view as it was.
        if (user != null) {
            headImage.setCircleImageUrl(user.avatar);
            nameInput.setText(user.nickName);
            descInput.setText(user.userDesc);
            wechatInput.setText(user.wechatPublic);
            tv_brand.setText(user.replaceBBMText(user.brand));
            tv_book.setText(user.replaceBBMText(user.book));
            tv_movie.setText(user.replaceBBMText(user.movie));
        }
    }

    @Override
    public void onAvatarUploaded(File file) {
        // Shows the uploaded local file, cropped to a circle, instead of reloading the image from
        // a URL.
        headImage.setImagePath(file.getAbsolutePath(),
                new CircleTransformation(), false, 0, 0);
    }

    @Override
    protected void onDestroy() {
        // Posts the presenter's current user, including brand, book and movie values written in
        // onActivityResult, on the Otto bus under "action_user_info_fix", whether or not
        // saveProfile was called.
        Intent intent = new Intent("action_user_info_fix");
        intent.putExtra("data", presenter.getUser());
        OttoEvent.getBus().post(intent);
        super.onDestroy();
    }

    @Override
    public void onPicGet(int type, File file) {
        // A null file skips the upload.
        if (file != null) {
            presenter.uploadAvatar(this,file);
        }
    }

    public boolean isInfoUnchanged() {
        // True only when no new avatar path is pending (null or equal to the head URL) and the
        // trimmed name, wechat and description equal the model's values exactly. Brand, book and
        // movie are not compared because they are written straight into the model. Example: a name
        // field of "Ann " trims to "Ann" and matches nickName "Ann"; a null nickName never equals
        // the text, so it counts as changed.
        return (presenter.getAvatarPath() == null || presenter.getAvatarPath().equals(presenter.getUser().getHeadUrl())) &&
            nameInput.getText().toString().trim().equals(presenter.getUser().nickName) &&
            wechatInput.getText().toString().trim().equals(presenter.getUser().wechatPublic) &&
            descInput.getText().toString().trim().equals(presenter.getUser().userDesc);
    }


    @Override
    public void onBackPressed() {
        Utils.setSoftInputVisible(this, nameInput, false);
        if (this.isInfoUnchanged()) {
            finish();
        } else {
            // The first listener leaves without saving; the second only closes the dialog and
            // keeps the screen open.
            showDialog(getString(R.string.question_create_back_msg), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    MineInfoFixActivity.this.finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    public void createPicGetDialog() {
        if (picGetDialog == null) {
            picGetDialog = new LocalPicGetDialog(this, 33, this);
        }
    }

    @Override
    protected void onPause() {
        // Closes the picture dialog so it is not left showing while the activity is paused.
        if (picGetDialog != null) {
            picGetDialog.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is offered to the picture dialog first, including results for the three
        // field codes handled below.
        if (picGetDialog != null) {
            picGetDialog.onActivityResult(requestCode, resultCode, data);
        }
        // Results with no data intent change nothing; each field is updated only on RESULT_OK with
        // its own request code.
        if (presenter != null && data!=null) {
            PersonPageUserModel mMineStatusModel = presenter.getUser();
            if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_BRAND) {
                String brand = data.getStringExtra("data");
                // Writing into the presenter's model puts the new value into the user posted from
                // onDestroy.
                mMineStatusModel.brand = brand;
                tv_brand.setText(mMineStatusModel.replaceBBMText(brand));
            }else if(resultCode == RESULT_OK && requestCode == REQUEST_CODE_BOOK){
                String book = data.getStringExtra("data");
                mMineStatusModel.book = book;
                tv_book.setText(mMineStatusModel.replaceBBMText(book));
            }else if(resultCode == RESULT_OK && requestCode == REQUEST_CODE_MOVIE){
                String movie = data.getStringExtra("data");
                mMineStatusModel.movie = movie;
                tv_movie.setText(mMineStatusModel.replaceBBMText(movie));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (picGetDialog != null) {
            // The dialog's state goes into the bundle before the base class saves its own.
            picGetDialog.onSaveState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (picGetDialog != null) {
            // Restores the dialog's state only if the dialog already exists when this runs.
            picGetDialog.onRestoreState(savedInstanceState);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }
}
