/*
 * Shows a full-screen, swipeable image viewer. It reads an image list, a start index and a local
 * flag from the launching Intent, and shows each entry in a zoomable PhotoView page. Entries with
 * a base64 data-URI prefix are decoded in place, and the rest go to the Glide helper as a local
 * path or a URL. Tapping a page closes the screen. Long-pressing offers a save action that renders
 * the page to a bitmap, writes it as a JPEG on an IO thread through ImageSaver, then registers it
 * with the media store on the main thread.
 */
package com.solrotra.commonlibrary.base

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.android.framework.extensions.showToast
import com.bm.library.PhotoView
import com.solrotra.commonlibrary.R
import com.solrotra.commonlibrary.util.GlideImageLoadUtil
import com.solrotra.commonlibrary.util.LogUtils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_viewpage_photo.*

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class ViewPagerPhotoActivity : MyBaseActivity() {

    private var mPager: ViewPager? = null
    private var mPosition = 0
    /**
     * For entries that are not base64, this picks loadImageFromLocal when true and
     * loadImageFromUrl otherwise.
     */
    private var isLocal = false//是否从本地加载
    private var mImageList: ArrayList<String>? = null
    /**
     * Index 0 of this array is the save action matched by `0 == which` in the long-press dialog.
     */
    private var items = arrayOf("保存图片")

    override fun setLayoutId(): Int {
        return R.layout.activity_viewpage_photo
    }

    override fun onInitView() {
        onCreateImmersionBar()
        // The extras are read before the adapter is attached so that getCount and the start index
        // see the list. A finish call inside only schedules closing, so setup below still runs.
        getIntentData()
        mPager = findViewById(R.id.pager) as ViewPager
        val metrics = getResources().getDisplayMetrics()
        // Converts 15dp to pixels: at density 3.0 this gives a 45 px gap between pages.
        val margin = (metrics.density * 15).toInt()//15dp  margin
        mPager!!.pageMargin = margin
        mPager!!.adapter = object : PagerAdapter() {
            override fun getCount(): Int {
                // A null list yields zero pages, so the pager stays empty instead of failing.
                return if (mImageList == null) 0 else mImageList!!.size
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // A new PhotoView is built for every page and is not reused; destroyItem removes
                // it when the page leaves.
                val photoView = PhotoView(this@ViewPagerPhotoActivity)
                photoView.enable()
                photoView.scaleType = ImageView.ScaleType.FIT_CENTER
                if (mImageList != null || mImageList!!.size > position) {
                    val imagePath = mImageList!![position]
                    LogUtils.d("viewPagePhotoActivity", "-----$imagePath")
                    if (isBase64Img(imagePath)) {
                        try {
                            // Takes the text after the first comma as the payload, so
                            // "data:image/png;base64,AAAA" decodes "AAAA". Bad base64 or a missing
                            // comma throws, which is caught and logged and leaves the page blank.
                            val bytearray = Base64.decode(imagePath.split(",")[1], Base64.DEFAULT)
                            photoView.setImageBitmap(BitmapFactory.decodeByteArray(bytearray, 0, bytearray.size))
                        } catch (e: Exception) {
                            LogUtils.d("viewPagePhotoActivity", "base64解析错误-----:$e")
                        }
                    } else {
                        if (isLocal) {
                            GlideImageLoadUtil.getinstance().loadImageFromLocal(imagePath, photoView)
                        }else{
                            GlideImageLoadUtil.getinstance().loadImageFromUrl(imagePath, photoView)
                        }
                    }
                }
                //点击事件
                photoView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        finish()
                    }
                })
                //长按事件 保存图片
                photoView.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(view: View): Boolean {
                        val builder = AlertDialog.Builder(this@ViewPagerPhotoActivity)
                        builder.setItems(items, DialogInterface.OnClickListener { dialog, which ->
                            if (0 == which) {//保存图片
                                // The capture is whatever the view currently draws, including zoom
                                // and empty letterbox area, at the view's pixel size.
                                val bitmap = getViewBitmap(photoView)
                                if (bitmap != null) {
                                    saveImageToGallery(bitmap)
                                }
                            }
                        })
                        builder.show()
                        return true
                    }
                })
                container.addView(photoView)
                // The returned view is the page key object; isViewFromObject matches it by
                // identity.
                return photoView
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view === obj
            }
        }
        // The start index is set after the adapter so it is applied to a populated pager.
        mPager!!.currentItem = mPosition
    }

    /**
     * 保存图片到相册
     */
    private fun saveImageToGallery(bitmap: Bitmap?) {

        // ImageSaver runs on the IO scheduler, while onNext, onError and onComplete are delivered
        // on the main thread, where the media store call and toasts run.
        Observable.create(ImageSaver(bitmap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<String> { path ->
                    LogUtils.d("viewPagePhotoActivity", "保存的目录为：$path")
                    val file = File(path)
                    val absolutePath = file.absolutePath
                    val fileName = file.name
                    try {
                        // insertImage copies the file into the media store as its own entry. A
                        // FileNotFoundException is only logged, and the scan broadcast below is
                        // still sent.
                        MediaStore.Images.Media.insertImage(contentResolver, absolutePath, fileName, null)
                    } catch (e: FileNotFoundException) {
                        LogUtils.d("viewPagePhotoActivity", "保存的目录报错：$e")
                        e.printStackTrace()
                    }

                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    var uri: Uri? = null
                    // sdk>=24  适配
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // On API 24 and above a content URI comes from FileProvider. getUriForFile
                        // throws if the authority or the path is not configured for the app.
                        uri = FileProvider.getUriForFile(this, "com.solrotra.jtx.fileprovider", file)
                    } else {
                        uri = Uri.fromFile(file)
                    }
                    intent.setData(uri)
                    this@ViewPagerPhotoActivity.sendBroadcast(intent)
                },
                        Consumer<Throwable> { throwable ->
                            LogUtils.d("viewPagePhotoActivity", "保存错误：" + throwable.message)
                            // This is the failure path for a null bitmap or a write error. The
                            // success toast comes only from the completion Action.
                            this@ViewPagerPhotoActivity.showToast("保存失败")//失败的提示
                        },
                        Action {
                            this@ViewPagerPhotoActivity.showToast("保存成功")
                        }
                )
    }

    /**
     * Draws the view into a new bitmap.
     */
    private fun getViewBitmap(view: View?): Bitmap? {
        return if (view == null) {
            null
        } else {
            // The view must already be laid out, because createBitmap rejects a zero width or
            // height.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            view.draw(canvas)
            bitmap
        }
    }

    /**
     * BASE64判断
     */
    fun isBase64Img(imgUrl: String): Boolean {
        // By operator precedence this is true only for a non-empty string starting with one of the
        // six data:image prefixes (*, png, jpg, gif, jpeg, x-icon); any other string is loaded
        // through Glide.
        return !(TextUtils.isEmpty(imgUrl) ||
                !(imgUrl.startsWith("data:image/*;base64,") || imgUrl.startsWith("data:image/png;base64,")
                        || imgUrl.startsWith("data:image/jpg;base64,"))
                && !imgUrl.startsWith("data:image/gif;base64,")
                && !imgUrl.startsWith("data:image/jpeg;base64,")
                && !imgUrl.startsWith("data:image/x-icon;base64,"))
    }

    private fun onCreateImmersionBar() {
        toolbar.title = ""
        textCenterTitle.text = ""
        textRight.text = ""
        toolbar.setNavigationIcon(R.mipmap.ico_freeback)
        setSupportActionBar(toolbar)
        getImmersionBar().titleBar(toolbar)
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f)
                .init()
    }

    private fun getIntentData() {
        mImageList = intent.getStringArrayListExtra("imgList")
        mPosition = intent.getIntExtra("position", 0)
        isLocal = intent.getBooleanExtra("isLocal", false)
        // A missing or empty list closes the screen, because there would be no page to show.
        if (mImageList == null || mImageList!!.size == 0) {
            finish()
        }
    }

    /**
     * ImageSaver emits the absolute path of the JPEG it wrote and then completes, or emits an
     * error.
     */
    internal class ImageSaver(private val bitmap: Bitmap?)  //返回已经保存bitmap的图片路径
        : ObservableOnSubscribe<String> {

        override fun subscribe(emitter: ObservableEmitter<String>) {
            if (bitmap == null) {
                // A null bitmap is reported as an error so the subscriber shows the failure toast.
                emitter.onError(NullPointerException("imageview的bitmap获取为null,请确认imageview显示图片了"))
            } else {
                val storageDir = File(Environment.getExternalStorageDirectory(), "jtx")
                if (!storageDir.exists()) {
                    // mkdir creates only this last directory level under external storage.
                    storageDir.mkdir()
                }
                // The name is the fixed prefix, the current time in milliseconds, then ".jpg".
                val imageFileName = "jtx" + System.currentTimeMillis() + ".jpg"
                val imgPath = File(storageDir, imageFileName)
                try {
                    val out = FileOutputStream(imgPath)
                    // Quality 100 is the highest JPEG setting, and JPEG stores no alpha channel.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    emitter.onNext(imgPath.absolutePath)
                    emitter.onComplete()
                    out.flush()
                    out.close()
                } catch (e: IOException) {
                    // Opening the output file can throw FileNotFoundException, an IOException
                    // subtype, which is routed to the error consumer here.
                    emitter.onError(e)
                }

            }
        }
    }
}
