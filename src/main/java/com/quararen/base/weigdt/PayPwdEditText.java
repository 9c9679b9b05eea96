/*
 * Password-entry widget that captures digits in a hidden EditText and mirrors each typed digit
 * into its own box in a row of TextViews. init must be called first: it sets the length, builds
 * the input field and then the row, and until then the input field and boxes do not exist. Each
 * edit refreshes the boxes through updateTextViews, and the finish listener fires whenever the
 * text reaches the full length.
 */
package com.quararen.base.weigdt;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PayPwdEditText extends RelativeLayout {
    private Context context;
    private EditText inputEditText;
    private TextView[] pwdTextViews;
    private OnTextFinishListener finishListener;
    /**
     * Overwritten by init before the input field is built, so its LengthFilter uses the value
     * passed to init.
     */
    private int pwdLength = 6;
    private LinearLayout pwdContainer;

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public void init(int pwd_random_num_background, int pwdLength, float density, int pwd_color,
                     int pwd_text_color, int pwd_text_size) {
        // Assigned before setupEditText because the length filter reads pwdLength.
        this.pwdLength = pwdLength;
        setupEditText();

        createPwdViews(pwd_random_num_background, pwdLength, density, pwd_color,
                pwd_text_color, pwd_text_size);
    }

    private void setupEditText() {
        // Invisible input field that receives the typed digits
        inputEditText = new EditText(context);
        inputEditText.setCursorVisible(false);
        // Zero text size, no background and no cursor keep the real input invisible, so only the
        // digit boxes show.
        inputEditText.setTextSize(0);
        inputEditText.setBackgroundResource(0);
        inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Editable etable = inputEditText.getText();
                // Keeps the caret at the end of the current text before each edit.
                Selection.setSelection(etable, etable.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateTextViews(editable);
                // Fires each time an edit leaves exactly pwdLength characters, passing the trimmed
                // text.
                if (editable.length() == pwdLength && finishListener != null) {
                    finishListener.onTextFinish(editable.toString().trim());
                }
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        addView(inputEditText, params);
    }

    public String getPwdText() {
        if (inputEditText != null) {
            return inputEditText.getText().toString().trim();
        } else {
            // Before init there is no input field, so an empty string is returned.
            return "";
        }
    }

    public void setInputType(int type) {
        // Changes only the display boxes, not the hidden input; callable only after init.
        for (int i = 0, length = pwdTextViews.length; i < length; i++) {
            pwdTextViews[i].setInputType(type);
        }
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        finishListener = onTextFinishListener;
    }

    public void setShowPwd(boolean showPwd) {
        for (int i = 0, length = pwdTextViews.length; i < length; i++) {
            if (showPwd) {
                // HideReturnsTransformationMethod shows the digits as typed, while
                // PasswordTransformationMethod masks them.
                pwdTextViews[i].setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                pwdTextViews[i].setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Builds pwdLength boxes with a divider between each pair, e.g. 6 boxes and 5 dividers.
     * density is the divider width in dp. The colour arguments are resource ids, and the text size
     * uses TextView's default unit, sp.
     */
    public void createPwdViews(int pwdRandomNumBackground, int pwdLength, float density, int pwdColor,
                               int pwdTextColor, int pwdTextSize) {
        pwdContainer = new LinearLayout(context);
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pwdContainer.setLayoutParams(containerParams);
        pwdContainer.setOrientation(LinearLayout.HORIZONTAL);
        pwdContainer.setGravity(Gravity.CENTER);
        addView(pwdContainer);

        pwdTextViews = new TextView[pwdLength];
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textViewParams.gravity = Gravity.CENTER;
        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(dpToPx(context,
                density), LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < pwdTextViews.length; i++) {
            TextView pwdTextView = new TextView(context);
            pwdTextView.setGravity(Gravity.CENTER);
            pwdTextViews[i] = pwdTextView;
            pwdTextViews[i].setTextSize(pwdTextSize);
            pwdTextViews[i].setTextColor(context.getResources().getColor(pwdTextColor));
            pwdTextViews[i].setInputType(InputType.TYPE_CLASS_NUMBER);
            pwdTextViews[i].setBackgroundResource(pwdRandomNumBackground);

            pwdContainer.addView(pwdTextView, textViewParams);
            // Divider between digit boxes
            if (i < pwdTextViews.length - 1) {
                View view = new View(context);
                view.setBackgroundColor(context.getResources().getColor(pwdColor));
                pwdContainer.addView(view, viewParams);
            }
        }
    }

    public void requestInputFocus() {
        inputEditText.requestFocus();
        inputEditText.setFocusable(true);
        showSoftKeyboard(inputEditText);
    }

    public void clearPwd() {
        // Clearing the input also runs afterTextChanged; the loop then blanks every box directly.
        inputEditText.setText("");
        for (int i = 0; i < pwdLength; i++) {
            pwdTextViews[i].setText("");
        }
    }

    /**
     * Box j ends up showing character j for each typed position and later boxes are cleared, e.g.
     * "123" with length 6 gives 1, 2, 3 and three empty boxes. It relies on the length filter
     * keeping the text no longer than pwdLength.
     */
    public void updateTextViews(Editable editable) {
        if (editable.length() > 0) {
            int length = editable.length();
            for (int i = 0; i < pwdLength; i++) {
                if (i < length) {
                    for (int j = 0; j < length; j++) {
                        char c = editable.charAt(j);
                        pwdTextViews[j].setText(String.valueOf(c));
                    }
                } else {
                    pwdTextViews[i].setText("");
                }
            }
        } else {
            for (int i = 0; i < pwdLength; i++) {
                pwdTextViews[i].setText("");
            }
        }
    }


    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 10 dp at density 2.75
        // gives 27.5 + 0.5, so 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density
                + 0.5f);
    }

    public void showSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED requests the keyboard even when the view was not focused by the user.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public interface OnTextFinishListener {
        void onTextFinish(String text);
    }
}
