/*
 * Loads remote and local images into views through Glide, turning relative paths into full urls
 * first. One shared instance lives in a private object and is returned by getinstance. Remote
 * loads decode to bitmaps, show a placeholder while loading and a fixed error image on failure.
 * Background loads hand the bitmap to MySimpleTarget, so any View can take one, not only an
 * ImageView.
 */
package com.solrotra.commonlibrary.util

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.solrotra.commonlibrary.R
import com.solrotra.commonlibrary.domain.MySimpleTarget

class GlideImageLoadUtil private constructor() {
    private object inner {
        val glideImageLoadUtil = GlideImageLoadUtil()
    }

    companion object {
        fun getinstance(): GlideImageLoadUtil {
            return inner.glideImageLoadUtil
        }
    }

    fun loadImageFromUrl(url: String?, view: ImageView, defaultImg: Int = R.mipmap.img_80x80) {
        var loadurl = getloadImageUrl(url)
        Glide.with(view.context)
            .asBitmap()
            .load(loadurl)
            .dontAnimate()
            .placeholder(defaultImg)
            .error(R.mipmap.ico_error_jzsb)
            .into(view);
    }

    /**组合拼接图片url*/
    fun getloadImageUrl(url: String?): String? {
        // Only non-empty relative paths get BASE_FILE_HOST prepended, so "img/a.png" becomes
        // BASE_FILE_HOST + "img/a.png". Anything starting with "http", including "https", passes
        // through as is, and so does null or an empty string.
        return if (url != null && !StringUtil.isEmpty(url) && !url.startsWith("http")) {
            Constants.Cont.BASE_FILE_HOST + url
        } else {
            url
        }
    }

    fun loadBgImageFormUrl(url: String?, view: View, defaultImg: Int = R.mipmap.img_220x142) {
        var loadurl = getloadImageUrl(url)
        Glide.with(view.context)
            .asBitmap()
            .load(loadurl)
            .placeholder(defaultImg)
            .error(R.mipmap.ico_error_jzsb)
            .into(MySimpleTarget(view))
    }

    //从本地加载图片
    fun loadImageFromLocal(url: String?, view: ImageView, defaultImg: Int = R.mipmap.img_80x80) {
        // Unlike the remote loaders, this skips url prefixing, sets no error image and does not
        // force bitmap decoding.
        Glide.with(view.context)
            .load(url)
            .placeholder(defaultImg)

            .into(view);
    }
}
