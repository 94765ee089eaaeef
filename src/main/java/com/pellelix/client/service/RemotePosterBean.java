/*
 * Holds one poster's image path, resolution and titleAssetId as strings, and makes them Parcelable
 * so a poster can be written to an Android Parcel and recreated from it through CREATOR.
 */
package com.pellelix.client.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 远程数据类封装：电视剧海报
 */
public class RemotePosterBean implements Parcelable {

    private String path;                            //存放图片地址
    private String resolutionRatio;                 //分辨率
    private String titleAssetId;
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getResolutionRatio() {
        return resolutionRatio;
    }

    public void setResolutionRatio(String resolutionRatio) {
        this.resolutionRatio = resolutionRatio;
    }

    public String getTitleAssetId() {
        return titleAssetId;
    }

    public void setTitleAssetId(String titleAssetId) {
        this.titleAssetId = titleAssetId;
    }

    public RemotePosterBean(){}

    /**
     * Reads in the same order writeToParcel writes: path, resolutionRatio, titleAssetId. Changing
     * one side without the other shifts values between fields.
     */
    public RemotePosterBean(Parcel parcel){
        this.path = parcel.readString();
        this.resolutionRatio = parcel.readString();
        this.titleAssetId = parcel.readString();
    }

    //--------------------------------以下为Parcelable接口规定实现------------------------------------/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int format) {
        // Parcel.writeString accepts null and readString returns it, so fields that were never set
        // come back as null.
        dest.writeString(this.path);
        dest.writeString(this.resolutionRatio);
        dest.writeString(this.titleAssetId);
    }

    /**
     * 程序必须存在该变量
     */
    public static final Creator<RemotePosterBean> CREATOR = new Creator<RemotePosterBean>() {
        // Android finds this field by name when it unmarshals. newArray returns an array filled
        // with nulls.
        public RemotePosterBean createFromParcel(Parcel parcel) {
            return new RemotePosterBean(parcel);
        }

        public RemotePosterBean[] newArray(int size) {
            return new RemotePosterBean[size];
        }
    };
}
