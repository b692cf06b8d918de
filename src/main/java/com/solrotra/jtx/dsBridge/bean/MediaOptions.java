/*
 * Holds media picker settings as a plain mutable bean whose field initializers are the defaults
 * used when a setter is never called. Setters store values without any range or format check, so
 * callers must pass sensible counts, durations and mode strings themselves.
 */
package com.solrotra.jtx.dsBridge.bean;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class MediaOptions {
    /**
     * Any other string is stored unchanged, since nothing here checks it against the listed modes.
     */
    private String gallery = "all";                       //all图片跟和视频，photograph 拍摄图片，video 拍摄视频
    private boolean isWithVideoImage = true;            //是否可以同一时间选择图片和视频
    private int maxSelectNum = 9;                        //最大图片选择数量
    private int maxVideoSelectNum = 1;                   //视频最大选择数量
    private int maxDuration = 60;                        //选择视频的最大时长
    private String selectionMode = "multiple";             //multiple多选 | single单选
    private boolean isCamera = true;                    //是否显示拍照按钮
    private boolean isCompress = false;                 //是否压缩图片
    private boolean isEnableCrop = false;               //是否开启裁剪功能
    private float queryMaxFileSize = 100;               //选择文件限制大小 默认100M;

    /**
     * Starts as null rather than an empty list, so readers must treat null as meaning there is no
     * earlier selection.
     */
    private List<LocalMedia> mediaList = null;      //已选中的图片列表

    public String getGallery() {
        return gallery;
    }

    public void setGallery(String gallery) {
        this.gallery = gallery;
    }

    public boolean isWithVideoImage() {
        return isWithVideoImage;
    }

    public void setWithVideoImage(boolean isWithVideoImage) {
        this.isWithVideoImage = isWithVideoImage;
    }

    public int getMaxSelectNum() {
        return maxSelectNum;
    }

    /**
     * Zero or negative values are stored as given.
     */
    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }

    public int getMaxVideoSelectNum() {
        return maxVideoSelectNum;
    }

    public void setMaxVideoSelectNum(int maxVideoSelectNum) {
        this.maxVideoSelectNum = maxVideoSelectNum;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public String getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(String selectionMode) {
        this.selectionMode = selectionMode;
    }

    public boolean isCamera() {
        return isCamera;
    }

    public void setCamera(boolean camera) {
        isCamera = camera;
    }

    public boolean isCompress() {
        return isCompress;
    }

    public void setCompress(boolean compress) {
        isCompress = compress;
    }

    public boolean isEnableCrop() {
        return isEnableCrop;
    }

    public void setEnableCrop(boolean enableCrop) {
        isEnableCrop = enableCrop;
    }

    public float getQueryMaxFileSize() {
        return queryMaxFileSize;
    }

    /**
     * Fractional limits are kept because the field is a float.
     */
    public void setQueryMaxFileSize(float queryMaxFileSize) {
        this.queryMaxFileSize = queryMaxFileSize;
    }

    public List<LocalMedia> getMediaList() {
        return mediaList;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show up through
     * getMediaList.
     */
    public void setMediaList(List<LocalMedia> mediaList) {
        this.mediaList = mediaList;
    }
}
