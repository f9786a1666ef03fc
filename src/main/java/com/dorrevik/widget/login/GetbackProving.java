/*
 * A find-password screen built entirely in code: it asks for a user name and shows Back and Next
 * buttons, and can switch to an error state. The constructor builds the input field, then the two
 * bottom buttons, then the title text. A caller wires the Next action through setOnButtonClick and
 * reads the name with getUser. The caller then moves between onShow, which shows the input and
 * enables Next, and onError, which hides the input, shows a message with an icon and disables
 * Next. The error views are created on the first onError call and reused after that.
 */
package com.dorrevik.widget.login;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.dorrevik.util.Util;

/** 找回密码布局。 */
public class GetbackProving extends RelativeLayout {
    /** 用户名输入框。 */
	private LonginUserEditText mEditText;
    /** 返回按钮。 */
	private Button mButtonLeft;
    /** 下一步按钮。 */
	private Button mButtonRight;
    /** 找回密码提示文字。 */
	private TextView mGetBackText;
	/** 错误提示文字。 */
	private TextView mGetbackError;
	
	/**
	 * Created together with mGetbackError in initErrorView, so both are null until the first
	 * onError call and both are set afterwards.
	 */
	private View mErrorIcon;
	
	private Context mContext;
	
	/**
	 * These ids exist only so RelativeLayout rules in this class can refer to sibling views; they
	 * must stay distinct from one another.
	 */
	private static final int ID_EDIT_USER = 1000;
    private static final int ID_BUTTON_LEFT = 1001;
    private static final int ID_BUTTON_RIGHT = 1002;
    private static final int ID_TEXT = 1003;
    private static final int ID_ERROR = 1004;
    
    public GetbackProving(Context context) {
		super(context);
		this.mContext = context;
		initEdit();
		initButtons();
		initTextView();
	}
    
