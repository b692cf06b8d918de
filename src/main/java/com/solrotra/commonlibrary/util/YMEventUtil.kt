/*
 * String ids for analytics events. Because they are plain vals, not const, Java reaches them
 * through getters on YMEventUtil.Cont, for example Cont.getEVENT_ID_SERVICE_CLICK().
 */
package com.solrotra.commonlibrary.util

/** Event ids of the analytics service. */
class YMEventUtil {
    companion object Cont {
        val EVENT_ID_SERVICE_CLICK = "service_click"
        val EVENT_ID_MORE_PAGE_SERVICE_CLICK = "more_page_service_click"
        val EVENT_ID_SAFE_SETTING_PAGE_FUNCTION_CLICK = "safe_setting_page_function_click"
        val EVENT_ID_LOGIN_GIT_SUCCESS = "login_gjt_success"
        val EVENT_ID_LOGIN_GIT_FIAL = "login_gjt_fail"
        val EVENT_ID_BING_CARD_SUCCESS = "bind_card_success"
        val EVENT_ID_BING_CARD_FAIL = "bind_card_fail"
        val EVENT_ID_INTO_GIT_ATTENDANCE = "into_gjt_attendance"
        val EVENT_ID_INTO_GIT_SALARY = "into_gjt_salary"
    }
}
