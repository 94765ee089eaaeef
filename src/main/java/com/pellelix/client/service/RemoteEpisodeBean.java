/*
 * Holds one episode's name, episode number, asset id, update time and run time as strings, and
 * implements Parcelable so an episode can be flattened into an Android Parcel and rebuilt from it
 * through CREATOR.
 */
package com.pellelix.client.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 远程数据类封装：电视剧集
 */
public class RemoteEpisodeBean implements Parcelable {

    private String name;
    private String episodeNO;
    private String assetId;
    private String updateTime;
    private String runTime;
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getEpisodeNO() {
        return episodeNO;
    }

    public void setEpisodeNO(String episodeNO) {
        this.episodeNO = episodeNO;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public RemoteEpisodeBean(){}

    /**
     * Rebuilds an episode from a Parcel. The reads must follow the exact order writeToParcel
     * writes them (name, episodeNO, assetId, runTime), because Parcel strings carry no field names
     * and a swapped read would shift every later value into the wrong field.
     */
    public RemoteEpisodeBean(Parcel parcel){
        this.name = parcel.readString();
        this.episodeNO = parcel.readString();
        this.assetId = parcel.readString();
        this.runTime = parcel.readString();
    }

    //--------------------------------以下为Parcelable接口规定实现------------------------------------/

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int format) {
        // A new field has to be written here and read in the same position in the Parcel
        // constructor.
        dest.writeString(this.name);
        dest.writeString(this.episodeNO);
        dest.writeString(this.assetId);
        dest.writeString(this.runTime);
    }

    /**
     * 程序必须存在该变量
     */
    public static final Creator<RemoteEpisodeBean> CREATOR = new Creator<RemoteEpisodeBean>() {
        // Android looks up the public static CREATOR field by name when unmarshalling.
        // createFromParcel delegates to the Parcel constructor, and newArray only allocates an
        // array of nulls.
        public RemoteEpisodeBean createFromParcel(Parcel parcel) {
            return new RemoteEpisodeBean(parcel);
        }

        public RemoteEpisodeBean[] newArray(int size) {
            return new RemoteEpisodeBean[size];
        }
    };
}