    private void initEdit(){
       // Design sizes go through Util.getInt before use; the field is 380 by 50 design units,
       // centred horizontally, 90 units from the top.
       final int mWidth = Util.getInt(mContext, 380);
       final int mHigth = Util.getInt(mContext, 50);
       mEditText = new LonginUserEditText(mContext);
	   mEditText.setId(ID_EDIT_USER);
	   RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mWidth, mHigth);
	   lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
	   lp.topMargin = Util.getInt(mContext, 90);
	   mEditText.setLayoutParams(lp);
	   mEditText.setBackgroundResource(Util.getDrawableId(mContext, "dcn_edit"));
	   mEditText.setOpenVisibility(false);
	   mEditText.getSdkEditText().setMaxLength(100);
	   addView(mEditText);
    }
    
    private void initButtons(){
        final int bW = Util.getInt(mContext, 160);
        final int bH = Util.getInt(mContext, 48);
        mButtonLeft = new Button(mContext);
        mButtonLeft.setId(ID_BUTTON_LEFT);
        mButtonLeft.setTextSize(Util.getTextSize(mContext, 22));
        LayoutParams blLP = new LayoutParams(bW, bH);
        blLP.leftMargin = Util.getInt(mContext, 40);
        blLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The 10 is subtracted after Util.getInt, so it is a fixed pixel amount and does not scale
        // with the 20.
        blLP.bottomMargin = Util.getInt(mContext, 20) - 10;
        mButtonLeft.setLayoutParams(blLP);
        addView(mButtonLeft);
        
        mButtonRight = new Button(mContext);
        mButtonRight.setId(ID_BUTTON_RIGHT);
        mButtonRight.setTextSize(Util.getTextSize(mContext, 22));
        mButtonRight.setTextColor(Color.WHITE);
        LayoutParams brLP = new LayoutParams(bW, bH);
        brLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // With equal heights bH, aligning tops puts both buttons on one bottom row; copying
        // leftMargin into rightMargin makes the row symmetric.
        brLP.addRule(RelativeLayout.ALIGN_TOP, ID_BUTTON_LEFT);
        brLP.rightMargin = blLP.leftMargin;
        mButtonRight.setLayoutParams(brLP);
        addView(mButtonRight);
        
        mButtonLeft.setText("返回登录");
        mButtonLeft.setTextColor(Util.getColor(mContext, "dcn_title_button_unchoosed"));
        mButtonLeft.setBackgroundResource(Util.getDrawableId(mContext, "dcn_select_login_button_lh"));
        mButtonRight.setText("下一步");
        mButtonRight.setTextColor(Color.WHITE);
        mButtonRight.setBackgroundResource(Util.getDrawableId(mContext, "dcn_select_login_button_blue"));
    }
    
    private void initTextView(){
    	mGetBackText = new TextView(mContext);
    	mGetBackText.setId(ID_TEXT);
    	mGetBackText.setTextColor(Util.getColor(mContext, "dcn_title_button_unchoosed"));
    	mGetBackText.setTextSize(Util.getTextSize(mContext, 22));
    	mGetBackText.setText("找回您的密码");
    	RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.WRAP_CONTENT, 
    			RelativeLayout.LayoutParams.WRAP_CONTENT);
    	// The title shares the left button's left edge, so it sits at the same 40-unit inset.
    	lp.addRule(RelativeLayout.ALIGN_LEFT, ID_BUTTON_LEFT);
    	lp.topMargin = Util.getInt(mContext, 30);
    	mGetBackText.setLayoutParams(lp);
    	addView(mGetBackText);
    }
    
    /** 返回按钮。 */
    public Button getLeftButton() {
        return mButtonLeft;
    }
    
    /** 下一步按钮。  */
    public Button getRightButton() {
        return mButtonRight;
    }
    
    /**
     * 设置Button的点击事件。
     * @param listener Button的点击事件。
     */
    public void setOnButtonClick(final View.OnClickListener listener) {
    	// Next can be triggered two ways: by clicking the right button, or by the keyboard action
    	// on the inner EditText, which replaces any editor listener set on it before.
    	getRightButton().setOnClickListener(listener);
        mEditText.getSdkEditText().getEditText().setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_ACTION_DONE comes from the soft keyboard's action key and IME_NULL from an
				// Enter key. The listener receives a null view, so it must not depend on its
				// argument. Returning false leaves the default editor handling in place.
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL){
					listener.onClick(null);
				}
				return false;
			}
		});
    }
    
    /**
     * 设置输入框内容。
     * @param user 输入框内容
     */
    public void setUser(String user){
    	EditText et = mEditText.getSdkEditText().getEditText();
    	et.setText(user);
    	// Moves the cursor after the inserted text so typing continues at the end.
    	et.setSelection(et.getText().length());
    }
    
    /**  将输入焦点放在输入框里。   */
    public void onShow() {
    	// Undoes onError: the input comes back and takes focus.
    	mEditText.setVisibility(View.VISIBLE);
    	mEditText.requestFocus();
    	// The error views exist only after the first onError, so this check avoids touching null
    	// views when the screen is shown before any error.
    	if (mGetbackError != null) {
    		mGetbackError.setVisibility(View.GONE);
    		mErrorIcon.setVisibility(View.GONE);
    	}
        // 将按钮按下状态打开
    	mButtonRight.setClickable(true);
    	mButtonRight.setBackgroundResource(Util.getDrawableId(mContext, "dcn_select_login_button_blue"));
    }
    
    /**
     * 获取输入框内容。
     */
    public String getUser() {
        return mEditText.getSdkEditText().getText();
    }
    
    /**
     * 显示错误信息。
     * @param error 错误信息。
     */
    public void onError(String error) {
    	// The error message takes the input field's place, so the field is hidden while the error
    	// shows.
    	mEditText.setVisibility(View.GONE);
    	if (mGetbackError == null) {
    		// A newly added view is visible by default, so only views that already exist need
    		// setVisibility.
    		initErrorView();
		} else {
			mGetbackError.setVisibility(View.VISIBLE);
			mErrorIcon.setVisibility(View.VISIBLE);
		}
    	// For a null or empty error the text is left as it was: the built-in message after the
    	// first call, or the last non-empty error after that.
    	if (!TextUtils.isEmpty(error)) {
    		// The leading spaces keep the start of the text clear of mErrorIcon, which is drawn
    		// over the text's left edge.
    		mGetbackError.setText("            " + error);
		}
    	
    	// 将按钮按下状态关闭    	
    	mButtonRight.setClickable(false);
    	mButtonRight.setBackgroundResource(Util.getDrawableId(mContext, "dcn_proving_phone_invisible"));
    }
    /** 错误信息布局。 */
    private void initErrorView() {
    	mGetbackError = new TextView(mContext);
    	mGetbackError.setId(ID_ERROR);
    	
    	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.MATCH_PARENT, 
    			RelativeLayout.LayoutParams.WRAP_CONTENT);
    	
    	// The message spans from the left button's left edge to the right button's right edge,
    	// below the title, and is inset by 6 units on both sides.
    	lp.addRule(RelativeLayout.ALIGN_LEFT, ID_BUTTON_LEFT);
    	lp.addRule(RelativeLayout.ALIGN_RIGHT, ID_BUTTON_RIGHT);
    	lp . addRule(RelativeLayout.BELOW, ID_TEXT);
    	lp.topMargin = Util.getInt(mContext, 28);
    	lp.leftMargin = Util.getInt(mContext, 6);
    	lp.rightMargin = lp.leftMargin;
    	mGetbackError.setLayoutParams(lp);
    	addView(mGetbackError);
    	
    	mGetbackError.setText("            抱歉！您的账号未采取安全措施，暂时不能为您找回密码。如有疑问请致电：010-55501234");
    	
    	mGetbackError.setTextSize(Util.getTextSize(mContext, 18));
    	mGetbackError.setTextColor(Util.getColor(mContext, "dcn_title_button_choosed"));
    	// The icon is a 16-unit square anchored to the error text's top-left corner and pushed 24
    	// right and 4 down into the space the leading spaces leave.
    	int mHight = Util.getInt(mContext, 16);
    	mErrorIcon = new View(mContext);
    	lp = new RelativeLayout.LayoutParams(mHight, mHight);
    	lp.addRule(RelativeLayout.ALIGN_LEFT, ID_ERROR);
    	lp.addRule(RelativeLayout.ALIGN_TOP, ID_ERROR);
    	lp.leftMargin = Util.getInt(mContext, 24);
    	lp.topMargin = Util.getInt(mContext, 4);
    	mErrorIcon.setLayoutParams(lp);
    	mErrorIcon.setBackgroundResource(Util.getDrawableId(mContext, "dcn_error_icon"));
    	addView(mErrorIcon);
    }
    
    /** 隐藏输入法。 */
    public void hideKeyboard(){
    	mEditText.getSdkEditText().hideKeyboard();
    }
}
