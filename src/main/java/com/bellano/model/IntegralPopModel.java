/*
 * Carries the data for one popup prompt and lets Android pass it between components as a
 * Parcelable. writeToParcel writes the nine fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so both sides must always change
 * together.
 */
package com.bellano.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IntegralPopModel implements Parcelable {
	/**
	 * 积分上涨提示信息弹窗
	 */
	
	public int type;
	public int cost;
	public int balance;
	public String describe;
	public String attachment;
	public String buttonTitle;
	public String buttonJumpUrl;
	
	public String itemType;	//积分的项目
	public int frequency;	//判断弹窗最大显示次数
	
	@Override
	public int describeContents() {
		// No file descriptors are written, so no special content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Values are read back by position, so this order must match the Parcel constructor
		// exactly; a swapped or extra field shifts every later value.
		dest.writeInt(type);
		dest.writeInt(cost);
		dest.writeInt(balance);
		dest.writeString(describe);
		dest.writeString(attachment);
		dest.writeString(buttonTitle);
		dest.writeString(buttonJumpUrl);
		
		dest.writeString(itemType);
		dest.writeInt(frequency);
	}
	
	public static final Creator<IntegralPopModel> CREATOR = new Creator<IntegralPopModel>() {
		
		@Override
		public IntegralPopModel createFromParcel(Parcel source) {
			return new IntegralPopModel(source);
		}

		@Override
		public IntegralPopModel[] newArray(int size) {
			return new IntegralPopModel[size];
		}
	};
	
	public IntegralPopModel(){}
	
	protected IntegralPopModel(Parcel source){
		this.type = source.readInt();
		this.cost = source.readInt();
		this.balance=source.readInt();
		this.describe = source.readString();
		this.attachment = source.readString();
		this.buttonTitle = source.readString();
		this.buttonJumpUrl = source.readString();
		
		this.itemType =source.readString();
		this.frequency = source.readInt();
		
	}
	
}
