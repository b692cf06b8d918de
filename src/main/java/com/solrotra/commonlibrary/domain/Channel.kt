package com.solrotra.commonlibrary.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A service (app) of a city as the server lists it. Every parameter has a default, so the screens
 * can build the "更多服务" tile with `Channel(type = -1, appName = …)` or `Channel(id = -1, …)`.
 * titleDisplay 0 opens the page without a title bar; the flags are 1 when set.
 */
@Parcelize
data class Channel(
    var id: Int = 0,
    var type: Int = 0,
    var verifyFlag: Int = 0,
    var sensitiveFlag: Int = 0,
    var activeAuthFlag: Int = 0,
    var titleDisplay: Int = 1,
    var appDesc: String? = null,
    var appEngName: String? = null,
    var appKind: String? = null,
    var icon: String? = null,
    var iconUrl: String? = null,
    var appName: String = "",
    var url: String? = null,
    var provide: String? = null,
    /** JSON array text of the user fields the service asks for, e.g. ["realName","idCardNo"]. */
    var activeAuthUserInfo: String? = null,
    var abnormalUrl: String? = null,
    var abnormalContent: String = "",
    var appType: Int? = null,
    var status: String? = null,
    var deptId: String? = null,
    var cityCode: String? = null,
    var createTime: String? = null
) : Parcelable
