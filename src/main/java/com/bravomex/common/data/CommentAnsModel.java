/*
 * Holds one comment or reply together with the object it was made on. The like, dislike, favourite
 * and comment counters it exposes are not its own. Each such call goes to commentObjTbs when that
 * object implements the matching interface; otherwise reads give 0, false or an empty id, and
 * writes do nothing. receiveIntent raises or lowers the comment count of a matching list entry
 * when a comment is created or deleted. Only the comment's own fields travel through a Parcel.
 */
package com.bravomex.common.data;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.bravomex.common.data.ibean.ICommentBean;
import com.bravomex.common.data.ibean.IFavBean;
import com.bravomex.common.data.ibean.IUpDownBean;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.manualparsegson.IJsonClass;
import com.bravomex.common.user.UserManager;

import java.util.HashMap;
import java.util.List;

/**-----------------------------------------
 * 评论/回复的数据模型
 *------------------------------------------*/
public class CommentAnsModel implements Parcelable,ICommentBean, IFavBean, IUpDownBean, IJsonClass {
    /**
     * Values for the type field; getType treats a missing type as TYPE_ANSWER.
     */
    public static final String TYPE_ANSWER = "0";
    public static final String TYPE_SUPERQA = "1";
    public static final String TYPE_EXPERI = "3";
    public static final String TYPE_RANK = "4";

    public String commentId;
    /**
     * Id of the commented object; getObjectId falls back to answerId when this is null or empty.
     */
    public String commentObjectId;
    public String answerId;
    /**
     * isAnswerMaster compares this with the comment author's id.
     */
    public String answerUserId;
    public String commentContent;
    public HashMap<String, String> userAt;
    public UserModel commentUser;
    public UserModel repliedUser;
    public long created;//创建时间
    public String content;
    public String type;
    /**
     * Target of all counter calls. It is typed only as IJsonClass, so each method checks the
     * narrower interface at runtime before casting. It is not parcelled, so it is null on a copy
     * read back from a Parcel.
     */
    public IJsonClass commentObjTbs;

    public String getObjectId(){
        return TextUtils.isEmpty(commentObjectId)?answerId:commentObjectId;
    }

    public String getType(){
        return TextUtils.isEmpty(type)?TYPE_ANSWER:type;
    }

    public boolean isMine() {
        return null == commentUser ? false : (null == commentUser.userId ? false : commentUser.userId.equals(UserManager.getUserId()));
    }

    public boolean isAnswerMaster() {
        // True when the comment's author is the author of the answer; false if there is no author
        // or the author has no id.
        return null == commentUser ? false : (null == commentUser.userId ? false : commentUser.userId.equals(answerUserId));
    }

    public boolean isReply() {
        // Counts as a reply only when the replied-to user exists and has a non-empty id.
        return null == repliedUser ? false : !TextUtils.isEmpty(repliedUser.userId);
    }

    @Override
    public String getId() {
        // The id comes from the target object, not from commentId. Without an IFavBean target it
        // is the empty string, and receiveIntent compares that value against the intent's id.
        if (commentObjTbs instanceof IFavBean) {
            return ((IFavBean) commentObjTbs).getId();
        }
        return "";
    }

    @Override
    public void setUpCount(int count) {
        // Writes reach the target only when it supports votes; otherwise the count is dropped.
        if (commentObjTbs instanceof IUpDownBean) {
            ((IUpDownBean) commentObjTbs).setUpCount(count);
        }
    }

    @Override
    public int getUpCount() {
        if (commentObjTbs instanceof IUpDownBean) {
            return ((IUpDownBean) commentObjTbs).getUpCount();
        }
        return 0;
    }

    @Override
    public boolean isUp() {
        // Vote state is read from and written to the target object itself, never stored on the
        // comment.
        if (commentObjTbs instanceof IUpDownBean) {
            return ((IUpDownBean) commentObjTbs).isUp();
        }
        return false;
    }

    @Override
    public void setIsUp(boolean up) {
        if (commentObjTbs instanceof IUpDownBean) {
            ((IUpDownBean) commentObjTbs).setIsUp(up);
        }
    }

    @Override
    public void setDownCount(int count) {
        if (commentObjTbs instanceof IUpDownBean) {
            ((IUpDownBean) commentObjTbs).setDownCount(count);
        }
    }

    @Override
    public int getDownCount() {
        if (commentObjTbs instanceof IUpDownBean) {
            return ((IUpDownBean) commentObjTbs).getDownCount();
        }
        return 0;
    }

    @Override
    public boolean isDown() {
        if (commentObjTbs instanceof IUpDownBean) {
            return ((IUpDownBean) commentObjTbs).isDown();
        }
        return false;
    }

    @Override
    public void setIsDown(boolean down) {
        if (commentObjTbs instanceof IUpDownBean) {
            ((IUpDownBean) commentObjTbs).setIsDown(down);
        }
    }

    @Override
    public void setFavCount(int count) {
        if (commentObjTbs instanceof IFavBean) {
            ((IFavBean) commentObjTbs).setFavCount(count);
        }
    }

    @Override
    public int getFavCount() {
        if (commentObjTbs instanceof IFavBean) {
            return ((IFavBean) commentObjTbs).getFavCount();
        }
        return 0;
    }

    @Override
    public boolean isFav() {
        // Favourite state likewise lives on the target; with no IFavBean target a comment never
        // reads as favourited.
        if (commentObjTbs instanceof IFavBean) {
            return ((IFavBean) commentObjTbs).isFav();
        }
        return false;
    }

