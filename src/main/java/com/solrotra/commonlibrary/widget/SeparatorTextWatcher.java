/*
 * Inserts a space into an EditText's text as the user types, after the third and eighth
 * characters, and notifies an optional listener after every change.
 */
package com.solrotra.commonlibrary.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 用于EditText 输入内容中空格分隔符的添加
 */

public class SeparatorTextWatcher implements TextWatcher {

    private int lastCount=0;
    private EditText editText;

    public SeparatorTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public interface OnEditTextChangeListener{
        void onTextEdited();
    }

    private OnEditTextChangeListener listener;

    public void setmOnEditTextChangeListener(
            OnEditTextChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 输入时空格会自动加入
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        lastCount=before;
        // count is 1 only when a single character was added, so deletions and multi-character
        // inserts never add a space.
        if (count==1) {
            //当前的字符长度
            int length = charSequence.toString().length();
            // Example: typing the third character gives length 3, so a space is appended and the
            // next character lands at index 4; the same happens at length 8.
            if (length == 3 || length == 8) {// 当字符串的长度为3,8时
                StringBuilder sb = new StringBuilder(charSequence);
                sb.insert(charSequence.toString().length(), " ");//在末尾插入空格
                editText.setText(sb);
                editText.setSelection(editText.getText().toString().length());
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable editable) {
        if(this.listener!=null)
            this.listener.onTextEdited();

    }
}
