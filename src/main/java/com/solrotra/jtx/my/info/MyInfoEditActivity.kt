/*
 * Lets the user edit one profile field named by the launching intent and saves it to the server on
 * leaving. The intent supplies a title, the current value and a field key; the key sets the input
 * limits, the format check and the request parameter name. Back key, toolbar navigation and the
 * keyboard's done action all lead to updataUser, which closes the screen unchanged when the text
 * is blank or equals the starting value. On success it stores the returned user info, posts a
 * change event and finishes; on error it shows the message and stays open.
 */
package com.solrotra.jtx.my.info

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.android.framework.util.ToastUtils
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.domain.MessageEvent
import com.solrotra.commonlibrary.domain.UserInfo
import com.solrotra.commonlibrary.extensions.mySubscribe
import com.solrotra.commonlibrary.api.NetWorkUtil
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.commonlibrary.util.LoginUtil
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.jtx.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_my_info_edit.*

import org.greenrobot.eventbus.EventBus

class MyInfoEditActivity : MyBaseActivity() {

    /**
     * Starting value from the intent; the trimmed text is compared against it to decide whether a
     * request is needed.
     */
    private var mDefalutValue: String? = null

    /**
     * Field key from the intent; it picks the input limits and becomes the only key in the update
     * request. Set in initTitle before any listener is attached.
     */
    private lateinit var mTextField:String

    override fun onInitView() {
        initTitle()
        addListener()
    }

    // 初始化title
    private fun initTitle() {
        toolbar.title = ""
        val title = intent.getStringExtra("title")
        textCenterTitle.text = title

        mDefalutValue = intent.getStringExtra("value")
        editTextContent.setText(mDefalutValue)
        // The !! throws if the launching intent has no "textField" extra.
        mTextField = intent.getStringExtra("textField")!!

        // Must run after mTextField is assigned, because the when reads it.
        setEditViewLimit()

        toolbar.setNavigationIcon(R.mipmap.ico_freeback)
        setSupportActionBar(toolbar)
        immersionBar.titleBar(toolbar).statusBarDarkFont(true, 0.2f).init()

        toolbar.setNavigationOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Navigation saves and exits instead of simply closing.
                updataUser()
            }
        })


    }

    private fun setEditViewLimit(){
        // For example "tele" gives one line, digits only and at most 11 characters; any other key
        // not listed, such as "email", gets multi-line free text.
        when(mTextField){
            "tele" -> {
                editTextContent.maxLines = 1
                editTextContent.inputType = InputType.TYPE_CLASS_NUMBER
                var maxLength: InputFilter = InputFilter.LengthFilter(11)
                // Assigning filters replaces whatever filters the view already had.
                editTextContent.filters = arrayOf(maxLength)

            }
            "factName"->{
                editTextContent.maxLines = 1
                var maxLength: InputFilter = InputFilter.LengthFilter(13)
                editTextContent.filters = arrayOf(maxLength)
            }
            "idcard" -> {
                editTextContent.maxLines = 1
                var maxLength: InputFilter = InputFilter.LengthFilter(18)
                editTextContent.filters = arrayOf(maxLength)
            }
            else -> {
                editTextContent.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                editTextContent.setSingleLine(false)
                editTextContent.setHorizontallyScrolling(false)
            }

        }
    }

    private fun addListener() {
        editTextContent.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only saves when the text is non-empty and changed; otherwise nothing happens and
                // the screen stays. Every path returns false, so the keyboard keeps its default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val newValue = editTextContent.text.toString().trim()
                    if (StringUtil.isEmpty(newValue)) {
                        return false
                    } else if (newValue == mDefalutValue) {
                        return false
                    }
                    updataUser()
                }
                return false
            }
        })

        editTextContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(c: Editable?) {
                // The clear icon is shown only while there is text.
                if (StringUtil.isEmpty(c.toString())) {
                    imgClear.visibility = View.GONE
                } else {
                    imgClear.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        imgClear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                editTextContent.setText("")
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The menu key is consumed and ignored.
        if (event.keyCode == KeyEvent.KEYCODE_MENU) {
            return true
        }
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // Back does not call super, so the screen closes only through finish inside
            // updataUser.
            updataUser()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun updataUser() {
        val newValue = editTextContent.text.toString().trim()
        // For example, a default of "abc" and typed " abc " trim to the same value, so the screen
        // finishes with no request; clearing the field also exits without saving.
        if (StringUtil.isEmpty(newValue) || newValue == mDefalutValue) {
            finish()
            return
        }

        // Only these three keys are checked; a failed check shows a toast and returns, leaving the
        // screen open for correction.
        when(mTextField){
            "tele" -> {
                if(!StringUtil.isMobile(newValue)){
                    ToastUtils.showToast(this, "手机格式不对，请重新输入,或清空退出")
                    return
                }
            }
            "email" -> {
                if(!StringUtil.emailFormat(newValue)){
                    ToastUtils.showToast(this, "邮箱格式不对，请重新输入,或清空退出")
                    return
                }
            }
            "idcard" ->{
                if(!StringUtil.cardCodeVerifySimple(newValue)){
                    ToastUtils.showToast(this, "身份证格式不对，请重新输入,或清空退出")
                    return
                }
            }
        }

        val params: MutableMap<String, String> = HashMap()
        // The body holds one entry, field key to new value, e.g. "tele" to the typed number.
        params[mTextField] = newValue
        val observable = NetWorkUtil.create().postUserInfoUpdate(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        observable.mySubscribe(
            {
                ToastUtils.showToast(this, "修改成功")
                // The cast throws if the returned rows are not a UserInfo.
                LoginUtil.saveUserInfo(info = it.data.rows as UserInfo)
                // Lets other screens that show user info refresh.
                EventBus.getDefault().post(MessageEvent(EventCode.USER_INFO_CHANGE, "用户信息改变了", null))
                finish()
            },
            {
                // On failure the activity stays open, so the user can retry or clear the field to
                // exit.
                ToastUtils.showToast(this, it.message)
            }
        )
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_my_info_edit
    }


}
