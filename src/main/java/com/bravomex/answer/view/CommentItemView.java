/*
 * Renders one comment row (author, optional replied-to user, content with @-mentions, time and an
 * action button) and handles taps on it. refreshUI stores the CommentAnsModel in the view tag, and
 * every handler reads it back from there. The action button deletes the user's own comment and
 * replies to anyone else's. A tap on the row opens an options dialog whose first entry goes back
 * through onClick as if that button were pressed. Deleting asks for login and confirmation, calls
 * the delete endpoint, then notifies the OnCommentListener and posts an intent on the Otto bus.
 */
package com.bravomex.answer.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellano.api.BaseApi;
import com.bellano.model.MGBaseData;
import com.bravomex.R;
import com.bravomex.base.dialog.OperaListDialog;
import com.bravomex.base.toast.ActToaster;
import com.bravomex.base.ui.IBaseActivity;
import com.bravomex.base.utils.OttoEvent;
import com.bravomex.base.utils.Utils;
import com.bravomex.common.data.CommentAnsModel;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.net.HttpCallbackBiz;
import com.bravomex.common.net.NetUtils;
import com.bravomex.common.user.UserManager;
import com.bravomex.common.view.AtTextView;
import com.bravomex.common.view.UserIconView;

import java.util.Map;

public class CommentItemView extends RelativeLayout implements View.OnClickListener, OperaListDialog.OnOperaDialogListener {


  private UserIconView img_user_head;
  private TextView tv_user_name;
  private TextView tv_reply_lable, tv_reply_name;

  private AtTextView tv_content;
  private TextView tv_time;
  private TextView btn_reply;

  public CommentItemView(Context context) {
    super(context);
    init();
  }

