/*
 * Holds one picture's path and whether it is selected, and can be passed through a Parcel so a
 * selection list survives between Android components.
 */
package com.obtaren.taxiapp.pic.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片选择时的Model（选中图片的路径、是否选中）
 */
public class PictureModel implements Parcelable{

	public static final int TYPE_UNCHOOSE = 0;
	public static final int TYPE_CHOOSED = 1;
	
	//图片地址
	private String picUrl;
	//是否选中
	private int choosedType = TYPE_UNCHOOSE;
	
	/**
	 * Reads the fields in the same order that writeToParcel writes them, the string first and then
	 * the int; changing one order without the other scrambles the data.
	 */
	private PictureModel(Parcel in) {
		picUrl = in.readString();
		choosedType = in.readInt();
	}
	
	public static final Creator<PictureModel> CREATOR = new Creator<PictureModel>() {
		@Override
		public PictureModel createFromParcel(Parcel in) {
			return new PictureModel(in);
		}
		
		@Override
		public PictureModel[] newArray(int size) {
			return new PictureModel[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(picUrl);
		dest.writeInt(choosedType);
	}
	
	/**
	 * Selection is stored as TYPE_CHOOSED or TYPE_UNCHOOSE rather than as a boolean, and isChoosed
	 * maps it back.
	 */
	public PictureModel(String picUrl, boolean isChoosed){
		this.picUrl =  picUrl;
		this.choosedType = isChoosed?TYPE_CHOOSED:TYPE_UNCHOOSE;
	}
	
	
	public void setIsChoosed(boolean isChoosed){
		this.choosedType = isChoosed?TYPE_CHOOSED:TYPE_UNCHOOSE;
	}
	
	public String getPicUrl(){
		return picUrl;
	}
	
	public boolean isChoosed(){
		return choosedType == TYPE_CHOOSED;
	}

	@Override
	public String toString() {
		return "PictureModel{" +
				"picUrl='" + picUrl + '\'' +
				", choosedType=" + choosedType +
				'}';
	}
	
	


}
