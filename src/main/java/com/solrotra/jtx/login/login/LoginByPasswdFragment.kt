/*
 * Runs a password login form with a phone field and a password field, keeping their clear icons
 * and the show-password toggle in step with typing and focus. Every edit of either field reruns
 * validate and posts a LoginMessageEvent on EventBus. The event carries the validity flag and,
 * only when valid, the username/password map from generateParams, so the host can enable login and
 * submit without reading the fields. onInitView must run first because it stores the root view
 * that every listener reads. It then attaches the listeners and finally loads the cached last
 * username into the phone field.
 */
package com.solrotra.jtx.login.login

import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView

import com.solrotra.commonlibrary.base.BaseInnerFragment
import com.solrotra.commonlibrary.domain.LoginMessageEvent
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.EditTextUtil
import com.solrotra.commonlibrary.util.EventCode
import com.solrotra.commonlibrary.util.RxAnsyUtil
import com.solrotra.commonlibrary.util.StringUtil
import com.solrotra.commonlibrary.widget.SeparatorTextWatcher
import com.solrotra.jtx.R

import java.util.HashMap

import org.greenrobot.eventbus.EventBus

/**
 * 密码登录
 */
class LoginByPasswdFragment : BaseInnerFragment() {

    /**
     * Assigned in onInitView, and every listener and generateParams reach their views through it,
     * so calling them earlier throws because the lateinit is uninitialised.
     */
    private lateinit var mRootView: View

    override fun onInitView(rootView: View) {
        mRootView = rootView
        addListener()
        getLoginUserNameSp()
    }

