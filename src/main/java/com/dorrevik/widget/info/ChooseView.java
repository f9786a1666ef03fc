/*
 * Lets the user pick between two account checks, a bound phone or a security question. These
 * appear as two SdkCheckbox rows under a title and above a confirm button. The two check listeners
 * make the pair behave like a radio group, onShow resets the phone option as the default each time
 * a show method runs, and callers can read the choice through isPhone.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkCheckbox;
import com.dorrevik.widget.base.SdkDetailTitle;

public class ChooseView extends RelativeLayout {

    private Context mContext;
    
    private SdkDetailTitle mDetailTitle;
    private TextView mGetBackText;
    private SdkCheckbox mPhoneCheckbox;
    private SdkCheckbox mQuestionCheckbox;
    private Button mButton;
    
    public ChooseView(Context context) {
        super(context);
        mContext = context;
        
        // These ids are resolved among this layout's children by the BELOW and ALIGN_LEFT rules.
        final int ID_1 = 1001;
        final int ID_2 = 1002;
        final int ID_3 = 1003;
        final int ID_4 = 1004;
        
        // lh is the base spacing unit, and the margins below are derived from it by halving or
        // multiplying.
        int lh = Util.getInt(context, 20);
        int size = Util.getTextSize(context, 20);
        int eh = Util.getInt(context, 50);
        
        mDetailTitle = new SdkDetailTitle(context);
        mDetailTitle.setId(ID_1);
        mDetailTitle.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, 
                        LayoutParams.WRAP_CONTENT));
        addView(mDetailTitle);
        
        mGetBackText = new TextView(mContext);
        mGetBackText.setId(ID_2);
        mGetBackText.setTextColor(Util.getColor(mContext, "dcn_title_button_choosed"));
        mGetBackText.setTextSize(Util.getTextSize(mContext, 22));
        mGetBackText.setText("  选择账号验证方式：");
        RelativeLayout.LayoutParams lp0 = 
                new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp0.addRule(RelativeLayout.BELOW, ID_1);
        // The margins shrink by integer halving down the column: if lh came back as 20, the prompt
        // gets 10, the phone row 5 and the question row 2, with the half dropped.
        lp0.topMargin = lh / 2;
        lp0.leftMargin = lh;
        lp0.rightMargin = lh;
        mGetBackText.setLayoutParams(lp0);
        addView(mGetBackText);
        
        int h = Util.getInt(mContext, 48);
        
        mPhoneCheckbox = new SdkCheckbox(mContext, true);
        mPhoneCheckbox.setId(ID_3);
        RelativeLayout.LayoutParams lp = 
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, h);
        lp.addRule(RelativeLayout.BELOW, ID_2);
        // Both rows align left with the prompt text rather than the parent, so they follow its lh
        // left margin.
        lp.addRule(RelativeLayout.ALIGN_LEFT, ID_2);
        lp.topMargin = lp0.topMargin / 2;
        mPhoneCheckbox.setLayoutParams(lp);
        mPhoneCheckbox.setGravity(Gravity.CENTER_VERTICAL);
        addView(mPhoneCheckbox);
        
        mQuestionCheckbox = new SdkCheckbox(mContext, false);
        mQuestionCheckbox.setId(ID_4);
        RelativeLayout.LayoutParams lp2 = 
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, h);
        lp2.addRule(RelativeLayout.BELOW, ID_3);
        lp2.addRule(RelativeLayout.ALIGN_LEFT, ID_2);
        lp2.topMargin = lp.topMargin / 2;
        mQuestionCheckbox.setLayoutParams(lp2);
        mQuestionCheckbox.setGravity(Gravity.CENTER_VERTICAL);
        addView(mQuestionCheckbox);
        
        // Called with false, this forces the question row checked and the phone row unchecked,
        // while a call with true changes nothing. The listener below does the mirror for the phone
        // row.
        mQuestionCheckbox.setOnCheckListener(new SdkCheckbox.OnCheckListener() {
            
            @Override
            public void onCheck(boolean isChecked) {
                if(!isChecked){
                    mPhoneCheckbox.setChecked(false);
                    mQuestionCheckbox.setChecked(true);
                }
            }
        });
        
        // Called with false, this keeps the phone row checked and clears the question row.
        mPhoneCheckbox.setOnCheckListener(new SdkCheckbox.OnCheckListener() {
            
            @Override
            public void onCheck(boolean isChecked) {
                if(!isChecked){
                    mPhoneCheckbox.setChecked(true);
                    mQuestionCheckbox.setChecked(false);
                }
            }
        });
        
        mButton = new Button(context);
        RelativeLayout.LayoutParams lp6 = 
                new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        eh);
        lp6.addRule(RelativeLayout.BELOW, ID_4);
        lp6.topMargin = lh;
        // Five times lh on each side narrows the button, for example to 100 per side when lh is
        // 20.
        lp6.leftMargin = lh * 5;
        lp6.rightMargin = lh * 5;
        mButton.setLayoutParams(lp6);
        mButton.setGravity(Gravity.CENTER);
        mButton.setText("确认选择");
        mButton.setTextSize(size);
        mButton.setTextColor(Color.WHITE);
        mButton.setBackgroundResource(Util.getDrawableId(context, "dcn_select_login_button_blue"));
        addView(mButton);  
        
        // Both rows share the same checked and unchecked drawables and the same text size as the
        // button.
        mPhoneCheckbox.setResource(
                Util.getDrawableId(context, "dcn_get_back_choosed"),
                Util.getDrawableId(context, "dcn_get_back_unchoosed"));
        mQuestionCheckbox.setResource(
                Util.getDrawableId(context, "dcn_get_back_choosed"),
                Util.getDrawableId(context, "dcn_get_back_unchoosed"));
        mPhoneCheckbox.setTextSize(size);
        mQuestionCheckbox.setTextSize(size);
    }
    
    /**
     * This private default is shared by the three show methods: phone selected, question cleared.
     */
    private void onShow() {
        mPhoneCheckbox.setChecked(true);
        mQuestionCheckbox.setChecked(false);
    }
    
    public void showQusetion() {
        // Only the title differs between the three show methods, and each then resets the
        // selection through onShow.
        mDetailTitle.setTitle("  绑定密保问题");
        onShow();
    }
    
    public void showPhone() {
        mDetailTitle.setTitle("  绑定手机号码");
        onShow();
    }
    
    public void showPayPwd() {
        mDetailTitle.setTitle("  绑定支付密码");
        onShow();
    }
    
    public boolean isPhone() {
        // This reads only the phone row's state and never consults the question row.
        return mPhoneCheckbox.isChecked();
    }
    
    public void setOnBackListener(OnClickListener l) {
        mDetailTitle.setOnBackListener(l);
    }
    
    public void setOnButtonListener(OnClickListener l) {
        mButton.setOnClickListener(l);
    }
    
    public void setPhone(String p) {
        // The value is appended to a fixed prefix, so by Java string concatenation a null renders
        // as the text "null".
        mPhoneCheckbox.setText("使用绑定手机：" + p);
    }
    
    public void setQuestion(String q) {
        mQuestionCheckbox.setText("使用密保问题：" + q);
    }
}
