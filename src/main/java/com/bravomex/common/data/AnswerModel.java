/*
 * Holds one answer as Gson reads it (tags come from the "tags" key) and carries it between
 * components as a Parcelable. The like, dislike, favourite and comment counters are exposed
 * through the bean interfaces. The vote setters keep upCount and votedown in step with voteState
 * and userLiked. converInfo and converAll copy newer data into an instance that a list already
 * holds, and receiveIntent updates a matching list entry when a create intent arrives. Parcel
 * writes and reads must list the fields in the same order.
 */
package com.bravomex.common.data;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;

import com.google.gson.annotations.SerializedName;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.data.ibean.IAnswerBean;
import com.bravomex.common.data.ibean.ICommentBean;
import com.bravomex.common.data.ibean.IFavBean;
import com.bravomex.common.data.ibean.IUpDownBean;
import com.bravomex.common.list.baseitem.Item;
import com.bravomex.common.manualparsegson.IJsonClass;
import com.bravomex.common.user.UserManager;
import com.bravomex.common.view.scrollbanner.IBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**-----------------------------------------
 * 回答的数据模型
 *------------------------------------------*/
public class AnswerModel implements Parcelable, ICommentBean, IFavBean, IUpDownBean, IJsonClass {
	public String questionId;//问题ID
	public String answerId;//回答ID
	public String experienceId;//经验ID
	public String experienceTitle;//经验标题
	public String title;//标题
	public ArrayList<ImageModel> imageList;//图片list
	public String image;//图片链接
	public String shareUrl;//分享链接
	public int imgWidth;//图片宽度
	public int imgHeight;//图片高度
	public String content;//回答内容
	public HashMap<String, String> userAt;//@用户
	@SerializedName("tags")
	public ArrayList<TagModel> tagList;//标签列表
	public String price;// 价格
	public String purchasechannel;// 购买渠道
	public int commentCount;//评论数量
	public int upCount;//点赞数量
	/**
	 * Read by isUp together with voteState, so either one marking a like makes the answer count as
	 * liked.
	 */
	public String userLiked;//自己是否点赞 false/true
	public int votedown;//踩数量
	public int favoritesCount;//收藏总数
	/**
	 * Read as favourited when it is "1" or "true"; setIsFav only ever writes "1" or "0".
	 */
	public String favorited;//是否收藏
	public int readCount;//点击量

	/**
	 * Starts at 2, so a model built with the no-argument constructor counts as neither liked nor
	 * disliked until a setter or the data changes it.
	 */
	public int voteState = 2;// 0 赞, 1 踩, 2 不赞不踩

	public String editable;//可编辑
	public UserModel answerUser;//回答者信息
	public QuestionModel publicQuestion;//回答问题信息
	/**
	 * getQuestionModel uses this only when publicQuestion is null.
	 */
	public QuestionModel answerQuestion;//回答问题信息

	public String created;//回答时间
	public String updated;//最后修改时间
	public int is_refresh;//专门用来标记当前答案是否被刷新

	public ArrayList<CommentAnsModel> commentList;//评论内容

	public ArrayList<String> placeholderList;

	/**
	 * Parcelled together with keyword, but converAll leaves both unchanged.
	 */
	public int position;
	public String keyword;

	public AnswerModel() {
	}

	public AnswerModel(String answerId) {
		this.answerId = answerId;
	}

	public boolean isMine() {
		// False when there is no author or the author has no id; otherwise it compares the author
		// id with the signed-in user id from UserManager.
		return null == answerUser ? false : (null == answerUser.userId ? false : answerUser.userId.equals(UserManager.getUserId()));
	}

	public String getImgBanner() {
		// Uses the first entry of imageList when it has one; a null or empty list falls back to
		// the single image field.
		return ArrayUtils.isNullOrEmpty(imageList) ? image : imageList.get(0).image;
	}

	public List<? extends IBanner> getImgBanners() {
		// Returns null when no image list was parsed; the ImageModel entries serve directly as
		// banner items.
		return imageList;
	}
	
	public QuestionModel getQuestionModel() {
		return null==publicQuestion ? answerQuestion : publicQuestion;
	}

	@Override
	public String getId() {
		return answerId;
	}

	@Override
	public void setDownCount(int count) {
		this.votedown = count;
	}

	@Override
	public int getDownCount() {
		return this.votedown;
	}

	@Override
	public boolean isDown() {
		return 1 == voteState ? true : false;
	}

