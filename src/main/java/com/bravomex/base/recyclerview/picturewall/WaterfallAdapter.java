package com.bravomex.base.recyclerview.picturewall;

import android.support.v7.widget.RecyclerView;

/**
 * 瀑布流页面的adapter基类
 */
public abstract class WaterfallAdapter extends RecyclerView.Adapter{

	/** 返回数据类 */
	public abstract BasePictureWallItem getItem(int position);


}
