// Stand-in for PictureSelector 2.x (com.luck.picture.lib): only what the app calls.
package com.luck.picture.lib.style;

/** Colours (ARGB) and drawables (resource ids) of the picker's pages. */
public class PictureParameterStyle {

    /**
     * setPictureStyle ignores this style in this stub, so no page gets these colours or drawables,
     * unlike the library, which themes its pages with them.
     */
    public boolean isChangeStatusBarFontColor;
    public boolean isOpenCompletedNumStyle;
    public boolean isOpenCheckNumStyle;
    public boolean pictureExternalPreviewGonePreviewDelete;
    public int pictureStatusBarColor;
    public int pictureTitleBarBackgroundColor;
    public int pictureContainerBackgroundColor;
    public int pictureNavBarColor;
    public int pictureTitleUpResId;
    public int pictureTitleDownResId;
    public int pictureFolderCheckedDotStyle;
    public int pictureLeftBackIcon;
    public int pictureTitleTextColor;
    public int pictureCancelTextColor;
    public int pictureRightDefaultTextColor;
    public int pictureRightSelectedTextColor;
    public int pictureUnCompleteBackgroundStyle;
    public int pictureCompleteBackgroundStyle;
    public int pictureAlbumStyle;
    public int pictureCheckedStyle;
    public int pictureWeChatTitleBackgroundStyle;
    public int pictureWeChatChooseStyle;
    public int pictureWeChatLeftBackStyle;
    public int pictureBottomBgColor;
    public int pictureCheckNumBgStyle;
    public int picturePreviewTextColor;
    public int pictureUnPreviewTextColor;
    public int pictureCompleteTextColor;
    public int pictureUnCompleteTextColor;
    public int picturePreviewBottomBgColor;
    public int pictureExternalPreviewDeleteStyle;
    public int pictureOriginalControlStyle;
    public int pictureOriginalFontColor;
}