	@Override
	public void setIsDown(boolean down) {
		// Counts change only when the dislike state actually flips. Example: voteState 0, upCount
		// 5, votedown 2, then setIsDown(true) gives upCount 4, votedown 3 and voteState 1.
		// Clearing an existing dislike lowers votedown by one.
		if (down != isDown()) {
			if (down) {
				if (isUp()) {
					setUpCount(getUpCount() - 1);
				}
				setDownCount(getDownCount() + 1);
			} else {
				setDownCount(getDownCount() - 1);
			}
		}
		// Passing false while not disliked skips this block, so an existing like stays intact.
		// Setting or clearing a dislike always resets userLiked to "false".
		if (down || isDown()) {
			voteState = down ? 1 : 2;
			userLiked = "false";
		}
	}

	@Override
	public int getUpCount() {
		return this.upCount;
	}

	@Override
	public void setUpCount(int upCount) {
		this.upCount = upCount;
	}

	@Override
	public boolean isUp() {
		return 0 == voteState || "true".equals(userLiked) ? true : false;
	}

	@Override
	public void setIsUp(boolean up) {
		// Example: voteState 1, upCount 5, votedown 3, then setIsUp(true) gives votedown 2,
		// upCount 6, voteState 0 and userLiked "true".
		if (up != isUp()) {
			if (up) {
				if (isDown()) {
					setDownCount(getDownCount() - 1);
				}
				setUpCount(getUpCount() + 1);
			} else {
				setUpCount(getUpCount() - 1);
			}
		}
		// Unlike setIsDown, both fields are rewritten on every call, even when the like state did
		// not change.
		voteState = up ? 0 : 2;
		userLiked = up ? "true" : "false";
	}

	@Override
	public int getFavCount() {
		return favoritesCount;
	}

	@Override
	public void setFavCount(int count) {
		this.favoritesCount = count;
	}

	@Override
	public boolean isFav() {
		return "1".equals(favorited)||"true".equals(favorited) ? true : false;
	}

	@Override
	public void setIsFav(boolean fav) {
		// Only the flag changes; callers adjust favoritesCount separately through setFavCount.
		this.favorited = fav ? "1" : "0";
	}

	@Override
	public void setCommCount(int count) {
		this.commentCount = count;
	}

	@Override
	public int getCommCount() {
		return commentCount;
	}

	@Override
	public boolean equals(Object o) {
		// Equality rests on answerId alone; a null answerId on the other model never matches.
		return (o instanceof AnswerModel && ((AnswerModel) o).answerId != null && ((AnswerModel) o).answerId.equals(this.answerId)) ? true
				: false;
	}

	public boolean converInfo(AnswerModel answerModel) {
		// Refreshes only the editable content fields, and only when both models carry the same
		// answerId; counts, votes and author are kept. this.answerId must be non-null, because
		// equals is called on it. Lists and the map are shared with the source rather than copied.
		if (answerModel != null && answerId.equals(answerModel.answerId)) {
			title = answerModel.title;
			image = answerModel.image;
			imageList = answerModel.imageList;
			content = answerModel.content;
			userAt = answerModel.userAt;
			price = answerModel.price;
			purchasechannel = answerModel.purchasechannel;
			tagList = answerModel.tagList;
			return true;
		} else {
			return false;
		}
	}

