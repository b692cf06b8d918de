package com.solrotra.jtx.channel_activity

import android.view.View
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.DateUtil
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.RxAnsyUtil
import com.solrotra.jtx.widget.dialog.BaseFragDialog
import com.solrotra.jtx.widget.dialog.SafeSettingDialog
import com.solrotra.jtx.widget.tabLayout.TabLayout
import network.http.api.error.model.ApiException
import java.util.Date

class ChannelMoreActivity {
    

    object NoOpSingleArgLambdaTwo : Function1<ApiException.ApiErrorInfo, Unit> {
        override fun invoke(it: ApiException.ApiErrorInfo) {

        }

    }

    object NoOpSingleArgLambda : Function1<ApiException.ApiErrorInfo, Unit> {
        override fun invoke(it: ApiException.ApiErrorInfo) {

        }

    }
    
    class TabClickListener(private val index: Int, private val tab: TabLayout.Tab, private val activity: ChannelMoreActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            activity.onTabClickOf(index)
            tab.select()
        }

    }
    
    class ConfirmSaveVerifyTimeListener(private val safeSettingDialog: SafeSettingDialog) : BaseFragDialog.OnDialogButtonClickListener {
        override fun onConfirm(dialog: BaseFragDialog, view: View) {
            LoginUtil.USER_INFO?.let {
                RxAnsyUtil.saveCacheData(
                        Constants.CACHE_LOGIN_VERIFY_HINT_TIME + LoginUtil.USER_INFO!!.id,
                        DateUtil.parseDateToStr(Date(), "yyyy-MM-dd"))
            }
            safeSettingDialog.dismiss()
        }

    }

    class ConfirmSaveNoHintListener(private val safeSettingDialog: SafeSettingDialog) : BaseFragDialog.OnDialogButtonClickListener {
        override fun onConfirm(dialog: BaseFragDialog, view: View) {
            LoginUtil.USER_INFO?.let {
                RxAnsyUtil.saveCacheBooleanData(Constants.CACHE_LOGIN_VERIFY_NO_HINT + LoginUtil.USER_INFO!!.id, true)
            }
            safeSettingDialog.dismiss()
        }

    }

}
