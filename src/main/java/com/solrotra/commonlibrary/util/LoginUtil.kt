/*
 * Keeps login state both in the static TOKEN and USER_INFO fields and in SharedPreXML entries, so
 * it outlasts the process. Saving a token and logging out each post a LOGIN_STATUS_CHANGE EventBus
 * event for listeners to react to. Two stored flags, verify error and token expire, are set by
 * verifyLogOut and tokenExpire, and saveToken clears both. isLogin and getToken reload TOKEN from
 * storage on every call, while getUserInfo caches the parsed user after its first read.
 */
package com.solrotra.commonlibrary.util

import android.content.Context
import com.solrotra.commonlibrary.base.BaseApplication
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.domain.UserInfo
import com.google.gson.Gson

class LoginUtil {
    companion object {
        @JvmField
        var USER_INFO: UserInfo? = null

        @JvmField
        var TOKEN = ""

        fun loginOut(context: Context = BaseApplication.instance) {
            // Stored values are set to "" rather than removed, which the isEmpty checks in isLogin
            // and getUserInfo read as logged out; the verify error flag is left untouched.
            SharedPreXML(context).setString(Constants.USER_TOKEN_XML, "")
            SharedPreXML(context).setString(Constants.Cont.USER_INFO_XML, "")
            TOKEN = ""
            USER_INFO = null
            org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent(EventCode.LOGIN_STATUS_CHANGE, "登录状态改变", null))
        }

        fun isLogin(context: Context = BaseApplication.instance): Boolean {
            TOKEN = SharedPreXML(context).getString(Constants.USER_TOKEN_XML, "")
            return !StringUtil.isEmpty(TOKEN)
        }

        fun getUserInfo(context: Context = BaseApplication.instance.applicationContext): UserInfo? {
            // After loginOut both the cache and the stored json are empty, so this falls through
            // and returns null.
            if (USER_INFO != null) {
                return USER_INFO
            } else {
                var userinfojson = SharedPreXML(context).getString(Constants.Cont.USER_INFO_XML, "")
                if (StringUtil.isEmpty(userinfojson)) {
                    return null;
                } else {
                    // The parsed user is cached, so later calls skip storage until loginOut or
                    // saveUserInfo replaces it.
                    USER_INFO = Gson().fromJson(userinfojson, UserInfo::class.java)
                    return USER_INFO
                }
            }

        }

        fun saveUserInfo(context: Context = BaseApplication.instance, info: UserInfo?) {
            USER_INFO = info
            SharedPreXML(context).setString(Constants.Cont.USER_INFO_XML, Gson().toJson(info))
        }

        fun saveToken(context: Context = BaseApplication.instance, tokenstr: String) {
            TOKEN = tokenstr
            SharedPreXML(context).setString(Constants.USER_TOKEN_XML, TOKEN)
            // A fresh token clears both failure flags, so checkVerifyError and checkTokenExpire
            // return false until set again.
            SharedPreXML(context).setBoolean(VERIFY_ERROR_XML, false)
            SharedPreXML(context).setBoolean(TOKEN_EXPIRE_XML, false)
            org.greenrobot.eventbus.EventBus.getDefault().post(MessageEvent(EventCode.LOGIN_STATUS_CHANGE, "登录状态改变", null))
        }

        /** Saves the token of a WeChat login; nothing reads the openid back, so it is not kept. */
        fun saveToken(context: Context, tokenstr: String, openId: String) {
            saveToken(context, tokenstr)
        }

        /** Logs out after failed fingerprint or gesture checks; the next login must use the password. */
        fun verifyLogOut(context: Context = BaseApplication.instance) {
            // The flag is set first and loginOut does not reset it, so it stays true after logout
            // until the next saveToken.
            SharedPreXML(context).setBoolean(VERIFY_ERROR_XML, true)
            loginOut(context)
        }

        fun checkVerifyError(context: Context = BaseApplication.instance): Boolean =
            SharedPreXML(context).getBoolean(VERIFY_ERROR_XML, false)

        /** Marks the saved token as refused by the server (a 401). */
        fun tokenExpire(context: Context = BaseApplication.instance) {
            SharedPreXML(context).setBoolean(TOKEN_EXPIRE_XML, true)
        }

        fun checkTokenExpire(context: Context = BaseApplication.instance): Boolean =
            SharedPreXML(context).getBoolean(TOKEN_EXPIRE_XML, false)

        private const val VERIFY_ERROR_XML = "login_verify_error"
        private const val TOKEN_EXPIRE_XML = "login_token_expire"

        fun getToken(context: Context = BaseApplication.instance): String {
            TOKEN = SharedPreXML(context).getString(Constants.USER_TOKEN_XML, "")
            return TOKEN
        }
    }

}
