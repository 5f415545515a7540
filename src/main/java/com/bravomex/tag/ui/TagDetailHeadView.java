/*
 * Header view of the tag detail screen showing the tag's name, related-content text, description
 * and recommended tags. It inflates its layout into itself on construction, and setData fills each
 * part or hides it when its data is empty. When the description text overflows, the content area
 * becomes clickable and opens the full description page.
 */
package com.bravomex.tag.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravomex.R;
import com.bravomex.base.utils.ArrayUtils;
import com.bravomex.common.jump.SM2Act;
import com.bravomex.common.view.CheckOverSizeTextView;
import com.bravomex.common.view.QaTagListView;
import com.bravomex.tag.data.TagDetailHeadDAtaModel;

public class TagDetailHeadView extends RelativeLayout implements View.OnClickListener
{
	private TextView mTvName;
	private TextView contentNumText;
	private CheckOverSizeTextView contentText;
	private TagDetailHeadDAtaModel.TagDetailData tagDetailData;
	private QaTagListView tagListView;
	private LinearLayout likeLayout;
	private LinearLayout contentContainer;

	public TagDetailHeadView( Context aContext )
	{
		super(aContext);
		// mContext must be set before inflateView, which inflates the layout with it; all three
		// constructors follow this order.
		mContext = aContext;
		inflateView();
	}


	public TagDetailHeadView( Context context, AttributeSet aSet )
	{
		super(context, aSet);
		mContext = context;
		inflateView();
	}

	public TagDetailHeadView( Context context, AttributeSet aSet, int defStyleAttr )
	{
		super(context, aSet, defStyleAttr);
		mContext = context;
		inflateView();
	}

	private Context mContext;

	private void inflateView()
	{
		// The layout is attached to this view, so findViewById on this and on the returned view
		// reach the same children.
		View view = inflate(mContext, R.layout.tag_detail_head_layout, this);
		initViews(view);
	}

	private void initViews( View aView )
	{
		mTvName = ( TextView ) aView.findViewById(R.id.tv_tag_detail_name);
		contentContainer=(LinearLayout)findViewById(R.id.ll_content);
		contentNumText = ( TextView ) aView.findViewById(R.id.tv_tag_detail_content_num);
		contentText = ( CheckOverSizeTextView ) aView.findViewById(R.id.tv_tag_detail_content);
		likeLayout= ( LinearLayout ) aView.findViewById(R.id.ll_lile);
		tagListView=(QaTagListView)findViewById(R.id.tag_list);
				contentText.setOnOverLineChangedListener(new CheckOverSizeTextView.OnOverSizeChangedListener()
				{
					@Override
					public void onChanged( boolean visible )
					{
						// visible is true when the description overflows its allowed lines; only
						// then is the content area clickable and marked with an arrow.
						if (visible)
						{
							contentContainer.setOnClickListener(TagDetailHeadView.this);
							//将右侧图片设置在按钮的右侧
							Drawable drawable = getContext().getResources().getDrawable(R.drawable.punch_arrow_right);
							// setCompoundDrawables uses the drawable's own bounds, so they are set
							// to its minimum size first or the arrow would not show.
							drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
							contentNumText.setCompoundDrawables(null, null, drawable, null);
						}
						else
						{
							contentContainer.setOnClickListener(null);
							contentNumText.setCompoundDrawables(null, null, null, null);
						}
					}
				});

	}
	public void setData(TagDetailHeadDAtaModel.TagDetailData tagDetailData)
	{
		// A null argument is ignored and the header keeps showing the previous data.
		if(tagDetailData==null)
		{
			return;
		}
		this.tagDetailData=tagDetailData;
		if (!TextUtils.isEmpty(tagDetailData.tagName))
		{
			mTvName.setVisibility(VISIBLE);
			mTvName.setText(tagDetailData.tagName);
		}
		else
		{
			mTvName.setVisibility(GONE);
		}
		if(!TextUtils.isEmpty(tagDetailData.tagRelateContent))
		{
			contentNumText.setText(tagDetailData.tagRelateContent);
			contentNumText.setVisibility(VISIBLE);
		}
		else
		{
			contentNumText.setVisibility(GONE);
		}
		if(!TextUtils.isEmpty(tagDetailData.describe))
		{
			// Alternate names go on their own line above the description; for example "A / B" and
			// "Text" show as "A / B", a line break, then "Text". Alternate names alone, with no
			// description, are not shown.
			String tempStr="";
			if(!TextUtils.isEmpty(tagDetailData.otherNamesString))
			{
				tempStr=tagDetailData.otherNamesString+"\n";
			}
			contentText.setText(tempStr+tagDetailData.describe);
		contentText.setVisibility(VISIBLE);
		}
		else
		{
			contentText.setVisibility(GONE);
		}
		if(!ArrayUtils.isNullOrEmpty(tagDetailData.recommendTags))
		{
			likeLayout.setVisibility(VISIBLE);
			tagListView.setData(tagDetailData.recommendTags, QaTagListView.TYPE_TAG_DETAIL);
		}
		else
		{
			likeLayout.setVisibility(GONE);
		}
	}

	@Override
	public void onClick( View v )
	{
		// Only reachable once the overflow listener has set this view as the click listener, and
		// it does nothing without a detail URL.
		if( v.getId()==R.id.ll_content&&tagDetailData!=null&&!TextUtils.isEmpty(tagDetailData.describeDetailUrl))
		{
			SM2Act.openWebUrl(mContext,tagDetailData.describeDetailUrl);
		}
	}
}