    private fun addListener() {
        // This onTextChanged only toggles the clear icon: it is shown when the phone field has
        // text and gone when it is empty.
        val s  = object : SeparatorTextWatcher(mRootView.findViewById(R.id.editTextMobile)) {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (StringUtil.isEmpty(mRootView.findViewById<EditText>(R.id.editTextMobile).text.toString())) {
                    mRootView.findViewById<ImageView>(R.id.imgMobileClear).visibility = View.GONE
                } else {
                    mRootView.findViewById<ImageView>(R.id.imgMobileClear).visibility = View.VISIBLE
                }
            }
        }
        // Validity for phone edits is raised from this callback. An empty map goes out when the
        // state is invalid, so no partial credentials travel with it.
        s.setmOnEditTextChangeListener(object : SeparatorTextWatcher.OnEditTextChangeListener {
            override fun onTextEdited() {
                val valid = validate()
                val headers = if (valid) generateParams() else HashMap()
                EventBus.getDefault().post(LoginMessageEvent(EventCode.LOGIN_BUTTON, valid, headers))
            }
        })
        mRootView.findViewById<EditText>(R.id.editTextMobile).addTextChangedListener(s)
        mRootView.findViewById<EditText>(R.id.editTextMobile).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (!StringUtil.isEmpty(mRootView.findViewById<EditText>(R.id.editTextMobile).text.toString())) {
                    mRootView.findViewById<ImageView>(R.id.imgMobileClear).visibility = View.VISIBLE
                } else {
                    mRootView.findViewById<ImageView>(R.id.imgMobileClear).visibility = View.GONE
                }
            } else {
                mRootView.findViewById<ImageView>(R.id.imgMobileClear).visibility = View.GONE
            }
        }

        EditTextUtil.disableCopyAndPaste(mRootView.findViewById(R.id.editTextPasswd))

        mRootView.findViewById<EditText>(R.id.editTextPasswd).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Posting from afterTextChanged means validate sees the final text of this edit.
            // Example: tapping imgClear sets the text to an empty string, which lands here and
            // posts valid = false with an empty map.
            override fun afterTextChanged(s: Editable?) {
                val valid = validate()
                val headers = if (valid) generateParams() else HashMap()
                if (StringUtil.isEmpty(mRootView.findViewById<EditText>(R.id.editTextPasswd).text.toString())) {
                    mRootView.findViewById<ImageView>(R.id.imgClear).visibility = View.GONE
                } else {
                    mRootView.findViewById<ImageView>(R.id.imgClear).visibility = View.VISIBLE
                }
                EventBus.getDefault().post(LoginMessageEvent(EventCode.LOGIN_BUTTON, valid, headers))
            }

        })

        // The password clear icon shows only while the field is focused and non-empty, and losing
        // focus hides it even if text remains.
        mRootView.findViewById<EditText>(R.id.editTextPasswd).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (!StringUtil.isEmpty(mRootView.findViewById<EditText>(R.id.editTextPasswd).text.toString())) {
                    mRootView.findViewById<ImageView>(R.id.imgClear).visibility = View.VISIBLE
                } else {
                    mRootView.findViewById<ImageView>(R.id.imgClear).visibility = View.GONE
                }
            } else {
                mRootView.findViewById<ImageView>(R.id.imgClear).visibility = View.GONE
            }
        }
        // The click has already toggled the checkbox when this runs. Checked shows the password in
        // plain text, and unchecked masks it again.
        mRootView.findViewById<CheckBox>(R.id.checkBoxEye).setOnClickListener{
            if (mRootView.findViewById<CheckBox>(R.id.checkBoxEye).isChecked) {
                mRootView.findViewById<EditText>(R.id.editTextPasswd).transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                mRootView.findViewById<EditText>(R.id.editTextPasswd).transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }

        mRootView.findViewById<EditText>(R.id.editTextMobile).onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (!StringUtil.isEmpty(mRootView.findViewById<EditText>(R.id.editTextMobile).text.toString())) {
                    mRootView.findViewById<ImageView>(R.id.imgMobileClear).visibility = View.VISIBLE
                } else {
                    mRootView.findViewById<ImageView>(R.id.imgMobileClear).visibility = View.GONE
                }
            } else {
                mRootView.findViewById<ImageView>(R.id.imgMobileClear).visibility = View.GONE
            }
        }

        // Clearing goes through setText, so the password watcher fires and the login state is
        // posted again.
        mRootView.findViewById<ImageView>(R.id.imgClear).setOnClickListener {
            mRootView.findViewById<EditText>(R.id.editTextPasswd).setText("")
        }

        mRootView.findViewById<ImageView>(R.id.imgMobileClear).setOnClickListener {
            mRootView.findViewById<EditText>(R.id.editTextMobile).setText("")
        }
    }

    /**
     * Both fields must be non-empty after trimming, and the phone is checked first,
     * short-circuiting. Example: phone "138 0013 8000" with password "  " gives false.
     */
    private fun validate() : Boolean {
        if (StringUtil.isEmpty(mRootView.findViewById<EditText>(R.id.editTextMobile).text.toString().trim())) return false
        return !StringUtil.isEmpty(mRootView.findViewById<EditText>(R.id.editTextPasswd).text.toString().trim())
    }

    /**
     * Builds the credential map posted with a valid state. The username loses every space, so "138
     * 0013 8000" becomes "13800138000". The password is only trimmed at its ends, so inner spaces
     * stay.
     */
    fun generateParams(): HashMap<String, String> {
        val header = HashMap<String, String>()
        header["password"] = mRootView.findViewById<EditText>(R.id.editTextPasswd).text.toString().trim()
        header["username"] = mRootView.findViewById<EditText>(R.id.editTextMobile).text.toString().trim().replace(" ", "")
        return header
    }

    /**
     * setText triggers the attached watchers, so prefilling also recomputes validity and may post
     * an event.
     */
    fun setPhoneDefaultValue(phone: String) {
        mRootView.findViewById<EditText>(R.id.editTextMobile).setText(phone)
    }

    /**
     * Reads the cached last username under USER_HISTORY and, if it is non-empty, formats it with
     * StringUtil.formatPhone before prefilling. The value is cast to String, so any other type
     * throws ClassCastException.
     */
    private fun getLoginUserNameSp() {
        RxAnsyUtil.getCacheData(Constants.Cont.USER_HISTORY, object : RxAnsyUtil.Companion.IRxNext{
            override fun doNext(obj: Any) {
                val phone = obj as String
                if (!StringUtil.isEmpty(phone)) setPhoneDefaultValue(StringUtil.formatPhone(phone))
            }
        })
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_login_passwd
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the cache after the base teardown so that views from the destroyed layout are not
        // returned once a new view is created.
        clearViewCache()
    }

    /**
     * Created lazily and maps a view id to the found view. A null result is stored but counts as a
     * miss, so later lookups retry findViewById.
     */
    private var viewCache: HashMap<Int, View?>? = null
    // Looks up views by id in the fragment's view and caches them
    override fun findCachedView(i: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var v: View? = viewCache!! [i]
        if (v == null) {
            // Without a current fragment view, nothing is cached and null is returned.
            if (view == null) return null
            v = view!!.findViewById(i)
            viewCache!!.put(i, v)
        }
        return v
    }

    override fun clearViewCache() {
        // Only the entries are dropped; the map itself is kept for reuse.
        if (viewCache != null) viewCache!!.clear()
    }

}
