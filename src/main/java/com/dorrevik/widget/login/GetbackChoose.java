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
    private SdkCheckbox mCheckboxUp;
    /** 问题 */
    private SdkCheckbox mCheckboxDown;
    /** 上一步 */
    private Button mButtonLeft;
    /** 下一步 */
    private Button mButtonRight;

    private TextView mGetBackText;

    private Context mContext;

    private final static int ID_BUTTON_LEFT = 1001;
    private final static int ID_BUTTON_RIGHT = 1002;
    private final static int ID_TEXT_DOWN = 1003;

    public GetbackChoose(Context context) {
        super(context);

        mContext = context;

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
        blLP.leftMargin = Util.getInt(mContext, 40);
        blLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        blLP.bottomMargin = Util.getInt(mContext, 20) - 10;
        mButtonLeft.setLayoutParams(blLP);
        this.addView(mButtonLeft);

        mButtonRight = new Button(mContext);
        mButtonRight.setId(ID_BUTTON_RIGHT);
        mButtonRight.setTextSize(Util.getTextSize(mContext, 22));
        mButtonRight.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams brLP = new RelativeLayout.LayoutParams(bW, bH);
        brLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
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

        mCheckboxDown = new SdkCheckbox(mContext, false);
        mCheckboxDown.setId(ID_TEXT_DOWN);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, h);
        lp2.addRule(RelativeLayout.ABOVE, ID_BUTTON_LEFT);
        lp2.bottomMargin = Util.getInt(mContext, 20);
        lp2.leftMargin = Util.getInt(mContext, 30);
        mCheckboxDown.setLayoutParams(lp2);
        mCheckboxDown.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(mCheckboxDown);

        mCheckboxUp = new SdkCheckbox(mContext, true);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, h);
        lp.addRule(RelativeLayout.ABOVE, ID_TEXT_DOWN);
        lp.addRule(RelativeLayout.ALIGN_LEFT, ID_TEXT_DOWN);
        mCheckboxUp.setLayoutParams(lp);
        mCheckboxUp.setGravity(Gravity.CENTER_VERTICAL);
        this.addView(mCheckboxUp);

        mCheckboxDown.setOnCheckListener(new SdkCheckbox.OnCheckListener() {

            @Override
            public void onCheck(boolean isChecked) {
                if (!isChecked) {
                    mCheckboxUp.setChecked(false);
                    mCheckboxDown.setChecked(true);
                }
            }
        });
        mCheckboxUp.setOnCheckListener(new SdkCheckbox.OnCheckListener() {

            @Override
            public void onCheck(boolean isChecked) {
                if (!isChecked) {
                    mCheckboxUp.setChecked(true);
                    mCheckboxDown.setChecked(false);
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
        mCheckboxUp.setText("使用绑定手机号码：" + phone);
    }

    /**
     * 设置密保问题
     */
    public void setQuestion(String question) {
        mCheckboxDown.setText("使用绑定密保问题：" + question);
    }

    /**
     * 设置是否选中
     * @param is false：密保
     */
    public void setCheckPhone(boolean is) {
        mCheckboxUp.setChecked(is);
        mCheckboxDown.setChecked(!is);
    }

    /**
     * 手机是否选中
     */
    public boolean isPhoneChecked() {
        return mCheckboxUp.isChecked();
    }

    /**
     * 设置Checkbox图标
     */
    public void setResource(int checkRes, int unCheckRes) {
        mCheckboxUp.setResource(checkRes, unCheckRes);
        mCheckboxDown.setResource(checkRes, unCheckRes);
    }
}
