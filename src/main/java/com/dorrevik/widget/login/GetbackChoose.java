/*
 * Shows the choice between recovering a password by bound phone or by security question: two
 * checkboxes stacked above a pair of previous/next buttons, under a heading. The buttons are
 * exposed so the caller can attach their actions. The caller fills the checkbox labels through
 * setPhone and setQuestion. setCheckPhone selects exactly one option, each listener answers an
 * uncheck by re-checking its own box and clearing the other, and isPhoneChecked reports the phone
 * box.
 */
package com.dorrevik.widget.login;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkCheckbox;

/**
 * 找回密码
 */
public class GetbackChoose extends RelativeLayout {
    /** 手机 */
    private SdkCheckbox mPhoneCheckbox;
    /** 问题 */
    private SdkCheckbox mQuestionCheckbox;
    /** 上一步 */
    private Button mButtonLeft;
    /** 下一步 */
    private Button mButtonRight;

    /**
     * Heading at the top, aligned with the left button's left edge.
     */
    private TextView mGetBackText;

    private Context mContext;

    /**
     * View ids local to this layout, used only as anchors for RelativeLayout rules.
     */
    private final static int ID_BUTTON_LEFT = 1001;
    private final static int ID_BUTTON_RIGHT = 1002;
    private final static int ID_TEXT_DOWN = 1003;

    public GetbackChoose(Context context) {
        super(context);

        mContext = context;

        // Buttons come first; the heading and the checkboxes position themselves against the left
        // button's id.
        initButtons();
        initTextView();
        initCheckboxs();
    }

    private void initButtons() {
        int bW = Util.getInt(mContext, 160);
        int bH = Util.getInt(mContext, 48);

        mButtonLeft = new Button(mContext);
        mButtonLeft.setId(ID_BUTTON_LEFT);
        mButtonLeft.setTextSize(Util.getTextSize(mContext, 22));
        RelativeLayout.LayoutParams blLP = new RelativeLayout.LayoutParams(bW, bH);
        // The right button reuses this value as its right margin, so both buttons sit the same
        // distance from the sides.
        blLP.leftMargin = Util.getInt(mContext, 40);
        blLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Subtracts a raw pixel count from a converted value.
        blLP.bottomMargin = Util.getInt(mContext, 20) - 10;
        mButtonLeft.setLayoutParams(blLP);
        this.addView(mButtonLeft);

        mButtonRight = new Button(mContext);
        mButtonRight.setId(ID_BUTTON_RIGHT);
        mButtonRight.setTextSize(Util.getTextSize(mContext, 22));
        mButtonRight.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams brLP = new RelativeLayout.LayoutParams(bW, bH);
        brLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Aligned to the left button's top, so both buttons share one row at the bottom.
        brLP.addRule(RelativeLayout.ALIGN_TOP, ID_BUTTON_LEFT);
        brLP.rightMargin = blLP.leftMargin;
        mButtonRight.setLayoutParams(brLP);
        this.addView(mButtonRight);

        mButtonLeft.setText("上一步");
        mButtonLeft.setTextColor(Util.getColor(mContext, "dcn_title_button_unchoosed"));
        mButtonLeft.setBackgroundResource(Util.getDrawableId(mContext,
                "dcn_select_login_button_lh"));
        mButtonRight.setText("下一步");
        mButtonRight.setTextColor(Color.WHITE);
        mButtonRight.setBackgroundResource(Util.getDrawableId(mContext,
                "dcn_select_login_button_blue"));
    }

    private void initTextView() {
        mGetBackText = new TextView(mContext);
        mGetBackText.setTextColor(Util.getColor(mContext, "dcn_title_button_unchoosed"));
        mGetBackText.setTextSize(Util.getTextSize(mContext, 22));
        mGetBackText.setText("找回您的密码");
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_LEFT, ID_BUTTON_LEFT);
        lp.topMargin = Util.getInt(mContext, 30);
        mGetBackText.setLayoutParams(lp);
        this.addView(mGetBackText);
    }

    private void initCheckboxs() {
        int h = Util.getInt(mContext, 48);

        // The question option sits directly above the left button, and the phone option is stacked
        // above it using this id.
        mQuestionCheckbox = new SdkCheckbox(mContext, false);
        mQuestionCheckbox.setId(ID_TEXT_DOWN);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, h);
        lp2.addRule(RelativeLayout.ABOVE, ID_BUTTON_LEFT);
        lp2.bottomMargin = Util.getInt(mContext, 20);
        lp2.leftMargin = Util.getInt(mContext, 30);
        mQuestionCheckbox.setLayoutParams(lp2);
        mQuestionCheckbox.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(mQuestionCheckbox);

        mPhoneCheckbox = new SdkCheckbox(mContext, true);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, h);
        lp.addRule(RelativeLayout.ABOVE, ID_TEXT_DOWN);
        // Left-aligned with the question option so the two rows line up.
        lp.addRule(RelativeLayout.ALIGN_LEFT, ID_TEXT_DOWN);
        mPhoneCheckbox.setLayoutParams(lp);
        mPhoneCheckbox.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(mPhoneCheckbox);

        // When the question box reports being unchecked, it is set back to checked and the phone
        // box is cleared; a report of checked changes nothing here.
        mQuestionCheckbox.setOnCheckListener(new SdkCheckbox.OnCheckListener() {

            @Override
            public void onCheck(boolean isChecked) {
                if (!isChecked) {
                    mPhoneCheckbox.setChecked(false);
                    mQuestionCheckbox.setChecked(true);
                }
            }
        });
        // Mirror of the question listener: unchecking the phone box re-checks it and clears the
        // question box.
        mPhoneCheckbox.setOnCheckListener(new SdkCheckbox.OnCheckListener() {

            @Override
            public void onCheck(boolean isChecked) {
                if (!isChecked) {
                    mPhoneCheckbox.setChecked(true);
                    mQuestionCheckbox.setChecked(false);
                }
            }
        });
    }

    public Button getLeftButton() {
        return mButtonLeft;
    }

    public Button getRightButton() {
        return mButtonRight;
    }

    /**
     * 设置带电话号码
     */
    public void setPhone(String phone) {
        // Only the label changes; the checked state is set separately through setCheckPhone.
        mPhoneCheckbox.setText("使用绑定手机号码：" + phone);
    }

    /**
     * 设置密保问题
     */
    public void setQuestion(String question) {
        mQuestionCheckbox.setText("使用绑定密保问题：" + question);
    }

    /**
     * 设置是否选中
     * @param is false：密保
     */
    public void setCheckPhone(boolean is) {
        // Sets both boxes so exactly one is checked: true selects phone, false selects the
        // question.
        mPhoneCheckbox.setChecked(is);
        mQuestionCheckbox.setChecked(!is);
    }

    /**
     * 手机是否选中
     */
    public boolean isPhoneChecked() {
        // Reads only the phone box. false means the question option is taken, as long as the two
        // boxes have been kept opposite.
        return mPhoneCheckbox.isChecked();
    }

    /**
     * 设置Checkbox图标
     */
    public void setResource(int checkRes, int unCheckRes) {
        // The same icons are applied to both boxes.
        mPhoneCheckbox.setResource(checkRes, unCheckRes);
        mQuestionCheckbox.setResource(checkRes, unCheckRes);
    }
}
