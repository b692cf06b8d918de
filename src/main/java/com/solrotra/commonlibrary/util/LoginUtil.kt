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

        /**
         * Clears stored token and user info before the in-memory copies, then posts a login-status
         * change so listeners re-check.
         */
        fun loginOut(context: Context = BaseApplication.app) {
            SharedPreXML(context).setString(Constants.USER_TOKEN_XML, "")
            SharedPreXML(context).setString(Constants.Cont.USER_INFO_XML, "")
            TOKEN = ""
            USER_INFO = null
            org.greenrobot.eventbus.EventBus.a().d(MessageEvent(EventCode.LOGIN_STATUS_CHANGE, "登录状态改变", null))
        }

        fun isLogin(context: Context = BaseApplication.app): Boolean {
            // Re-reads the stored token on every call and overwrites TOKEN, so the cached value
            // follows what is saved.
            TOKEN = SharedPreXML(context).getString(Constants.USER_TOKEN_XML, "")
            return !StringUtil.isEmpty(TOKEN)
        }

        /**
         * Returns the cached user first; otherwise parses the saved JSON once and caches it. Empty
         * saved JSON gives null.
         */
        fun getUserInfo(context: Context = BaseApplication.app.applicationContext): UserInfo? {
            if (USER_INFO != null) {
                return USER_INFO
            } else {
                var userinfojson = SharedPreXML(context).getString(Constants.Cont.USER_INFO_XML, "")
                if (StringUtil.isEmpty(userinfojson)) {
                    return null;
                } else {
                    USER_INFO = Gson().fromJson(userinfojson, UserInfo::class.java)
                    return USER_INFO
                }
            }

        }

        fun saveUserInfo(context: Context = BaseApplication.app, info: UserInfo?) {
            USER_INFO = info
            // A null info is serialized by Gson as "null", not an empty string.
            SharedPreXML(context).setString(Constants.Cont.USER_INFO_XML, Gson().toJson(info))
        }

        /**
         * Saving a token also posts the login-status change event.
         */
        fun saveToken(context: Context = BaseApplication.app, tokenstr: String) {
            TOKEN = tokenstr
            SharedPreXML(context).setString(Constants.USER_TOKEN_XML, TOKEN)
            org.greenrobot.eventbus.EventBus.a().d(MessageEvent(EventCode.LOGIN_STATUS_CHANGE, "登录状态改变", null))
        }

        fun getToken(context: Context = BaseApplication.app): String {
            TOKEN = SharedPreXML(context).getString(Constants.USER_TOKEN_XML, "")
            return TOKEN
        }
    }

}
