/*
 * Shows the phone-verification step of password recovery: a ProvingPhoneEdits group holding the
 * phone and code fields, a heading with the bound number, and previous/next buttons. Most methods
 * hand off to the edits group, so callers read the phone and code, set the code and control the
 * request-code button through this class. setOnButtonClick ties the next button and the code
 * field's keyboard action to one listener.
 */
package com.dorrevik.widget.login;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;
import com.dorrevik.widget.info.ProvingPhoneEdits;

/**
 * 找回密码 -- 校验手机
 */
public class GetbackPhone extends RelativeLayout {
    /**
     * The phone and code inputs and the request-code button live in this child view.
     */
    private ProvingPhoneEdits mProvingPhoneEdits;
    /**
     * Local anchor ids for RelativeLayout rules; they only need to differ among this layout's
     * children.
     */
    private final static int ID_EDITS = 1003;

    private final static int ID_BUTTON_LEFT = 1001;
    private final static int ID_BUTTON_RIGHT = 1002;
    private Button mButtonLeft;
    private Button mButtonRight;

    private TextView mGetBackText;
    private Context mContext;

    public GetbackPhone(Context context) {
        super(context);

        mContext = context;

        initRegisterEdits();
        initButtons();
        initTextView();
    }

    private void initRegisterEdits() {
        mProvingPhoneEdits = new ProvingPhoneEdits(mContext);
        mProvingPhoneEdits.setId(ID_EDITS);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Keeps the inputs above the button row, which is anchored to the bottom.
        lp.bottomMargin = Util.getInt(mContext, 92);
        mProvingPhoneEdits.setLayoutParams(lp);
        this.addView(mProvingPhoneEdits);
    }

    private void initButtons() {
        int bW = Util.getInt(mContext, 160);
        int bH = Util.getInt(mContext, 48);

        mButtonLeft = new Button(mContext);
        mButtonLeft.setId(ID_BUTTON_LEFT);
        mButtonLeft.setTextSize(Util.getTextSize(mContext, 22));
        RelativeLayout.LayoutParams blLP = new RelativeLayout.LayoutParams(bW, bH);
        blLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        blLP.leftMargin = Util.getInt(mContext, 40);
        // Same placement as GetbackChoose: a converted margin minus a raw pixel count.
        blLP.bottomMargin = Util.getInt(mContext, 20) - 10;
        mButtonLeft.setLayoutParams(blLP);
        this.addView(mButtonLeft);

        mButtonRight = new Button(mContext);
        mButtonRight.setId(ID_BUTTON_RIGHT);
        mButtonRight.setTextSize(Util.getTextSize(mContext, 22));
        mButtonRight.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams brLP = new RelativeLayout.LayoutParams(bW, bH);
        brLP.addRule(RelativeLayout.ALIGN_TOP, ID_BUTTON_LEFT);
        brLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The right margin mirrors the left button's left margin so the row is symmetric.
        brLP.rightMargin = blLP.leftMargin;
        mButtonRight.setLayoutParams(brLP);
        this.addView(mButtonRight);

        mButtonLeft.setText("上一步");
        mButtonLeft.setTextColor(Util.getColor(mContext, "dcn_title_button_unchoosed"));
        mButtonLeft.setBackgroundResource(Util.getDrawableId(mContext,
                "dcn_select_login_button_lh"));
        mButtonRight.setText("下一步");
        mButtonRight.setBackgroundResource(Util.getDrawableId(mContext,
                "dcn_select_login_button_blue"));
    }

    private void initTextView() {
        mGetBackText = new TextView(mContext);
        mGetBackText.setTextColor(Util.getColor(mContext, "dcn_title_button_unchoosed"));
        mGetBackText.setTextSize(Util.getTextSize(mContext, 22));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_LEFT, ID_BUTTON_LEFT);
        lp.topMargin = Util.getInt(mContext, 18);
        // Placeholder heading; setPhone replaces it with the number appended.
        mGetBackText.setText("使用绑定手机：");
        mGetBackText.setLayoutParams(lp);
        this.addView(mGetBackText);
    }

    public Button getLeftButton() {
        return mButtonLeft;
    }

    public Button getRightButton() {
        return mButtonRight;
    }

    /**
     * 设置监听，包括右侧按钮、验证码EditText的IME事件
     */
    public void setOnButtonClick(final View.OnClickListener l) {
        // One listener serves both the button and the keyboard action, so it receives either the
        // button or null as its View and must not depend on it.
        getRightButton().setOnClickListener(l);
        mProvingPhoneEdits.getCodeEditText().setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // IME_ACTION_UNSPECIFIED has the same value as IME_NULL, which an Enter
                        // key press reports, so hardware Enter triggers the listener as well as
                        // the Done key.
                        if (actionId == EditorInfo.IME_ACTION_DONE
                                || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                            // 与右侧下一步按钮事件一致
                            l.onClick(null);
                        }
                        // Returning false leaves the action unconsumed, so the editor's default
                        // handling still runs.
                        return false;
                    }
                });
    }

    /**
     * 设置手机号码
     */
    public void setPhone(String phone) {
        // Sets only the heading text; getPhone reads the phone field, not this label.
        mGetBackText.setText("使用绑定手机：" + phone);
    }

    /**
     * 隐藏键盘
     */
    public void hideAllKeyboard() {
        // Moves focus to this layout before the edits group hides the keyboards.
        this.requestFocus();
        mProvingPhoneEdits.hideAllKeyboard();
    }

    /**
     * 获取手机号码
     */
    public String getPhone() {
        return mProvingPhoneEdits.getPhone();
    }

    /**
     * 获取用户填写的验证码
     */
    public String getCode() {
        return mProvingPhoneEdits.getCode();
    }

    /**
     * 设置验证码
     */
    public void setCode(String code) {
        // Fills the code field directly; getCode then returns this value.
        mProvingPhoneEdits.getCodeEditText().setText(code);
    }

    /**
     * 设置获取校验码按钮事件
     */
    public void setProvingListener(View.OnClickListener l) {
        mProvingPhoneEdits.setProvingListener(l);
    }

    /**
     * 设置校验码按钮是否可以使用
     */
    public void setProvingAble(boolean is) {
        mProvingPhoneEdits.setProvingAble(is);
    }

    /**
     * 返回PhoneEditText
     */
    public EditText getPhoneEditText() {
        return mProvingPhoneEdits.getPhoneEditText();
    }
}
