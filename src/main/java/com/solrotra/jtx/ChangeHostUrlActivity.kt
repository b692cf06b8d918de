/*
 * Lets the user choose a base host from a radio group and store it in the shared
 * Constants.BASE_HOST. The host field carries the current choice: it starts as the stored value,
 * each radio selection replaces it, and the edit field displays it. Pressing the button saves
 * host, not whatever is typed into the edit field, then closes the screen.
 */
package com.solrotra.jtx

import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import com.solrotra.commonlibrary.base.MyBaseActivity
import com.solrotra.commonlibrary.util.Constants
import com.solrotra.commonlibrary.util.LogUtils

class ChangeHostUrlActivity : MyBaseActivity() {
    /**
     * Starts as the current stored host, so pressing the button without choosing writes back the
     * same value.
     */
    var host: String = Constants.BASE_HOST

    override fun setLayoutId(): Int {
        return R.layout.activity_change_host_url
    }

    override fun onInitView() {
        findViewById<EditText>(R.id.edit).setText(host)
        findViewById<Button>(R.id.btnHost).setOnClickListener {
            // Code that reads BASE_HOST after this point sees the new host.
            Constants.BASE_HOST = host
            LogUtils.d("修改baseHost = ${Constants.BASE_HOST} ")
            finish()
        }
        // Each listed id sets host to that button's label with surrounding spaces trimmed. Any
        // other id leaves host unchanged, and the edit field is refreshed in every case.
        findViewById<RadioGroup>(R.id.radioGroupHost).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.RadioButton1 -> {
                    host = findViewById<RadioButton>(R.id.RadioButton1).text.toString().trim()
                }

                R.id.RadioButton2 -> {
                    host = findViewById<RadioButton>(R.id.RadioButton2).text.toString().trim()
                }

                R.id.RadioButton3 -> {
                    host = findViewById<RadioButton>(R.id.RadioButton3).text.toString().trim()

                }

                R.id.RadioButton4 -> {
                    host = findViewById<RadioButton>(R.id.RadioButton4).text.toString().trim()
                }

                R.id.RadioButton5 -> {
                    host = findViewById<RadioButton>(R.id.RadioButton5).text.toString().trim()
                }

            }
            findViewById<EditText>(R.id.edit).setText(host)
        }
    }
}
