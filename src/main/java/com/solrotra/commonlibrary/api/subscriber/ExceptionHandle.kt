/*
 * Maps a request's throwable to a code and a text, keeping the original throwable as the cause.
 * The when branches are checked in order. HTTP errors are read from the error body, and a 401 also
 * ends the saved token, if there is one, before the body is read.
 */
package com.solrotra.commonlibrary.api.subscriber

import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.StringUtil
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import javax.net.ssl.SSLException

/**
 * Turns a request's failure into a [ResponeThrowable] with a code and a text to show: the server's
 * {code, msg} for an HTTP error (else its status), or one of the codes below. An HTTP 401 also
 * posts TO_LOGIN_PAGE, sticky: its subscribers remove it once handled.
 */
class ExceptionHandle {
    class ResponeThrowable(cause: Throwable, var code: Int) : Exception(cause) {
        /**
         * Replaces Exception's own message, which would otherwise be the cause's toString. It
         * stays null until error() sets it.
         */
        override var message: String? = null
    }

    companion object {
        const val UNKNOWN = 1000
        const val PARSE_ERROR = 1001
        const val NETWORK_ERROR = 1002
        const val SSL_ERROR = 1005
        const val TIMEOUT_ERROR = 1006

        fun handleException(e: Throwable): ResponeThrowable = when (e) {
            is HttpException -> fromHttp(e)
            is JsonParseException, is JSONException, is ParseException -> error(e, PARSE_ERROR, "数据解析错误")
            is SocketTimeoutException -> error(e, TIMEOUT_ERROR, "连接超时，请稍后重试")
            is ConnectException, is UnknownHostException -> error(e, NETWORK_ERROR, "网络连接失败，请检查网络")
            is SSLException -> error(e, SSL_ERROR, "证书验证失败")
            else -> error(e, UNKNOWN, e.message ?: "未知错误")
        }

        private fun error(e: Throwable, code: Int, text: String?) = ResponeThrowable(e, code).apply { message = text }

        private fun fromHttp(e: HttpException): ResponeThrowable {
            // The login event is posted on every 401, even when there is no saved token. Only the
            // token expiry depends on having one.
            if (e.code() == 401) {
                if (!StringUtil.isEmpty(LoginUtil.TOKEN)) {
                    LoginUtil.tokenExpire()
                }
                EventBus.getDefault().postSticky(MessageEvent(EventCode.TO_LOGIN_PAGE, "登录已失效", null))
            }
            return try {
                // An empty or non-JSON body, or one without code or msg, throws here and falls
                // back to the status. A 500 with body {"code":5001,"msg":"x"} gives 5001 and x,
                // while a 500 with an HTML page gives 500.
                val body = JsonParser.parseString(e.response()?.errorBody()?.string() ?: "").asJsonObject
                error(e, body.get("code").asInt, body.get("msg").asString)
            } catch (other: Exception) {
                error(e, e.code(), "网络错误（" + e.code() + "）")
            }
        }
    }
}
