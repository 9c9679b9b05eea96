/*
 * Wraps an inflated EditText and a clear button in a FrameLayout, and exposes text, hint and focus
 * through the EditText. Every constructor runs initViews, so the child views exist before any
 * setter is called. A text watcher shows the clear button only while the text is non-empty.
 * Clicking the button empties the text, which fires that watcher and hides the button again.
 */
package com.quararen.base.weigdt;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.quararen.base.R;

/**
 * @Description 输入框
 */
public class CommonInputView extends FrameLayout {


    private View rootView;
    private EditText editText;
    private ImageView clearButton;

    public CommonInputView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * 内容获取
     */
    public String getContent(){
       return editText.getText().toString();
    }

    /**
     * 内容设置
     */
    public void setContent(String content){
        editText.setText(content);
    }

    @Override
    public void setFocusable(boolean focusable) {
        // Focus goes to the inner EditText only; the FrameLayout's own focusable flag is left
        // unchanged because super is not called.
        editText.setFocusable(focusable);
    }

    @Override
    public void setFocusableInTouchMode(boolean focusableInTouchMode) {
        editText.setFocusableInTouchMode(focusableInTouchMode);
        // Focus is requested whatever value is passed, including false.
        editText.requestFocus();
    }

    /**
     * 设置提示
     */
    public void setHint(String hint){
        editText.setHint(hint);
    }

    public CommonInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * 初始化布局&&控件实例
     */
    private void initViews(Context context) {
        // Inflated without a parent, so the layout root's own params are not applied; addView at
        // the end gives it FrameLayout's default match-parent params.
        rootView = LayoutInflater.from(context).inflate(R.layout.base_view_edit,null,false);
        editText = rootView.findViewById(R.id.et_content);
        clearButton = rootView.findViewById(R.id.iv_clear);
        // Stays hidden until the watcher sees text.
        clearButton.setVisibility(View.GONE);
        editText.setTextColor(Color.parseColor("#555555"));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged receives the whole current text, so visibility follows its length,
                // including after setContent and the clear click.
                if(s.length()>0){
                    clearButton.setVisibility(View.VISIBLE);
                }else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        addView(rootView);
    }

    public CommonInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
