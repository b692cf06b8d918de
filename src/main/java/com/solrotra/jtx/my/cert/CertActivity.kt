/*
 * Shows five certificate pictures of the logged-in user, first from the cached user info and then
 * again after a userInfo request saves fresh data to the cache. Logged-out users are sent to login
 * and this screen closes before any request. Each slot goes through showCert: with no picture URL
 * the image is hidden and marked not added; otherwise it is shown and loaded by Glide.
 */
package com.solrotra.jtx.my.cert

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.android.framework.util.ToastUtils
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.domain.UserInfo
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.util.GlideImageLoadUtil
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.jtx.R
import com.solrotra.jtx.login.login.LoginActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_cert.*

/**
 * 数字证照: the pictures of the user's certificates (ID card, driving licence, licence, social
 * security card, house), from the cached user, then from the server. Logged out: the login page.
 */
class CertActivity : MyBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_cert
    }

    override fun onInitView() {
        initTitle()
        // finish right after starting login means back from login does not return here, and the
        // return skips the request.
        if (!LoginUtil.isLogin()) {
            ToastUtils.startActivity(this, LoginActivity::class.java)
            finish()
            return
        }
        // The cached user may be null; every slot then shows not added until the request answers.
        updateUI(LoginUtil.getUserInfo())
        showLoading()
        NetWorkUtil.create().userInfo
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .mySubscribe({
                hideLoading()
                LoginUtil.saveUserInfo(this, it.data)
                updateUI(it.data)
            }, {
                hideLoading()
                // On failure the pictures from the cache stay as drawn; only a toast reports the
                // error.
                ToastUtils.showToast(this, it.message)
            })
    }

    private fun updateUI(info: UserInfo?) {
        showCert(info?.idcardPic, idcardPicIv, idcardPicTv)
        showCert(info?.drivingPic, drivingPicIv, drivingPicTv)
        showCert(info?.licensePic, licensePicIv, licensePicTv)
        showCert(info?.socialSecurity, socialSecurityIv, socialSecurityTv)
        showCert(info?.houseInfo, houseInfoIv, houseInfoTv)
    }

    /** A certificate's picture, or "未添加" when the user has none. */
    private fun showCert(pic: String?, image: ImageView, state: TextView) {
        // No picture URL hides the image, so an empty slot takes no space and shows only the
        // not-added text.
        if (StringUtil.isEmpty(pic)) {
            image.visibility = View.GONE
            state.text = getString(R.string.cert_not_added)
        } else {
            image.visibility = View.VISIBLE
            state.text = getString(R.string.cert_added)
            GlideImageLoadUtil.getinstance().loadImageFromUrl(pic, image)
        }
    }

    private fun initTitle() {
        toolbar.title = ("")
        textCenterTitle.text = ("数字证照")
        toolbar.setNavigationIcon(R.mipmap.ico_freeback)
        setSupportActionBar(toolbar)
        // The arrow only closes the screen; nothing is returned to the caller.
        toolbar.setNavigationOnClickListener { finish() }
        getImmersionBar()
            .titleBar(toolbar)
            .statusBarDarkFont(true, 0.2f)
            .init()
    }
}
