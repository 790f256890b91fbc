/*
 * Keeps an EditText's content within a byte limit counted in GB2312: after every change the whole
 * text is encoded, text that fits is remembered, and text that is too long is replaced by the last
 * text that fit.
 */
package com.elrilor.view.ui.control.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;

/**
 * 按GB2312编码的字节数限制输入长度。
 */

public class ByteLimitWatcher implements TextWatcher {

    private int            maxBytes         = 1;

    private EditText       editText         = null;

    /**
     * Last text that fit the limit; it starts empty.
     */
    private String         lastText         = "";

    private int            cursorPosition   = 0;

    /**
     * 构造函数。
     * 
     * @param max 允许的最大字节数
     * @param editText 被监听的输入框
     */
    public ByteLimitWatcher(final int max, final EditText editText) {

        maxBytes = max;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // do nothing....

    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

        // do nothing....
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

        if (editText == null) {
            return;
        }

        String text = editText.getText().toString();

        if (text == null) {

            return;
        }

        try {

            // ASCII takes one byte and Chinese characters two, so with maxBytes 4, two letters and
            // one Chinese character fit, and one more letter makes 5 bytes and is rejected.
            byte[] gbkbs = text.getBytes("GB2312");

            if (gbkbs == null || gbkbs.length == 0) {
                lastText = "";
            } else if (gbkbs.length <= maxBytes) {

                lastText = text;
            } else {

                // start is where the rejected edit began, so the cursor goes back there, clamped
                // below to the restored text's length.
                cursorPosition = start;
                // setText fires this watcher again; that nested call sees text that already fit,
                // so it only stores it and stops.
                editText.setText(lastText);

                if (cursorPosition > editText.length()) {

                    cursorPosition = editText.length();
                }

                editText.setSelection(cursorPosition);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return;
    }
};
