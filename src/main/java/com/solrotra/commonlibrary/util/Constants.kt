/*
 * Collects shared values in one companion object. The mutable vars hold runtime state: the backend
 * address, the selected and located city, times and a network flag. The constants are preference
 * keys, cache keys, request codes, and the server's kind and style codes. The vars are
 * process-wide, so a change is seen by every reader.
 */
package com.solrotra.commonlibrary.util

/**
 * App-wide settings, preference keys and cache keys. Both `Constants.X` and `Constants.Cont.X`
 * resolve from Kotlin; Java reads the @JvmField/const fields on Constants and the getters on Cont.
 */
class Constants {
    companion object Cont {
        /** The backend the app talks to: this machine by default, or the `jtx.base.host` setting. */
        @JvmField
        var BASE_HOST: String = System.getProperty("jtx.base.host", "http://127.0.0.1:8080/")

        /** Prefix of relative image paths (served by the backend). */
        val BASE_FILE_HOST: String get() = BASE_HOST

        /** The app's own city (Guilin) until the user picks another. */
        @JvmField
        var CURR_SELECT_CITY: String = "桂林市"

        /**
         * Starts equal to CURR_LOCATION_CITY_CODE, but the two are separate vars, so the selected
         * city can differ from the located one.
         */
        @JvmField
        var CURR_SELECT_CITY_CODE: Long = 450300L

        @JvmField
        var CURR_LOCATION_CITY_CODE: Long = 450300L

        @JvmField
        var APP_LAUNCH_TIME: Long = 0L

        @JvmField
        var DOUBLE_CLICK_TIME: Long = 0L

        /**
         * Starts true, so the network counts as available until something sets this to false.
         */
        @JvmField
        var NET_WORK_STATUS_ABLE: Boolean = true

        const val APP_TYPE = 1
        const val MAIN_FRAGMENT = 0
        const val NET_NO_DATA = 1
        /**
         * The values 0, 1 and 2 must stay distinct, because a single int tells first load, refresh
         * and load-more apart.
         */
        const val LOAD_TYPE_FRIST = 0
        const val LOAD_TYPE_REFRESH = 1
        const val LOAD_TYPE_MORE = 2
        /**
         * 1001 and 1002 must differ so that an activity result can tell the camera from the
         * gallery.
         */
        const val REQUEST_CODE_PHOTO_CAREMA = 1001
        const val REQUEST_CODE_PHOTO_GALLERY = 1002

        const val CURR_SELECT_CITY_XML = "curr_select_city"
        const val CURR_SELECT_CITY_CODE_XML = "curr_select_city_code"
        const val USER_TOKEN_XML = "user_token"
        const val USER_INFO_XML = "user_info"
        const val UPDATE_VERSION_CODE_XML = "update_version_code"
        const val JPUSH_REGISTER_ID = "jpush_register_id"
        const val CLIENT_ID = "app"
        const val SEARCH_HISTORY = "search_history"
        const val SEARCH_HISTORY_MAX_COUNT = 10
        const val USER_HISTORY = "user_history"
        const val USER_HISTORY_BY_MOBLIE = "user_history_by_mobile"
        const val LAST_USE_CHANNLE = "last_use_channel"
        const val HOME_ZHCS = "智慧城市"

        const val CACHE_CHANNEL = "cache_channel"
        const val CACHE_FEEDBACK = "cache_feedback"
        const val CACHE_HOME = "cache_home"
        const val CACHE_HOME_LIVING_PAYMENT = "cache_home_living_payment"
        /**
         * These are plain vals, not const. Java reads them through getters such as
         * Constants.Cont.getCACHE_ARTICLE() and cannot use them as switch labels.
         */
        val CACHE_ARTICLE = "cache_article"
        val CACHE_NEW = "cache_news"
        val CACHE_PRIVACY_AGREEMENT = "cache_privacy_agreement"
        val CACHE_SERVICE_AGREEMENT = "cache_service_agreement"

        /**
         * Prefixes ending in '_' get a suffix appended to form the key, e.g. CACHE_GESTURE_PWD +
         * "42" gives "cache_gesture_pwd_42".
         */
        const val CACHE_BIOMETRIC_STATUS = "cache_biometric_status_"
        const val CACHE_GESTURE_STATUS = "cache_gesture_status_"
        const val CACHE_GESTURE_PWD = "cache_gesture_pwd_"
        const val CACHE_LOGIN_VERIFY_HINT_TIME = "cache_login_verify_hint_time_"
        const val CACHE_LOGIN_VERIFY_NO_HINT = "cache_login_verify_no_hint_"
        const val CACHE_SERVICE_SENSITIVE_HINT_TIME = "cache_service_sensitive_hint_time_"
        const val CACHE_SERVICE_SENSITIVE_NO_HINT = "cache_service_sensitive_no_hint_"

        /** Life tab kinds. */
        const val LIFE_JTCX = "jtcx"
        /**
         * These equal MODULE_JTCX, MODULE_LYFW and MODULE_YLJK, so matching by value alone cannot
         * tell a life kind from a floor style.
         */
        const val LIFE_LYFW = "lyfw"
        const val LIFE_YLJK = "yljk"

        /** Floor style codes of the server's index data. */
        const val MODULE_BMFW = "bmfw"
        /**
         * Each style has a plain code and a "_line" variant, so matches must compare the whole
         * string. All the values are lower case, even where a constant's name ends in _Line.
         */
        const val MODULE_BMFW_LINE = "bmfw_line"
        const val MODULE_CSSH = "cssh"
        const val MODULE_CSSH_Line = "cssh_line"
        const val MODULE_BMBS = "bmbs"
        const val MODULE_BMBS_Line = "bmbs_line"
        const val MODULE_RMFW = "rmfw"
        const val MODULE_RMFW_LINE = "rmfw_line"
        const val MODULE_ZTBS = "ztbs"
        const val MODULE_ZTBS_LINE = "ztbs_line"
        const val MODULE_JTCX = "jtcx"
        const val MODULE_JTCX_LINE = "jtcx_line"
        const val MODULE_LYFW = "lyfw"
        const val MODULE_LYFW_LINE = "lyfw_line"
        const val MODULE_YLJK = "yljk"
        const val MODULE_YLJK_LINE = "yljk_line"
        const val MODULE_SHJF = "shjf"
        const val MODULE_SHJF_LINE = "shjf_line"
    }
}
