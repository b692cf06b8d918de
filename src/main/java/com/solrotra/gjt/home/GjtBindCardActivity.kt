/*
 * Lets the user link a bank card: a bank list loaded from the network fills a picker, an account
 * number and an agreement checkbox are collected, and a confirmation dialog sends the bind
 * request. onInitView runs title setup, picker setup, listener wiring and the bank-list request in
 * that order; the picker is built empty and refilled when the list arrives. Every input change
 * calls validate(), which decides whether the submit button is enabled and copies bank id and
 * account number into mParamsMap, the map later sent together with the device IMEI. A successful
 * bind closes the screen.
 */
package com.solrotra.gjt.home

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.github.richardwrq.krouter.annotation.Route
import com.solrotra.commonlibrary.base.BaseWebViewActivity
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.domain.EntityRows
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.krouter.RouterPath
import com.solrotra.commonlibrary.util.LogUtils
import com.solrotra.commonlibrary.util.MobileInfoUtil
import com.solrotra.commonlibrary.util.YMEventUtil
import com.solrotra.commonlibrary.widget.dialog.TipsDialog
import com.solrotra.gjt.R
import com.solrotra.gjt.network.GjtNetWorkUtil
import com.solrotra.gjt.domain.GjtBank
import com.android.framework.extensions.showToast
import com.android.framework.extensions.startActivity
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

/**
 * Registered under this router path so other screens can open it through the router.
 */
@Route(path = RouterPath.GJT_BIND_CARD)
class GjtBindCardActivity : MyBaseActivity() {

    /**
     * Holds this activity itself, set in onInitView, and is used to reach the input-method
     * service.
     */
    private var mActivity: Context? = null
    private var mFactName: String? = null

    override fun setLayoutId(): Int = R.layout.activity_gjt_bind_card

    override fun onInitView() {
        mActivity = this
        mImei = MobileInfoUtil.getIMEI(this)
        initTitle()
        initUI()
        initOnClick()
        loadData()
    }

    private var mBankSelector: OptionsPickerView<String>? = null
    /**
     * Zero means no bank has been chosen; validate() rejects it, so the button stays disabled
     * until a picker selection sets an id.
     */
    private var mBankId: Int? = 0
    /**
     * Kept parallel to mBankInfoList: entry i is the name of mBankInfoList[i], so the picker index
     * options1 reads both lists.
     */
    private var mBankList: MutableList<String> = ArrayList()
    private var mBankInfoList: MutableList<GjtBank>? = ArrayList()