  public CommentItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CommentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }


  private void init() {
    inflate(getContext(), R.layout.answer_item_comm_noscroll, this);
    // Because the params are set on the row itself, a parent that adds the row without params uses
    // full width and wrapped height.
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    setBackgroundResource(R.drawable.btn_selector_tran);
    img_user_head = (UserIconView) findViewById(R.id.img_user_head);
    tv_user_name = (TextView) findViewById(R.id.tv_user_name);

    tv_reply_lable = (TextView) findViewById(R.id.tv_reply_lable);
    tv_reply_name = (TextView) findViewById(R.id.tv_reply_name);

    tv_content = (AtTextView) findViewById(R.id.tv_content);
    tv_time = (TextView) findViewById(R.id.tv_time);
    btn_reply = (TextView) findViewById(R.id.btn_reply);

    btn_reply.setOnClickListener(this);
    img_user_head.setOnClickListener(this);
    tv_user_name.setOnClickListener(this);
    tv_reply_name.setOnClickListener(this);
    // The row itself is clickable too; that tap opens the options dialog.
    setOnClickListener(this);
  }

  /**
   * A null model clears the tag but leaves the old content. commentUser is read without a check,
   * so it must be set. The replied-to label and name show only when isReply is true. The button
   * reads delete for the user's own comments and reply for other comments.
   */
  public void refreshUI(CommentAnsModel model) {
    setTag(model);
    if (model != null) {
      img_user_head.setData(model.commentUser, UserIconView.TYPE_COMMENT);

      if (model.isAnswerMaster()) {
        tv_user_name.setText(getResources().getString(R.string.comment_username_extral, model.commentUser.nickName));
      } else {
        tv_user_name.setText(model.commentUser.nickName);
      }

      tv_content.setAtData(model.commentContent, model.userAt, true);
      tv_time.setText(Utils.formatTime(model.created));

      if (model.isReply()) {
        tv_reply_name.setVisibility(VISIBLE);
        tv_reply_lable.setVisibility(VISIBLE);
        tv_reply_name.setText(model.repliedUser.nickName);
      } else {
        tv_reply_name.setVisibility(GONE);
        tv_reply_lable.setVisibility(GONE);
      }

      if (model.isMine()) {
        btn_reply.setText(getResources().getString(R.string.comment_mine_delete));
      } else {
        btn_reply.setText(getResources().getString(R.string.comment_reply));
      }
    }

  }

  /**
   * Created on the first row tap and then reused; it is dismissed when the row detaches.
   */
  private OperaListDialog operaListDialog;

  @Override
  public void onClick(View v) {
    // Nothing happens while the tag holds no model.
    final CommentAnsModel entity = (CommentAnsModel) getTag();
    if (entity != null) {
      if (v.getId() == R.id.btn_reply) {
        if (entity.isMine()) {
          showDeleteDialog(entity);
        } else {
          // The comment id and author are passed so the new comment is addressed to them.
          SM2Act.openAddComment(getContext(),entity.getObjectId(), entity.getType(),entity.commentId, entity.commentUser);
        }
      } else if (v == this || v.getId() == R.id.tv_content) {
        if (operaListDialog == null) {
          operaListDialog = new OperaListDialog(getContext());
          operaListDialog.setListener(this);
        }

        // The option list depends on ownership: one array for the user's own comments, another for
        // other people's.
        if (entity.isMine()) {
          operaListDialog.setItems(getResources().getStringArray(R.array.comment_opera_more_me));
        } else {
          operaListDialog.setItems(getResources().getStringArray(R.array.comment_opera_more_other));
        }
        operaListDialog.show();
      } else if (v.getId() == R.id.img_user_head || v.getId() == R.id.tv_user_name) {
        if (entity.commentUser != null) {
          SM2Act.openPersonalCard(getContext(), entity.commentUser.userId);
        }
      } else if (v.getId() == R.id.tv_reply_name) {
        if (entity.repliedUser != null) {
          SM2Act.openPersonalCard(getContext(), entity.repliedUser.userId);
        }
      }
    }

  }

  @Override
  public void onOperaClick(View v, int pos) {
    if (pos == 0) {
      onClick(btn_reply);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    if (operaListDialog != null) {
      operaListDialog.dismiss();
    }
    super.onDetachedFromWindow();

  }

  /**
   * Logged-out users are sent to login and nothing more happens. Otherwise the host, which must be
   * an IBaseActivity, shows a confirm dialog. Its positive button runs deleteComm and its negative
   * button only closes it.
   */
  public void showDeleteDialog(final CommentAnsModel item) {
    if (!UserManager.isLogin()) {
      SM2Act.toLogin(getContext());
      return;
    }
    ((IBaseActivity) getContext()).showDialog(getResources().getString(R.string.comment_delete_tip),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
            deleteComm(item);
          }
        }, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
          }
        });
  }
  /**
   * A null item is ignored. The request sends the common parameters plus commentId.
   */
  public void deleteComm(final CommentAnsModel item) {
    if (item == null) {
      return;
    }
    final IBaseActivity activity = (IBaseActivity) getContext();
    activity.showProgressDialog(false);
    Map<String, String> paramMap = NetUtils.getCommonParams();
    paramMap.put("commentId", item.commentId);
    BaseApi.getInstance().get("http://qa.example/comment/delete", paramMap, MGBaseData.class,
        new HttpCallbackBiz<MGBaseData>() {

          @Override
          public void onSuccessBiz(MGBaseData result) {
            // Results are dropped if the activity is finishing. The listener hears of the deletion
            // before the bus event is posted.
            if (activity != null && !activity.isFinishing()) {
              activity.hiddenProgressDialog();
              if (onCommentListener != null) {
                onCommentListener.onCommentDelete(item);
              }
              // Other screens learn of the deletion from this intent: the deleted model goes under
              // "data", and "id" and "type" are added only when objectId is not null.
              Intent intent = new Intent("action_comment_delete");
              intent.putExtra("data", item);
              if (item.getObjectId() != null) {
                intent.putExtra("id", item.getObjectId());
                intent.putExtra("type", item.getType());
              }
              OttoEvent.getBus().post(intent);
            }
          }

          @Override
          public void onFailureBiz(int errorCode, String msg) {
            if (activity != null && !activity.isFinishing()) {
              activity.hiddenProgressDialog();
              // The server's message is shown as the error toast, and the row is left as it was.
              ActToaster.getInstance().showError((Activity) activity, msg);
            }
          }
        });
  }

  private OnCommentListener onCommentListener;

  /**
   * At most one listener; a new call replaces the previous one.
   */
  public void setOnCommentListener(OnCommentListener onCommentListener) {
    this.onCommentListener = onCommentListener;
  }

  public interface OnCommentListener {
    void onCommentDelete(CommentAnsModel item);
  }

}
