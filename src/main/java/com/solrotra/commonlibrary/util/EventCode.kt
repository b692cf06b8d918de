/*
 * Integer codes carried by MessageEvents so receivers can tell events apart. As const vals they
 * are inlined at each use, and Java reads them as static fields of EventCode.
 */
package com.solrotra.commonlibrary.util

/** Codes of the MessageEvents posted on the EventBus; each is distinct. */
class EventCode {
    companion object Cont {
        /**
         * Codes are grouped in blocks of a hundred (1001, 1101, 1201 and so on), which leaves room
         * to add codes to a block without clashing with the next one.
         */
        const val LOGIN_STATUS_CHANGE = 1001
        const val LOGIN_SUCCESS = 1002
        const val LOGIN_BUTTON = 1003
        const val REGIST_SUCCES = 1004
        const val THIRD_LOGIN_FAIL = 1005
        const val TO_LOGIN_PAGE = 1006
        const val SHOW_EDGE_OUT = 1007
        const val USER_INFO_CHANGE = 1008
        const val KILL_APP = 1009

        /**
         * UpdateUtil posts UPDATE_APP, sticky, when the server offers a newer version. It posts
         * REQUEST_PACKAGE_INSTALL when installing still needs the install permission.
         */
        const val UPDATE_APP = 1101
        const val UPDATE_APP_BAIDU = 1102
        const val REQUEST_PACKAGE_INSTALL = 1103
        const val TO_APP_MARKET = 1104

        const val TO_HOME_FRAGMENT = 1201
        const val WORK_TO_HOME = 1202
        const val TO_CHANNEL_MORE = 1203
        const val TO_CHANNEL_BU_MENT = 1204

        const val CHANNEL_ACTION = 1301
        const val MORE_CHANNEL_ACTION = 1302
        const val CHANNEL_EDIT_ADD = 1303
        const val CHANNEL_EDIT_REMOVE = 1304
        const val CHANNEL_SAVE_SUCCESS = 1305

        /**
         * In this block and the next, success and fail codes come in pairs: odd values are success
         * and even values are fail.
         */
        const val HOME_CHANNEL_ACTION_CERTIFICATION_SUCCESS = 1401
        const val HOME_CHANNEL_ACTION_CERTIFICATION_FAIL = 1402
        const val CERTIFICATION_NORMAL_SUCCESS = 1403
        const val CERTIFICATION_NORMAL_FAIL = 1404
        const val CERTIFICATION_MORE_CHANNEL_ACTION_SUCCESS = 1405
        const val CERTIFICATION_MORE_CHANNEL_ACTION_FAIL = 1406

        const val ACTIVE_AUTH_SUCCESS = 1501
        const val ACTIVE_AUTH_FAIL = 1502
        const val ACTIVE_AUTH_MORE_SUCCESS = 1503
        const val ACTIVE_AUTH_MORE_FAIL = 1504
    }
}
