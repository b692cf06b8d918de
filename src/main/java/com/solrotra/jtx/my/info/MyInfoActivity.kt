/*
 * Shows the logged-in user's profile as rows of SuperTextView, each marked with a gray circle or a
 * check icon depending on whether the cached field is null, and lets the user edit fields or
 * change the avatar. onInitView paints the rows from the info cached in LoginUtil, and onResume
 * refreshes that cache from getUserInfo and repaints, unless isModifyHeadImg is set. Row taps go
 * through handleEvent, keyed on each view's tag, to either the picture popup or
 * MyInfoEditActivity. For a new avatar, the base class's selection reaches showImgInView and then
 * upLoadImage. getImgUrl then receives the served path, posts it as headPic, redraws from the file
 * kept by getImgByLuban and broadcasts USER_INFO_CHANGE.
 */
package com.solrotra.jtx.my.info

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.allen.library.SuperTextView
import com.android.framework.extensions.startActivity
import com.android.framework.extensions.showToast
import com.bumptech.glide.Glide
import com.solrotra.commonlibrary.base.BaseSelectImgActivity
import com.solrotra.commonlibrary.domain.EventType
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.commonlibrary.util.GlideImageLoadUtil
import com.android.framework.utils.JsonData
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.commonlibrary.widget.ImageViewPush
import com.solrotra.jtx.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

import java.io.File
import java.util.ArrayList
import java.util.HashMap

class MyInfoActivity : BaseSelectImgActivity() {

    /**
     * Set only in getImgUrl from the first served path; being lateinit, reading it before an
     * upload has succeeded would throw.
     */
    private lateinit var mHeadIconPath: String

    /**
     * First file from the latest non-empty getImgByLuban list; a later null or empty list leaves
     * the previous file in place, and it stays null until one arrives.
     */
    var mImgLubanFile: File? = null

    /**
     * Rows are painted from cached info with no network call here; onResume follows with a server
     * refresh. The base class's selection count is set to 1 before any picture selection can
     * start.
     */
    override fun onInitView() {
        initTitle()
        addListener()
        mMaxSelectCount = (1)
        updateUI()
    }

    @SuppressLint("CheckResult")
    private fun loadData() {
        // Without a login no request is made and the screen keeps whatever updateUI painted from
        // the cache.
        if (!LoginUtil.isLogin()) {
            return
        }
        val request = NetWorkUtil.create().getUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // On success the returned data is saved through LoginUtil first, so the updateUI that
        // follows reads the fresh copy from the cache. On failure only the error message is shown
        // and the rows keep their previous values.
        request.mySubscribe({
            LoginUtil.saveUserInfo(info = it.data)
            updateUI()
        }, {
            showToast(it.message)
        })
    }

