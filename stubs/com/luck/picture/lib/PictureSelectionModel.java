// Stand-in for PictureSelector 2.x (com.luck.picture.lib): only what the app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings of one picker request; {@link #forResult(int)} opens {@link PictureSelectorActivity}
 * with them. The kind of media, single or multiple choice, the counts, the size limit, the
 * compression, the orientation and the window animations take effect there; the other settings
 * (looks of the library's own pages, crop, camera, preview) are kept as given.
 */
public class PictureSelectionModel {

    private final Activity mActivity;
    private final Intent mIntent;
    private PictureWindowAnimationStyle mWindowAnimationStyle;
    private int aspectRatioX;
    private int aspectRatioY;
    private ImageEngine engine;
    private boolean weChatStyle;
    private boolean useCustomCamera;
    private boolean pageStrategy;
    private PictureParameterStyle pictureStyle;
    private PictureCropParameterStyle cropStyle;
    private int recyclerAnimationMode;
    private boolean maxSelectEnabledMask;
    private int minSelectNum;
    private int minVideoSelectNum;
    private int imageSpanCount;
    private boolean returnEmpty;
    private boolean closeAndroidQChangeWH;
    private boolean closeAndroidQChangeVideoWH;
    private boolean originalImageControl;
    private String renameCropFileName;
    private boolean singleDirectReturn;
    private boolean previewImage;
    private boolean previewVideo;
    private boolean enablePreviewAudio;
    private boolean camera;
    private boolean zoomAnim;
    private boolean enableCrop;
    private boolean synOrAsy;
    private boolean freeStyleCropEnabled;
    private boolean circleDimmedLayer;
    private boolean showCropFrame;
    private boolean showCropGrid;
    private boolean openClickSound;
    private boolean dragFrame;
    private boolean previewEggs;
    private int cutOutQuality;
    private boolean rotateEnabled;
    private boolean scaleEnabled;
    private int videoQuality;

    PictureSelectionModel(Activity activity, int chooseMode) {
        mActivity = activity;
        mIntent = new Intent(activity, PictureSelectorActivity.class)
                .putExtra(PictureSelectorActivity.CHOOSE_MODE, chooseMode);
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        mIntent.putExtra(PictureSelectorActivity.SELECTION_MODE, selectionMode);
        return this;
    }

    /** The media chosen before, kept chosen (multiple choice) ahead of the new ones. */
    public PictureSelectionModel selectionData(List<LocalMedia> selected) {
        mIntent.putExtra(PictureSelectorActivity.SELECTED, new ArrayList<>(selected));
        return this;
    }

    public PictureSelectionModel isWithVideoImage(boolean withVideoImage) {
        mIntent.putExtra(PictureSelectorActivity.WITH_VIDEO_IMAGE, withVideoImage);
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        mIntent.putExtra(PictureSelectorActivity.MAX_SELECT, max);
        return this;
    }

    public PictureSelectionModel maxVideoSelectNum(int max) {
        mIntent.putExtra(PictureSelectorActivity.MAX_VIDEO_SELECT, max);
        return this;
    }

    /** Files larger than this many megabytes are left out (0: no limit). */
    public PictureSelectionModel queryMaxFileSize(float megabytes) {
        mIntent.putExtra(PictureSelectorActivity.MAX_FILE_SIZE, megabytes);
        return this;
    }

    public PictureSelectionModel isCompress(boolean compress) {
        mIntent.putExtra(PictureSelectorActivity.COMPRESS, compress);
        return this;
    }

    public PictureSelectionModel compressQuality(int quality) {
        mIntent.putExtra(PictureSelectorActivity.COMPRESS_QUALITY, quality);
        return this;
    }

    /** Images of at most this many kilobytes are not compressed. */
    public PictureSelectionModel minimumCompressSize(int kilobytes) {
        mIntent.putExtra(PictureSelectorActivity.MIN_COMPRESS_SIZE, kilobytes);
        return this;
    }

    public PictureSelectionModel renameCompressFile(String name) {
        mIntent.putExtra(PictureSelectorActivity.COMPRESS_NAME, name);
        return this;
    }

    public PictureSelectionModel setRequestedOrientation(int orientation) {
        mIntent.putExtra(PictureSelectorActivity.ORIENTATION, orientation);
        return this;
    }

    public PictureSelectionModel setPictureWindowAnimationStyle(PictureWindowAnimationStyle style) {
        mWindowAnimationStyle = style;
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        return this;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        this.engine = engine;
        return this;
    }

    public PictureSelectionModel isWeChatStyle(boolean weChatStyle) {
        this.weChatStyle = weChatStyle;
        return this;
    }

    public PictureSelectionModel isUseCustomCamera(boolean useCustomCamera) {
        this.useCustomCamera = useCustomCamera;
        return this;
    }

    public PictureSelectionModel isPageStrategy(boolean pageStrategy) {
        this.pageStrategy = pageStrategy;
        return this;
    }

    public PictureSelectionModel setPictureStyle(PictureParameterStyle pictureStyle) {
        this.pictureStyle = pictureStyle;
        return this;
    }

    public PictureSelectionModel setPictureCropStyle(PictureCropParameterStyle cropStyle) {
        this.cropStyle = cropStyle;
        return this;
    }

    public PictureSelectionModel setRecyclerAnimationMode(int recyclerAnimationMode) {
        this.recyclerAnimationMode = recyclerAnimationMode;
        return this;
    }

    public PictureSelectionModel isMaxSelectEnabledMask(boolean maxSelectEnabledMask) {
        this.maxSelectEnabledMask = maxSelectEnabledMask;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    public PictureSelectionModel minVideoSelectNum(int minVideoSelectNum) {
        this.minVideoSelectNum = minVideoSelectNum;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        this.imageSpanCount = imageSpanCount;
        return this;
    }

    public PictureSelectionModel isReturnEmpty(boolean returnEmpty) {
        this.returnEmpty = returnEmpty;
        return this;
    }

    public PictureSelectionModel closeAndroidQChangeWH(boolean closeAndroidQChangeWH) {
        this.closeAndroidQChangeWH = closeAndroidQChangeWH;
        return this;
    }

    public PictureSelectionModel closeAndroidQChangeVideoWH(boolean closeAndroidQChangeVideoWH) {
        this.closeAndroidQChangeVideoWH = closeAndroidQChangeVideoWH;
        return this;
    }

    public PictureSelectionModel isOriginalImageControl(boolean originalImageControl) {
        this.originalImageControl = originalImageControl;
        return this;
    }

    public PictureSelectionModel renameCropFileName(String renameCropFileName) {
        this.renameCropFileName = renameCropFileName;
        return this;
    }

    public PictureSelectionModel isSingleDirectReturn(boolean singleDirectReturn) {
        this.singleDirectReturn = singleDirectReturn;
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean previewImage) {
        this.previewImage = previewImage;
        return this;
    }

    public PictureSelectionModel isPreviewVideo(boolean previewVideo) {
        this.previewVideo = previewVideo;
        return this;
    }

    public PictureSelectionModel isEnablePreviewAudio(boolean enablePreviewAudio) {
        this.enablePreviewAudio = enablePreviewAudio;
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        this.camera = camera;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        this.zoomAnim = zoomAnim;
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        this.synOrAsy = synOrAsy;
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        this.freeStyleCropEnabled = freeStyleCropEnabled;
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        this.circleDimmedLayer = circleDimmedLayer;
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        this.showCropFrame = showCropFrame;
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        this.showCropGrid = showCropGrid;
        return this;
    }

    public PictureSelectionModel isOpenClickSound(boolean openClickSound) {
        this.openClickSound = openClickSound;
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean dragFrame) {
        this.dragFrame = dragFrame;
        return this;
    }

    public PictureSelectionModel isPreviewEggs(boolean previewEggs) {
        this.previewEggs = previewEggs;
        return this;
    }

    public PictureSelectionModel cutOutQuality(int cutOutQuality) {
        this.cutOutQuality = cutOutQuality;
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
        return this;
    }

    public PictureSelectionModel videoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
        return this;
    }

    public void forResult(int requestCode) {
        mActivity.startActivityForResult(mIntent, requestCode);
        if (mWindowAnimationStyle != null) {
            mActivity.overridePendingTransition(mWindowAnimationStyle.activityEnterAnimation,
                    mWindowAnimationStyle.activityExitAnimation);
        }
    }
}
