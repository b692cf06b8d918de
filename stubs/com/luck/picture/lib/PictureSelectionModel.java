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
 * (looks of the library's own pages, crop, camera, preview) have no effect, as the platform's
 * picker has none of those pages.
 */
public class PictureSelectionModel {

    private final Activity mActivity;
    private final Intent mIntent;
    private PictureWindowAnimationStyle mWindowAnimationStyle;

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
        return this;
    }

    /**
     * This stub drops the engine, unlike the library, whose own grid and preview pages load their
     * pictures through it.
     */
    public PictureSelectionModel imageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel isWeChatStyle(boolean weChatStyle) {
        return this;
    }

    public PictureSelectionModel isUseCustomCamera(boolean useCustomCamera) {
        return this;
    }

    public PictureSelectionModel isPageStrategy(boolean pageStrategy) {
        return this;
    }

    public PictureSelectionModel setPictureStyle(PictureParameterStyle pictureStyle) {
        return this;
    }

    public PictureSelectionModel setPictureCropStyle(PictureCropParameterStyle cropStyle) {
        return this;
    }

    public PictureSelectionModel setRecyclerAnimationMode(int recyclerAnimationMode) {
        return this;
    }

    public PictureSelectionModel isMaxSelectEnabledMask(boolean maxSelectEnabledMask) {
        return this;
    }

    /**
     * This stub ignores the minimum, so the platform picker returns however few items were picked,
     * unlike the library, which does not let the user finish with fewer than this count.
     */
    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    /**
     * This is ignored here as well, so fewer videos than this minimum can come back.
     */
    public PictureSelectionModel minVideoSelectNum(int minVideoSelectNum) {
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel isReturnEmpty(boolean returnEmpty) {
        return this;
    }

    public PictureSelectionModel closeAndroidQChangeWH(boolean closeAndroidQChangeWH) {
        return this;
    }

    public PictureSelectionModel closeAndroidQChangeVideoWH(boolean closeAndroidQChangeVideoWH) {
        return this;
    }

    public PictureSelectionModel isOriginalImageControl(boolean originalImageControl) {
        return this;
    }

    public PictureSelectionModel renameCropFileName(String renameCropFileName) {
        return this;
    }

    public PictureSelectionModel isSingleDirectReturn(boolean singleDirectReturn) {
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean previewImage) {
        return this;
    }

    public PictureSelectionModel isPreviewVideo(boolean previewVideo) {
        return this;
    }

    public PictureSelectionModel isEnablePreviewAudio(boolean enablePreviewAudio) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean enableCrop) {
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    public PictureSelectionModel isOpenClickSound(boolean openClickSound) {
        return this;
    }

    public PictureSelectionModel isDragFrame(boolean dragFrame) {
        return this;
    }

    public PictureSelectionModel isPreviewEggs(boolean previewEggs) {
        return this;
    }

    public PictureSelectionModel cutOutQuality(int cutOutQuality) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean rotateEnabled) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean scaleEnabled) {
        return this;
    }

    public PictureSelectionModel videoQuality(int videoQuality) {
        return this;
    }

    /**
     * Unlike the library, which starts its own grid page, this opens PictureSelectorActivity, and
     * that activity hands over at once to the platform picker.
     */
    public void forResult(int requestCode) {
        mActivity.startActivityForResult(mIntent, requestCode);
        if (mWindowAnimationStyle != null) {
            mActivity.overridePendingTransition(mWindowAnimationStyle.activityEnterAnimation,
                    mWindowAnimationStyle.activityExitAnimation);
        }
    }
}