	public boolean converAll(AnswerModel answerModel) {
		// Overwrites this instance with every field of the source except answerQuestion, position
		// and keyword. Anything already holding this instance therefore sees the new data. Unlike
		// converInfo it does not compare ids, and it returns false only for a null source.
		if (answerModel != null) {
			questionId = answerModel.questionId;
			answerId = answerModel.answerId;
			experienceId = answerModel.experienceId;
			experienceTitle = answerModel.experienceTitle;
			title = answerModel.title;
			image = answerModel.image;
			imageList = answerModel.imageList;
			shareUrl = answerModel.shareUrl;
			imgWidth = answerModel.imgWidth;
			imgHeight = answerModel.imgHeight;
			content = answerModel.content;
			userAt = answerModel.userAt;
			tagList = answerModel.tagList;
			price = answerModel.price;
			purchasechannel = answerModel.purchasechannel;

			commentCount = answerModel.commentCount;
			upCount = answerModel.upCount;
			userLiked = answerModel.userLiked;
			votedown = answerModel.votedown;
			favoritesCount = answerModel.favoritesCount;
			favorited = answerModel.favorited;
			readCount = answerModel.readCount;
			voteState = answerModel.voteState;

			editable = answerModel.editable;
			answerUser = answerModel.answerUser;
			publicQuestion = answerModel.publicQuestion;

			commentList = answerModel.commentList;
			placeholderList = answerModel.placeholderList;

			created = answerModel.created;
			updated = answerModel.updated;
			is_refresh = answerModel.is_refresh;
			
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String getJsonClassId(int index) {
		// The index is ignored; the answer id alone identifies the object.
		return answerId;
	}

	public static boolean receiveIntent(Intent intent, List dataList, RecyclerView.Adapter adapter) {
		// Handles only "action_answer_create" carrying an "id" extra. Each entry is taken from a
		// WrapData, used as is, or unwrapped from an Item holding a CommonWarpData. The first
		// IAnswerBean whose id equals the extra gets its answer count raised by one, the whole
		// adapter is refreshed, and true is returned.
		if (intent == null || intent.getAction() == null || dataList == null || adapter == null) {
			return false;
		}
		if ("action_answer_create".equals(intent.getAction())) {
			String answerId = intent.getStringExtra("id");
			if (answerId != null) {
				for (Object o : dataList) {
					IAnswerBean b = null;
					if (o instanceof WrapData && ((WrapData) o).getData() instanceof IAnswerBean) {
						b = (IAnswerBean) ((WrapData) o).getData();
					} else if (o instanceof IAnswerBean) {
						b = (IAnswerBean) o;
					} else if (o instanceof Item && ((Item) o).getData() instanceof CommonWarpData && ((CommonWarpData) ((Item) o).getData()).getData() instanceof IAnswerBean) {
						b = (IAnswerBean) ((CommonWarpData) ((Item) o).getData()).getData();
					}
					if (b != null) {
						if (answerId.equals(b.getId())) {
							b.setAnsCount(b.getAnsCount() + 1);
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
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A Parcel stores values by position, not by name, so this order must match the Parcel
		// constructor exactly.
		dest.writeString(this.questionId);
		dest.writeString(this.answerId);
		dest.writeString(this.experienceId);
		dest.writeString(this.experienceTitle);
		dest.writeString(this.title);
		dest.writeString(this.image);
		dest.writeTypedList(this.imageList);
		dest.writeString(this.shareUrl);
		dest.writeInt(this.imgWidth);
		dest.writeInt(this.imgHeight);
		dest.writeString(this.content);
		dest.writeSerializable(this.userAt);
		dest.writeTypedList(this.tagList);
		dest.writeString(this.price);
		dest.writeString(this.purchasechannel);
		dest.writeInt(this.commentCount);
		dest.writeInt(this.favoritesCount);
		dest.writeString(this.favorited);
		dest.writeInt(this.readCount);
		dest.writeInt(this.upCount);
		dest.writeString(this.userLiked);
		dest.writeInt(this.voteState);
		dest.writeInt(this.votedown);
		dest.writeString(this.editable);
		dest.writeParcelable(this.answerUser, flags);
		dest.writeParcelable(this.publicQuestion, flags);
		dest.writeParcelable(this.answerQuestion, flags);
		dest.writeString(this.created);
		dest.writeString(this.updated);
		dest.writeTypedList(this.commentList);
		dest.writeStringList(this.placeholderList);
		dest.writeInt(this.position);
		dest.writeString(this.keyword);
	}

	protected AnswerModel(Parcel in) {
		this.questionId = in.readString();
		this.answerId = in.readString();
		this.experienceId = in.readString();
		this.experienceTitle = in.readString();
		this.title = in.readString();
		this.image = in.readString();
		this.imageList = in.createTypedArrayList(ImageModel.CREATOR);
		this.shareUrl = in.readString();
		this.imgWidth = in.readInt();
		this.imgHeight = in.readInt();
		this.content = in.readString();
		// The cast matches the HashMap that writeToParcel stored with writeSerializable.
		this.userAt = (HashMap<String, String>) in.readSerializable();
		this.tagList = in.createTypedArrayList(TagModel.CREATOR);
		this.price = in.readString();
		this.purchasechannel = in.readString();
		this.commentCount = in.readInt();
		this.favoritesCount = in.readInt();
		this.favorited = in.readString();
		this.readCount = in.readInt();
		this.upCount = in.readInt();
		this.userLiked = in.readString();
		this.voteState = in.readInt();
		this.votedown = in.readInt();
		this.editable = in.readString();
		// Each nested Parcelable is rebuilt with its own class's loader.
		this.answerUser = in.readParcelable(UserModel.class.getClassLoader());
		this.publicQuestion = in.readParcelable(QuestionModel.class.getClassLoader());
		this.answerQuestion = in.readParcelable(QuestionModel.class.getClassLoader());
		this.created = in.readString();
		this.updated = in.readString();
		this.commentList = in.createTypedArrayList(CommentAnsModel.CREATOR);
		this.placeholderList = in.createStringArrayList();
		this.position = in.readInt();
		this.keyword = in.readString();
	}

	/**
	 * Android looks up this exact field name to rebuild AnswerModel instances from a Parcel.
	 */
	public static final Parcelable.Creator<AnswerModel> CREATOR = new Parcelable.Creator<AnswerModel>() {
		@Override
		public AnswerModel createFromParcel(Parcel source) {
			return new AnswerModel(source);
		}

		@Override
		public AnswerModel[] newArray(int size) {
			return new AnswerModel[size];
		}
	};
}
