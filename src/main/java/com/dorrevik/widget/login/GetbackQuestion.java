/*
 * A security-question step of password recovery: it shows a question above one answer field, with
 * Previous and Next buttons at the bottom. The constructor builds the field, the buttons and the
 * question text, in that order. The caller sets the question with setQuestion, which also clears
 * the old answer, and reads the reply with getAnswer. Next is wired through setOnButtonClick, and
 * hideAllKeyboard closes the soft keyboard before leaving the step.
 */
package com.dorrevik.widget.login;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkEditText;

/** 找回密码 回答问题布局。 */
public class GetbackQuestion extends RelativeLayout {
    private Button mButtonLeft;
    private Button mButtonRight;
    private SdkEditText mEdit;
    private TextView mGetBackText;
    
    private Context mContext;
    
    private static final int ID_BUTTON_LEFT = 1001;
    private static final int ID_BUTTON_RIGHT = 1002;
    private static final int ID_EDITS = 1003;
    
    public GetbackQuestion(Context context) {
		super(context);
		this.mContext = context;
		// Centre-horizontal gravity centres the answer field, which has no horizontal rule of its
		// own; the buttons and text then take their positions from the field.
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		initEdits();
		initButtons();
		initTextView();
	}
    
    private void initEdits(){
       final int mWidth = Util.getInt(mContext, 380);
       final int mHight = Util.getInt(mContext, 50);
       mEdit = new SdkEditText(mContext);
	   mEdit.setId(ID_EDITS);
	   RelativeLayout.LayoutParams blLP = new RelativeLayout.LayoutParams(mWidth, mHight);
	   blLP.topMargin = Util.getInt(mContext, 90);
	   mEdit.setLayoutParams(blLP);
	   mEdit.setIcon(Util.getDrawableId(mContext, "dcn_anwser"));
	   mEdit.setHint("请输入您的密保答案");
 	   mEdit.setBackgroundResource(Util.getDrawableId(mContext, "dcn_edit"));
	   // Plain text input, limited to 30 characters on the next lines.
	   mEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
	   mEdit.setMaxLength(30);
       addView(mEdit);
    }
    
    private void initButtons(){
        final int bW = Util.getInt(mContext, 160);
        final int bH = Util.getInt(mContext, 48);
        mButtonLeft = new Button(mContext);
        mButtonLeft.setId(ID_BUTTON_LEFT);
        mButtonLeft.setTextSize(Util.getTextSize(mContext, 22));
        LayoutParams blLP = new LayoutParams(bW, bH);
        blLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Both buttons are tied to the answer field's edges, one to its left and one to its right.
        // Two 160-unit buttons under the 380-unit field leave a 60-unit gap between them.
        blLP.addRule(RelativeLayout.ALIGN_LEFT, ID_EDITS);
        blLP.bottomMargin = Util.getInt(mContext, 20) - 10;
        mButtonLeft.setLayoutParams(blLP);
        addView(mButtonLeft);
        
        mButtonRight = new Button(mContext);
        mButtonRight.setId(ID_BUTTON_RIGHT);
        mButtonRight.setTextSize(Util.getTextSize(mContext, 22));
        mButtonRight.setTextColor(Color.WHITE);
        LayoutParams brLP = new LayoutParams(bW, bH);
        brLP.addRule(RelativeLayout.ALIGN_TOP, ID_BUTTON_LEFT);
        // Right edge matches the field's right edge, and ALIGN_TOP keeps it on the same row as the
        // left button.
        brLP.addRule(RelativeLayout.ALIGN_RIGHT, ID_EDITS);
        mButtonRight.setLayoutParams(brLP);
        addView(mButtonRight);
        
        mButtonLeft.setText("上一步");
        mButtonLeft.setTextColor(Util.getColor(mContext, "dcn_title_button_unchoosed"));
        mButtonLeft.setBackgroundResource(Util.getDrawableId(mContext, "dcn_select_login_button_lh"));
        mButtonRight.setText("下一步");
        mButtonRight.setTextColor(Color.WHITE);
        mButtonRight.setBackgroundResource(Util.getDrawableId(mContext, "dcn_select_login_button_blue"));
    }
    
    private void initTextView(){
       final int mWidth = Util.getInt(mContext, 380);
 	   mGetBackText = new TextView(mContext);
 	  // Width is fixed to the field's 380 units, so a long question is cut to one line and ends in
 	  // an ellipsis.
 	  mGetBackText.setSingleLine();
 	  mGetBackText.setEllipsize(TextUtils.TruncateAt.END);
 	   mGetBackText.setTextColor(Util.getColor(mContext, "dcn_title_button_unchoosed"));
 	   mGetBackText.setTextSize(Util.getTextSize(mContext, 22));
 	   RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mWidth, LayoutParams.WRAP_CONTENT);
 	   lp.addRule(RelativeLayout.ALIGN_LEFT, ID_BUTTON_LEFT);
 	   lp.topMargin = Util.getInt(mContext, 32);
 	   mGetBackText.setLayoutParams(lp);
 	   addView(mGetBackText);
    }
    
    public Button getLeftButton() {
        return mButtonLeft;
    }
    
    public Button getRightButton() {
        return mButtonRight;
    }
    
    public void setOnButtonClick(final View.OnClickListener listener) {
    	// Next fires from the button or from the keyboard's Done or Enter action on the answer
    	// field. The listener receives a null view, and returning false keeps the default editor
    	// handling.
    	getRightButton().setOnClickListener(listener);
        mEdit.getEditText().setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL){
					listener.onClick(null);
				}
				return false;
			}
		});
    }
    
    /**
     * 设置密保问题。
     * @param question
     */
    public void setQuestion(String question){
    	// The question is shown after a fixed prefix, and the answer field is emptied so a new
    	// question never shows an answer typed for an earlier one.
    	mGetBackText.setText("密保问题：" + question);
    	mEdit.setText("");
    }
    
    /**
     * 获取答案。
     * @return 答案。
     */
    public String getAnswer() {
        return mEdit.getText();
    }
    
    /**  隐藏输入法。   */
    public void hideAllKeyboard(){
    	// Focus moves to this layout first, so the answer field no longer holds it when the
    	// keyboard is hidden.
    	requestFocus();
    	mEdit.hideKeyboard();
    }
}