    /**
     * Each row follows one rule: a null field gets the gray circle and the "add" text, and a
     * non-null field gets the check icon and its value. An empty string still counts as filled.
     * When info itself is null, every field reads as null, so all rows show the empty state.
     */
    private fun updateUI() {
        val info = LoginUtil.getUserInfo()

        // The avatar URL is built by GlideImageLoadUtil from headPic, with the not-logged-in icon
        // as placeholder, so a null headPic still ends in a drawn image.
        findViewById<ImageViewPush>(R.id.imgHeadIcon).let {
            Glide.with(it.context)
                .asBitmap()
                .load(GlideImageLoadUtil.getinstance().getloadImageUrl(info?.headPic))
                .placeholder(R.mipmap.ico_me_nologin)
                .into(it)
        }
        if (info?.headPic == null) {
            findViewById<SuperTextView>(R.id.superTextHeadIcon).setLeftIcon(R.drawable.blue_circular_gray)
        } else {
            findViewById<SuperTextView>(R.id.superTextHeadIcon).setLeftIcon(R.mipmap.ico_gerenzhongxin_through)
        }
        if (info?.userName == null) {
            findViewById<SuperTextView>(R.id.superTextUserName).setLeftIcon(R.drawable.blue_circular_gray)
            findViewById<SuperTextView>(R.id.superTextUserName).setRightString(resources.getString(R.string.my_info_field_add))
        } else {
            findViewById<SuperTextView>(R.id.superTextUserName).setLeftIcon(R.mipmap.ico_gerenzhongxin_through)
            findViewById<SuperTextView>(R.id.superTextUserName).setRightString(info.userName)
        }
        // Real name, ID number and phone get the click listener only in their null branch, because
        // addListener never registers them. When filled, their right icon is removed.
        if (info?.factName == null) {
            findViewById<SuperTextView>(R.id.superTextRealName).setLeftIcon(R.drawable.blue_circular_gray)
            findViewById<SuperTextView>(R.id.superTextRealName).setRightString(resources.getString(R.string.my_info_field_add))
            findViewById<SuperTextView>(R.id.superTextRealName).setOnClickListener(handleEvent)
        } else {
            findViewById<SuperTextView>(R.id.superTextRealName).setLeftIcon(R.mipmap.ico_gerenzhongxin_through)
            // The cast picks the Drawable overload of setRightIcon, since a bare null would not
            // choose between the overloads.
            findViewById<SuperTextView>(R.id.superTextRealName).setRightIcon(null as Drawable?)
            findViewById<SuperTextView>(R.id.superTextRealName).setRightString(StringUtil.nameFormat(info.factName))
        }
        if (info?.idcard == null) {
            findViewById<SuperTextView>(R.id.superTextIDCard).setLeftIcon(R.drawable.blue_circular_gray)
            findViewById<SuperTextView>(R.id.superTextIDCard).setRightString(resources.getString(R.string.my_info_field_add))
            findViewById<SuperTextView>(R.id.superTextIDCard).setOnClickListener(handleEvent)
        } else {
            findViewById<SuperTextView>(R.id.superTextIDCard).setLeftIcon(R.mipmap.ico_gerenzhongxin_through)
            findViewById<SuperTextView>(R.id.superTextIDCard).setRightString(info.idcard)
            findViewById<SuperTextView>(R.id.superTextIDCard).setRightIcon(null as Drawable?)
        }
        if (info?.tele == null) {
            findViewById<SuperTextView>(R.id.superTextTelephone).setLeftIcon(R.drawable.blue_circular_gray)
            findViewById<SuperTextView>(R.id.superTextTelephone).setRightString(resources.getString(R.string.my_info_field_add))
            findViewById<SuperTextView>(R.id.superTextTelephone).setOnClickListener(handleEvent)
        } else {
            findViewById<SuperTextView>(R.id.superTextTelephone).setLeftIcon(R.mipmap.ico_gerenzhongxin_through)
            findViewById<SuperTextView>(R.id.superTextTelephone).setRightString(StringUtil.phoneFormat(info.tele))
            findViewById<SuperTextView>(R.id.superTextTelephone).setRightIcon(null as Drawable?)
        }
        if (info?.addr == null) {
            findViewById<SuperTextView>(R.id.superTextAddress).setLeftIcon(R.drawable.blue_circular_gray)
            findViewById<SuperTextView>(R.id.superTextAddress).setRightString(resources.getString(R.string.my_info_field_add))
        } else {
            findViewById<SuperTextView>(R.id.superTextAddress).setLeftIcon(R.mipmap.ico_gerenzhongxin_through)
            findViewById<SuperTextView>(R.id.superTextAddress).setRightString(info.addr)
        }
        if (info?.workAddr == null) {
            findViewById<SuperTextView>(R.id.superTextWorkAddr).setLeftIcon(R.drawable.blue_circular_gray)
            findViewById<SuperTextView>(R.id.superTextWorkAddr).setRightString(resources.getString(R.string.my_info_field_add))
        } else {
            findViewById<SuperTextView>(R.id.superTextWorkAddr).setLeftIcon(R.mipmap.ico_gerenzhongxin_through)
            findViewById<SuperTextView>(R.id.superTextWorkAddr).setRightString(info.workAddr)
        }
        if (info?.degree == null) {
            findViewById<SuperTextView>(R.id.superTextDegree).setLeftIcon(R.drawable.blue_circular_gray)
            findViewById<SuperTextView>(R.id.superTextDegree).setRightString(resources.getString(R.string.my_info_field_add))
        } else {
            findViewById<SuperTextView>(R.id.superTextDegree).setLeftIcon(R.mipmap.ico_gerenzhongxin_through)
            findViewById<SuperTextView>(R.id.superTextDegree).setRightString(info.degree)
        }
        if (info?.email == null) {
            findViewById<SuperTextView>(R.id.superTextEmail).setLeftIcon(R.drawable.blue_circular_gray)
            findViewById<SuperTextView>(R.id.superTextEmail).setRightString(resources.getString(R.string.my_info_field_add))
        } else {
            findViewById<SuperTextView>(R.id.superTextEmail).setLeftIcon(R.mipmap.ico_gerenzhongxin_through)
            findViewById<SuperTextView>(R.id.superTextEmail).setRightString(info.email)
        }
        // The license row shows the same "real" text whether or not licensePic is set; only the
        // left icon tells the two apart, and taps on it only show a toast.
        if (info?.licensePic == null) {
            findViewById<SuperTextView>(R.id.superTextLicenseData).setLeftIcon(R.drawable.blue_circular_gray)
            findViewById<SuperTextView>(R.id.superTextLicenseData).setRightString(resources.getString(R.string.my_info_field_real))
        } else {
            findViewById<SuperTextView>(R.id.superTextLicenseData).setLeftIcon(R.mipmap.ico_gerenzhongxin_through)
            findViewById<SuperTextView>(R.id.superTextLicenseData).setRightString(resources.getString(R.string.my_info_field_real))
        }
        // Driving, social security and ID-card picture rows show "add" while empty and "real" once
        // set, and open the edit screen through handleEvent.
        if (info?.drivingPic == null) {
            findViewById<SuperTextView>(R.id.superTextXSZData).setLeftIcon(R.drawable.blue_circular_gray)
            findViewById<SuperTextView>(R.id.superTextXSZData).setRightString(resources.getString(R.string.my_info_field_add))
        } else {
            findViewById<SuperTextView>(R.id.superTextXSZData).setLeftIcon(R.mipmap.ico_gerenzhongxin_through)
            findViewById<SuperTextView>(R.id.superTextXSZData).setRightString(resources.getString(R.string.my_info_field_real))
        }
        if (info?.socialSecurity == null) {
            findViewById<SuperTextView>(R.id.superTextSBCardData).setLeftIcon(R.drawable.blue_circular_gray)
            findViewById<SuperTextView>(R.id.superTextSBCardData).setRightString(resources.getString(R.string.my_info_field_add))
        } else {
            findViewById<SuperTextView>(R.id.superTextSBCardData).setLeftIcon(R.mipmap.ico_gerenzhongxin_through)
            findViewById<SuperTextView>(R.id.superTextSBCardData).setRightString(resources.getString(R.string.my_info_field_real))
        }
        if (info?.idcardPic == null) {
            findViewById<SuperTextView>(R.id.superTextIDCardData).setLeftIcon(R.drawable.blue_circular_gray)
            findViewById<SuperTextView>(R.id.superTextIDCardData).setRightString(resources.getString(R.string.my_info_field_add))
        } else {
            findViewById<SuperTextView>(R.id.superTextIDCardData).setLeftIcon(R.mipmap.ico_gerenzhongxin_through)
            findViewById<SuperTextView>(R.id.superTextIDCardData).setRightString(resources.getString(R.string.my_info_field_real))
        }
        // Like the license row, the house row's text never changes and its tap only shows a toast.
        if (info?.houseInfo == null) {
            findViewById<SuperTextView>(R.id.superTextFCData).setLeftIcon(R.drawable.blue_circular_gray)
            findViewById<SuperTextView>(R.id.superTextFCData).setRightString(resources.getString(R.string.my_info_field_real))
        } else {
            findViewById<SuperTextView>(R.id.superTextFCData).setLeftIcon(R.mipmap.ico_gerenzhongxin_through)
            findViewById<SuperTextView>(R.id.superTextFCData).setRightString(resources.getString(R.string.my_info_field_real))
        }
    }

