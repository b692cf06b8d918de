/*
 * Shows the user's header, or a login entry when logged out, above rows for personal info,
 * certification, help and settings; rows that need login send logged-out users to LoginActivity.
 * onInitView paints from the cached user first, then, when logged in, fetches user info, saves it
 * to the cache and repaints. EventBus login and user-info events repeat that load. rootView is set
 * before anything reads it, and the request is tracked in disposables, which onDestroy disposes.
 */
package com.solrotra.jtx.my

import android.view.View
import com.android.framework.util.ToastUtils
import com.bumptech.glide.Glide
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.base.MyBaseFragment
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.commonlibrary.util.GlideImageLoadUtil
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.jtx.R
import com.solrotra.jtx.certification.CertificationFirstActivity
import com.solrotra.jtx.login.login.LoginActivity
import com.solrotra.jtx.my.help.HelpActivity
import com.solrotra.jtx.my.info.MyInfoActivity
import com.solrotra.jtx.my.setting.SettingActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_my.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的：头像与用户名（未登录时为登录入口），个人信息、实名认证、帮助与反馈、设置
 */
class MyFragment : MyBaseFragment() {

    /**
     * lateinit: updateUI reads it, so onInitView assigns it before calling updateUI or registering
     * for events.
     */
    private lateinit var rootView: View

    /**
     * Holds the user-info request; disposing it in onDestroy drops a reply that arrives after the
     * fragment is gone.
     */
    private val disposables = CompositeDisposable()

    override fun setLayoutId(): Int {
        return R.layout.fragment_my
    }

    override fun onInitView(rootView: View) {
        this.rootView = rootView
        rootView.layoutUserHeader.setOnClickListener {
            toLoginPage(MyInfoActivity::class.java)
        }
        rootView.superTextMyInfo.setOnClickListener {
            toLoginPage(MyInfoActivity::class.java)
        }
        rootView.superTextCertification.setOnClickListener {
            if (!LoginUtil.isLogin()) {
                ToastUtils.startActivity(activity, LoginActivity::class.java)
            } else if (LoginUtil.getUserInfo()?.status == 1) {
                ToastUtils.showToast(activity, "您已完成实名认证")
            } else {
                ToastUtils.startActivity(activity, CertificationFirstActivity::class.java)
            }
        }
        rootView.superTextHelp.setOnClickListener {
            ToastUtils.startActivity(activity, HelpActivity::class.java)
        }
        rootView.superTextSetting.setOnClickListener {
            toLoginPage(SettingActivity::class.java)
        }
        // Paints from the cache at once, so the header is filled while the request is running.
        updateUI()
        loadData()
        // Registered only after rootView is set, so an event cannot reach updateUI before the
        // lateinit holds a value.
        EventBus.getDefault().register(this)
    }

    // 需要登录的页面：未登录时先去登录
    private fun toLoginPage(cls: Class<*>) {
        ToastUtils.startActivity(activity, if (LoginUtil.isLogin()) cls else LoginActivity::class.java)
    }

    /**
     * 已登录时联网获取用户信息，存入缓存后重绘；未登录时直接重绘为登录入口
     */
    private fun loadData() {
        // Logged out: no request is made and the repaint shows the login entry.
        if (!LoginUtil.isLogin()) {
            updateUI()
            return
        }
        NetWorkUtil.create().getUserInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { disposables.add(it) }
            .mySubscribe({
                LoginUtil.saveUserInfo(info = it.data)
                updateUI()
            }, {
                // On failure the header is repainted from whatever the cache holds; no error is
                // shown.
                updateUI()
            })
    }

    private fun updateUI() {
        // info is null when logged out, so headPic is null and the login placeholder icon is
        // drawn.
        val info = if (LoginUtil.isLogin()) LoginUtil.getUserInfo() else null
        val textUserName = rootView.textUserName
        val superTextCertification = rootView.superTextCertification
        if (!LoginUtil.isLogin()) {
            textUserName.text = "登录/注册"
            superTextCertification.setRightString("")
        } else {
            // An empty userName falls back to the formatted phone number from tele.
            textUserName.text = if (StringUtil.isEmpty(info?.userName)) StringUtil.phoneFormat(info?.tele) else info?.userName
            superTextCertification.setRightString(if (info?.status == 1) "已认证" else "未认证")
        }
        Glide.with(this)
            .asBitmap()
            .load(GlideImageLoadUtil.getinstance().getloadImageUrl(info?.headPic))
            .placeholder(R.mipmap.ico_me_nologin)
            .error(R.mipmap.ico_me_nologin)
            .into(rootView.imgHeadIcon)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun event(msg: MessageEvent<*>) {
        when (msg.code) {
            // Each of these codes triggers a full reload, including a network request when logged
            // in.
            EventCode.LOGIN_STATUS_CHANGE, EventCode.LOGIN_SUCCESS, EventCode.USER_INFO_CHANGE -> loadData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        // The check covers a fragment destroyed before onInitView ran, when it never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
