/*
 * Shows the user fields a service asks for, read from the launching intent's extras, and on agree
 * sends the prepared authorizedVO JSON to appAuthorize. When no screen started it for a result, it
 * then also asks for the service's entry URL with the stored appId. Every exit goes through
 * finishWith: agree success or failure, the refuse button, the back key and the toolbar arrow.
 * finishWith clears ActiveAuthState.action, posts an EventBus result only when callingActivity is
 * null, and always sets RESULT_OK or RESULT_CANCELED before finishing.
 */
package com.solrotra.jtx.dsBridge

import android.app.Activity
import android.view.KeyEvent
import android.widget.LinearLayout
import android.widget.TextView

import com.android.framework.extensions.showToast
import com.google.gson.Gson
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.util.ActiveAuthAction
import com.solrotra.commonlibrary.util.ActiveAuthState
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.jtx.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_authorization.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * 信息授权: the user fields a service (appId) asks for and the user has not granted yet
 * (needInfo: {publicInfo, privateInfo}, field → label). Agree: `appAuthorize` with authorizedVO
 * ({userInfo, appId}), then, with no screen waiting for the result, the service's entry URL;
 * refuse (or back): nothing is granted.
 * A screen that waits for the result (the H5 page) gets RESULT_OK / RESULT_CANCELED; else the
 * result is posted (ACTIVE_AUTH_* for the home flow, ACTIVE_AUTH_MORE_* for the more-channels
 * screen, after ActiveAuthState).
 */
class AuthorizationActivity : MyBaseActivity() {

    /**
     * Set in onInitView from the appId extra, null when the extra is missing; authorize later
     * sends it as the appId parameter of activeAuthEntryUrl.
     */
    private var appId: String? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_authorization
    }

    override fun onInitView() {
        initTitle()
        appId = intent.getStringExtra("appId")
        textServiceName.text = getString(R.string.authorization_service, intent.getStringExtra("serviceName") ?: "")
        textProvide.text = getString(R.string.authorization_provide, intent.getStringExtra("provide") ?: "")
        // A missing needInfo extra falls back to "{}", so both sections are absent and no field
        // rows appear; an absent section gives a null optJSONObject, which addFields skips.
        val needInfo = JSONObject(intent.getStringExtra("needInfo") ?: "{}")
        addFields(layoutPublicInfo, needInfo.optJSONObject("publicInfo"))
        addFields(layoutPrivateInfo, needInfo.optJSONObject("privateInfo"))
        textAgree.setOnClickListener { authorize() }
        textRefuse.setOnClickListener { finishWith(false, getString(R.string.authorization_refused)) }
    }

    /**
     * Adds one inflated TextView per key, showing the key's value (the label) rather than the key:
     * {"tele":"手机号"} gives a single row reading 手机号.
     */
    private fun addFields(layout: LinearLayout, fields: JSONObject?) {
        val keys = fields?.keys() ?: return
        for (key in keys) {
            val item = layoutInflater.inflate(R.layout.item_authorization_field, layout, false) as TextView
            item.text = fields.optString(key)
            layout.addView(item)
        }
    }

    private fun authorize() {
        showLoading()
        // The authorizedVO extra is sent unchanged as the JSON body; without it the body is "{}".
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), intent.getStringExtra("authorizedVO") ?: "{}")
        // With a caller waiting for a result, appAuthorize's reply passes straight through;
        // otherwise the entry URL request runs only after appAuthorize succeeds, so a failure of
        // either call lands in the error branch below.
        NetWorkUtil.create().appAuthorize(body)
            .flatMap { if (callingActivity != null) Observable.just(it) else NetWorkUtil.create().activeAuthEntryUrl(hashMapOf("appId" to appId)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .mySubscribe({
                hideLoading()
                // A caller gets empty data; otherwise the entry URL reply's data is turned back
                // into JSON with Gson and entryUrl is read from it, giving "" when the key is
                // absent.
                finishWith(true, if (callingActivity != null) "" else JSONObject(Gson().toJson(it.data)).optString("entryUrl"))
            }, {
                hideLoading()
                showToast(it.message)
                // The error message becomes the fail event's data, with the refusal text when the
                // message is null.
                finishWith(false, it.message ?: getString(R.string.authorization_refused))
            })
    }

    /** Ends the authorization: the entry URL when granted, else the reason. */
    private fun finishWith(granted: Boolean, data: String) {
        // more must be read before the next line clears the action; clearing it keeps a later
        // authorization from inheriting the more-channels route.
        val more = ActiveAuthState.action == ActiveAuthAction.ACTIVE_AUTH_MORE_CHANNEL_ACTION
        ActiveAuthState.action = null
        // The H5 caller relies on setResult alone; only without a caller is an event posted, so
        // each outcome is reported one way.
        if (callingActivity == null) {
            val code = if (granted) {
                if (more) EventCode.ACTIVE_AUTH_MORE_SUCCESS else EventCode.ACTIVE_AUTH_SUCCESS
            } else {
                if (more) EventCode.ACTIVE_AUTH_MORE_FAIL else EventCode.ACTIVE_AUTH_FAIL
            }
            EventBus.getDefault().post(MessageEvent(code, if (granted) "授权成功" else "授权失败", data))
        }
        setResult(if (granted) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Back counts as a refusal; returning true consumes the key so the default handling cannot
     * close the screen without a result.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWith(false, getString(R.string.authorization_refused))
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun initTitle() {
        toolbar.title = ""
        textCenterTitle.text = "信息授权"
        toolbar.setNavigationIcon(R.mipmap.ico_freeback)
        setSupportActionBar(toolbar)
        // The navigation arrow is also a refusal, reported just like the refuse button.
        toolbar.setNavigationOnClickListener { finishWith(false, getString(R.string.authorization_refused)) }
        getImmersionBar().titleBar(toolbar).statusBarDarkFont(true, 0.2f).init()
    }
}