    /**
     * The toolbar's own title is blanked so the heading shows only in the centered TextView. The
     * navigation icon is set before the toolbar becomes the support action bar, and immersionBar
     * is tied to the same toolbar with dark status-bar font.
     */
    private fun initTitle() {
        findViewById<Toolbar>(R.id.toolbar).title = ("")
        findViewById<TextView>(R.id.textCenterTitle).text = ("个人信息")
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.mipmap.ico_freeback)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        immersionBar
            .titleBar(findViewById<Toolbar>(R.id.toolbar))
            .statusBarDarkFont(true, 0.2f)
            .init()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_my_info
    }

    /**
     * 列表Item点击监听
     */
    private val handleEvent =
        View.OnClickListener { v ->
            val stv = v as SuperTextView
            // info!! in the branches below throws if no user info is cached, so every row that
            // reaches them assumes a logged-in user with saved info.
            val info = LoginUtil.getUserInfo()
            // The tags are not set in this class, so each row's tag in the layout must match an
            // EventType constant. Any other tag, including EVENT_TYPE_10, falls through to the
            // "not created" toast.
            val tag = stv.tag
            when (tag) {
                // The avatar row opens the picture popup anchored at the tapped view instead of
                // the edit screen.
                EventType.EVENT_TYPE_1 //个人信息-头像
                ->
                    showAtLocation(v)
                EventType.EVENT_TYPE_2 //个人信息-用户名
                ->
                    handleSkip("userName", stv.leftString, info!!.userName)
                EventType.EVENT_TYPE_3 //个人信息-真实姓名
                ->
                    handleSkip("factName", stv.leftString, info!!.factName)
                EventType.EVENT_TYPE_4 //个人信息-身份证号码
                ->
                    handleSkip("idcard", stv.leftString, info!!.idcard)
                EventType.EVENT_TYPE_5 //个人信息-手机号
                ->
                    handleSkip("tele", stv.leftString, info!!.tele)
                EventType.EVENT_TYPE_6 //个人信息-登记住址
                ->
                    handleSkip("addr", stv.leftString, info!!.addr)
                EventType.EVENT_TYPE_7 //个人信息-现居地址
                ->
                    handleSkip("workAddr", stv.leftString, info!!.workAddr)
                EventType.EVENT_TYPE_8 //个人信息-学历
                ->
                    handleSkip("degree", stv.leftString, info!!.degree)
                EventType.EVENT_TYPE_9 //个人信息-电子邮箱
                ->
                    handleSkip("email",stv.leftString,info!!.email)
                EventType.EVENT_TYPE_11 //个人信息-行驶证
                ->
                    handleSkip("drivingPic",stv.leftString,info!!.drivingPic)
                EventType.EVENT_TYPE_12 //个人信息-社保卡
                ->
                    handleSkip("socialSecurity", stv.leftString, info!!.socialSecurity)
                EventType.EVENT_TYPE_13 //个人信息-身份证
                ->
                    handleSkip("idcardPic",stv.leftString,info!!.idcardPic)

                else -> showToast(resources.getString(R.string.function_no_create))
            }
        }

    /**
     * Registers handleEvent on the rows that are always clickable; the real-name, ID-number and
     * phone rows are handled in updateUI. The license and house rows bypass handleEvent and only
     * show a toast.
     */
    private fun addListener() {
        findViewById<SuperTextView>(R.id.superTextHeadIcon).setOnClickListener(handleEvent)
        findViewById<SuperTextView>(R.id.superTextUserName).setOnClickListener(handleEvent)
        findViewById<SuperTextView>(R.id.superTextAddress).setOnClickListener(handleEvent)
        findViewById<SuperTextView>(R.id.superTextWorkAddr).setOnClickListener(handleEvent)
        findViewById<SuperTextView>(R.id.superTextDegree).setOnClickListener(handleEvent)
        findViewById<SuperTextView>(R.id.superTextEmail).setOnClickListener(handleEvent)
        findViewById<SuperTextView>(R.id.superTextLicenseData).setOnClickListener{
            showToast(resources.getString(R.string.function_no_create))
        }
        findViewById<SuperTextView>(R.id.superTextXSZData).setOnClickListener(handleEvent)
        findViewById<SuperTextView>(R.id.superTextSBCardData).setOnClickListener(handleEvent)
        findViewById<SuperTextView>(R.id.superTextIDCardData).setOnClickListener(handleEvent)
        findViewById<SuperTextView>(R.id.superTextFCData).setOnClickListener{
            showToast(resources.getString(R.string.function_no_create))
        }
    }

    /**
     * 打开编辑页
     */
    @SuppressLint("CheckResult")
    private fun handleSkip(textField: String, title: String, value: String?) {
        // MyInfoEditActivity must read these same three keys. For example, a tap on the email row
        // sends textField "email", title set to the row's label, and value set to the current
        // email or null.
        val intent = Intent()
        intent.putExtra("textField", textField)
        intent.putExtra("title", title)
        intent.putExtra("value", value)
        startActivity(MyInfoEditActivity::class.java, intent)
    }

    /**
     * Sends the first uploaded path as the new head picture. A null list only hides the loading
     * indicator. An empty list would throw on the index, since only null is checked.
     */
    override fun getImgUrl(pathList: MutableList<String>?) {
        // Hides the loading indicator shown by showImgInView before anything else, so a null list
        // does not leave it spinning.
        hideLoading()
        if (pathList==null){
            return
        }
        // Only the first path is used, which matches the selection count of 1 set in onInitView.
        mHeadIconPath = pathList[0]
        LogUtils.d(pathList)
        LogUtils.d(mHeadIconPath)

        // The update sends only the headPic key; other profile fields are not part of this
        // request.
        val map = HashMap<String, String>()
        map["headPic"] = mHeadIconPath
        showLoading()

        val request = NetWorkUtil.create()
            .postUserInfoUpdate(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        request.mySubscribe({ mEntity ->
            hideLoading()
            showToast("修改成功")
            JsonData.create(mEntity).optString("data")
            // The avatar is redrawn from the locally compressed file rather than the uploaded
            // path, so it shows the new picture without another fetch.
            Glide.with(this)
                .asBitmap()
                .load(mImgLubanFile)
                .error(R.mipmap.app_logo)
                .into(findViewById<ImageViewPush>(R.id.imgHeadIcon))

            // Other screens that listen on EventBus for USER_INFO_CHANGE learn that the profile
            // changed; the last argument carries no payload.
            EventBus.getDefault().post(MessageEvent(EventCode.USER_INFO_CHANGE, "用户信息改变了", null))
            // Clearing the flag lets the next onResume reload the profile from the server again.
            isModifyHeadImg = (false)
        }, {
            // On failure the flag is also cleared and loading hidden, so one failed upload does
            // not block later profile refreshes.
            showToast(it.message)
            hideLoading()
            isModifyHeadImg = (false)
        })
    }

    /**
     * Loading is shown while the picture is compressed and uploaded; getImgUrl hides it with the
     * served path, then shows it again before the profile update.
     */
    override fun showImgInView(pathList: ArrayList<String>) {
        showLoading()
        upLoadImage(pathList)
    }

    /**
     * A null or empty list changes nothing, and the log then prints the path of the previously
     * kept file, or "null" when there is none.
     */
    override fun getImgByLuban(fileList: List<File>?) {
        if(fileList!=null&&fileList.size>0)
            mImgLubanFile = fileList[0]
        Log.e("TAG.getImgByLuban:", mImgLubanFile?.path.toString())
    }

    /**
     * The reload runs before super.onResume and is skipped while isModifyHeadImg is true.
     * Returning from MyInfoEditActivity therefore triggers loadData, so saved edits show up in the
     * rows.
     */
    override fun onResume() {
        if (!isModifyHeadImg)
            loadData()
        super.onResume()
    }
}