    private fun initUI() {
        // Runs when the user confirms a picker selection.
        mBankSelector = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
            if (mBankInfoList == null)
                return@OnOptionsSelectListener
            mBankId = mBankInfoList!![options1].id
            findViewById<TextView>(R.id.textViewBankName).text = mBankList[options1]
            // Choosing a bank refreshes the stored params and the button state.
            findViewById<TextView>(R.id.textViewButton).isEnabled = validate()
        }).setOptionsSelectChangeListener(object : OnOptionsSelectChangeListener {
            // Also fires while the wheel scrolls, so the shown name, the id and the button state
            // follow the wheel before confirm is pressed.
            override fun onOptionsSelectChanged(options1: Int, options2: Int, options3: Int) {
                if (mBankInfoList == null)
                    return
                mBankId = mBankInfoList!![options1].id
                findViewById<TextView>(R.id.textViewBankName).text = mBankList[options1]
                findViewById<TextView>(R.id.textViewButton).isEnabled = validate()
            }
        }).setSubmitText("确定").setCancelText("取消")
                .setTitleText("银行选择").build<String>()

        // The list is still empty here; loadData fills this same list and calls setPicker again.
        mBankSelector!!.setPicker(mBankList)

        mFactName = intent.getStringExtra("factName")
        findViewById<TextView>(R.id.textViewFactName).text = mFactName

        mWorkCity = intent.getStringExtra("workCity")
        findViewById<TextView>(R.id.textViewWorkCity).text = mWorkCity
    }

    private fun initOnClick() {
        // Created here, before any listener is attached, so the validate() calls from the
        // listeners and picker callbacks find the map initialized.
        mParamsMap = HashMap()
        findViewById<TextView>(R.id.textViewBankName).setOnClickListener {
            val imm = mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Closes the keyboard so it does not cover the picker.
            imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.editTextAccountNumber).windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            mBankSelector!!.show()
        }
        // Re-checks on every edit so the button follows the account number as it is typed.
        findViewById<EditText>(R.id.editTextAccountNumber).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextView>(R.id.textViewButton).isEnabled = validate()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        findViewById<CheckBox>(R.id.chkAgree).setOnClickListener {
            findViewById<TextView>(R.id.textViewButton).isEnabled = validate()
        }

        // The button never submits directly; it first shows a confirmation that warns the binding
        // cannot be undone.
        findViewById<TextView>(R.id.textViewButton).setOnClickListener {
            showNormalDialog("请确认绑定持卡人本人的桂建通银行卡，绑卡成功后不能解绑")
        }
        // Opens the agreement in the shared web view screen, passing the page address and title as
        // extras.
        findViewById<TextView>(R.id.textProvision).setOnClickListener {
            val intent = Intent()
            intent.putExtra("url", "http://app.example/html/agreement.html")
            intent.putExtra("title", "银行卡绑定协议")
            startActivity(this, BaseWebViewActivity::class.java, intent)
        }
    }

    private lateinit var mParamsMap: HashMap<String, String>

    private fun showNormalDialog(msg: String) {
        TipsDialog.Builder(this)
                .setMessage(msg)
                .setNegativeButton("取消", DialogInterface.OnClickListener { _, _ -> })
                .setPositiveButton("确定") { dialog, which ->
                    if (mParamsMap.isEmpty()) {
                        findViewById<TextView>(R.id.textViewButton).isEnabled = false
                        dialog?.dismiss()
                        return@setPositiveButton
                    }
                    // mParamsMap only holds bankId and accNum after validate() has passed, and the
                    // button that opens this dialog is only enabled then; an empty map just
                    // disables the button and sends nothing.
                    mParamsMap["imei"] = mImei!!
                    // The loading indicator stays until one of the two callbacks below hides it.
                    showLoading()
                    GjtNetWorkUtil.create().bindCard(mParamsMap)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).mySubscribe({
                                LogUtils.i(it)
                                hideLoading()
                                showToast(this, "绑定成功")
                                MobclickAgent.onEvent(this, YMEventUtil.Cont.EVENT_ID_BING_CARD_SUCCESS)
                                // On success the screen closes, so the user returns to the
                                // previous screen.
                                finish()
                                dialog?.dismiss()
                            }, {
                                hideLoading()
                                // On failure the error message is shown and also attached to the
                                // analytics event; the screen stays open so the user can retry.
                                showToast(this, it.message)
                                dialog?.dismiss()
                                MobclickAgent.onEvent(this, YMEventUtil.Cont.EVENT_ID_BING_CARD_FAIL, it.message)
                            })
                }
                .create().show()
    }

    private var mImei: String? = null

    private var mWorkCity: String? = null

    // On success also stores bankId and accNum in mParamsMap
    private fun validate(): Boolean {
        // Checked first, so an unchosen bank returns false without reading the other inputs.
        if (mBankId!! == 0)
            return false
        val accNum = findViewById<EditText>(R.id.editTextAccountNumber).text.toString().trim()
        // Only leading and trailing whitespace is trimmed; for example "  1234567890123456 "
        // becomes 16 characters and passes, while 15 characters fails. An empty string also fails
        // the length test.
        if (accNum.isEmpty()||accNum.length<16)
            return false
        if (!findViewById<CheckBox>(R.id.chkAgree).isChecked)
            return false
        // Reached only when all three checks pass, so the map is written only with values that
        // passed.
        mParamsMap["bankId"] = mBankId.toString()
        mParamsMap["accNum"] = accNum

        return true
    }

    private fun initTitle() {
        // The toolbar title is blanked because the centered TextView shows the title instead.
        findViewById<Toolbar>(R.id.toolbar).title = ""
        findViewById<TextView>(R.id.textCenterTitle).text = "绑定银行卡"
        setSupportActionBar(findViewById(R.id.toolbar))

        // Pads the toolbar below the status bar and asks for dark status-bar icons.
        getImmersionBar().titleBar(findViewById<Toolbar>(R.id.toolbar)).statusBarDarkFont(true, 0.2f)
                .init()
    }

    private fun loadData() {
        showLoading()
        GjtNetWorkUtil.create().getBankList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .mySubscribe<EntityRows<GjtBank>>({
                    hideLoading()
                    // The server rows replace the list; mBankList is rebuilt from them in the same
                    // order to keep both lists aligned by index.
                    mBankInfoList = it.data.rows
                    mBankList.clear()
                    for (detail in mBankInfoList!!) {
                        mBankList.add(detail.bankName!!)
                    }
                    // Refreshes the picker with the names just loaded.
                    mBankSelector?.setPicker(mBankList)
                }, {
                    // On failure the picker keeps an empty list, so no bank can be chosen and the
                    // button stays disabled.
                    hideLoading()
                    showToast(this, it.message)
                })
    }
}