    @Override
    public void setIsFav(boolean fav) {
        if (commentObjTbs instanceof IFavBean) {
            ((IFavBean) commentObjTbs).setIsFav(fav);
        }
    }

    @Override
    public void setCommCount(int count) {
        // A target that is not an ICommentBean makes this a no-op, and getCommCount then stays at
        // 0.
        if (commentObjTbs instanceof ICommentBean) {
            ((ICommentBean) commentObjTbs).setCommCount(count);
        }
    }

    @Override
    public int getCommCount() {
        if (commentObjTbs instanceof ICommentBean) {
            return ((ICommentBean) commentObjTbs).getCommCount();
        }
        return 0;
    }

    /**
     * Handles "action_comment_create" and "action_comment_delete", each needing an "id" extra.
     * Example: an entry whose bean has id "a1" and comment count 4 goes to 5 on create or to 3 on
     * delete. The adapter is then refreshed and true returned; the first match ends the search.
     */
    public static boolean receiveIntent(Intent intent, List dataList, RecyclerView.Adapter adapter) {
        if (intent == null || intent.getAction() == null || dataList == null || adapter == null) {
            return false;
        }
        if ("action_comment_create".equals(intent.getAction())) {
            String answerId = intent.getStringExtra("id");
            if (answerId != null) {
                for (Object o : dataList) {
                    ICommentBean b = null;
                    // Entries are unwrapped in this order: WrapData data, the entry itself, a
                    // CommonWarpData's data inside an Item, then an Item's own data. A
                    // CommonWarpData placed directly in the list is a WrapData, so this first
                    // branch catches it.
                    if (o instanceof WrapData && ((WrapData) o).getData() instanceof ICommentBean) {
                        b = (ICommentBean) ((WrapData) o).getData();
                    } else if (o instanceof ICommentBean) {
                        b = (ICommentBean) o;
                    } else if(o instanceof Item && ((Item) o).getData() instanceof CommonWarpData && ((CommonWarpData) ((Item) o).getData()).getData() instanceof ICommentBean){
                    	b = (ICommentBean) ((CommonWarpData) ((Item) o).getData()).getData();
                    } else if(o instanceof Item && ((Item) o).getData() instanceof ICommentBean){
                    	b = (ICommentBean) ((Item) o).getData();
                    }
                    if (b != null) {
                        if (answerId.equals(b.getId())) {
                            b.setCommCount(b.getCommCount() + 1);
                            adapter.notifyDataSetChanged();
                            return true;
                        }
                    }
                }
            }
        } else if ("action_comment_delete".equals(intent.getAction())) {
            // Same unwrapping as the create branch; only the direction of the count change
            // differs.
            String answerId = intent.getStringExtra("id");
            if (answerId != null) {
                for (Object o : dataList) {
                    ICommentBean b = null;
                    if (o instanceof WrapData && ((WrapData) o).getData() instanceof ICommentBean) {
                        b = (ICommentBean) ((WrapData) o).getData();
                    } else if (o instanceof ICommentBean) {
                        b = (ICommentBean) o;
                    } else if(o instanceof Item && ((Item) o).getData() instanceof CommonWarpData && ((CommonWarpData) ((Item) o).getData()).getData() instanceof ICommentBean){
                    	b = (ICommentBean) ((CommonWarpData) ((Item) o).getData()).getData();
                    } else if(o instanceof Item && ((Item) o).getData() instanceof ICommentBean){
                    	b = (ICommentBean) ((Item) o).getData();
                    }
                    if (b != null) {
                        if (answerId.equals(b.getId())) {
                            b.setCommCount(b.getCommCount() - 1);
                            adapter.notifyDataSetChanged();
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    @Override
    public String getJsonClassId(int index) {
        // Ignores the index and uses commentId, whereas getId reports the target's id.
        return commentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor; type sits between created and the two users
        // on both sides.
        dest.writeString(this.commentId);
        dest.writeString(this.commentObjectId);
        dest.writeString(this.answerId);
        dest.writeString(this.answerUserId);
        dest.writeString(this.commentContent);
        dest.writeSerializable(this.userAt);
        dest.writeLong(this.created);
        dest.writeString(this.type);
        dest.writeParcelable(this.commentUser, flags);
        dest.writeParcelable(this.repliedUser, flags);
        dest.writeString(this.content);
    }

    public CommentAnsModel() {
    }

    protected CommentAnsModel(Parcel in) {
        this.commentId = in.readString();
        this.commentObjectId = in.readString();
        this.answerId = in.readString();
        this.answerUserId = in.readString();
        this.commentContent = in.readString();
        this.userAt = (HashMap<String, String>) in.readSerializable();
        this.created = in.readLong();
        this.type = in.readString();
        this.commentUser = in.readParcelable(UserModel.class.getClassLoader());
        this.repliedUser = in.readParcelable(UserModel.class.getClassLoader());
        this.content = in.readString();
    }

    /**
     * Android looks up this exact field name to rebuild CommentAnsModel instances from a Parcel.
     */
    public static final Parcelable.Creator<CommentAnsModel> CREATOR = new Parcelable.Creator<CommentAnsModel>() {
        @Override
        public CommentAnsModel createFromParcel(Parcel source) {
            return new CommentAnsModel(source);
        }

        @Override
        public CommentAnsModel[] newArray(int size) {
            return new CommentAnsModel[size];
        }
    };
}
