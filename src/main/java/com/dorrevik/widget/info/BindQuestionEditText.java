/*
 * Shows a question text row with a square indicator inside a tappable strip pinned to the right,
 * laid out as a RelativeLayout. The text part is a BindQuestionText kept to the left of the strip.
 * Callers register a click handler on the strip and change the indicator's drawable and visibility
 * to show an open or closed state.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorrevik.util.Util;

public class BindQuestionEditText extends RelativeLayout {

	/**
	 * Must stay unique among this layout's children, because the text view's LEFT_OF rule looks it
	 * up.
	 */
	private static final int ID_OPEN = 1002;
    private Context mContext;
    private BindQuestionText mText;
    private RelativeLayout mOpenClick;
    private View mOpen;
    
	public BindQuestionEditText(Context context) {
		super(context);
		mContext = context;
		setGravity(Gravity.CENTER_VERTICAL);
		initOpen();
		initText();
	}
	
	private void initOpen() {
		mOpenClick = new RelativeLayout(mContext);
		mOpenClick.setId(ID_OPEN);
		int mHigth = Util.getInt(mContext, 50);
		// The strip takes the width Util.getInt returns for 50 and the full height, so the whole
		// right end is the tap target, not just the indicator.
		LayoutParams lp = new LayoutParams(mHigth, LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mOpenClick.setLayoutParams(lp);
		mOpenClick.setGravity(Gravity.CENTER);
		addView(mOpenClick);
		
		int w = Util.getInt(mContext, 16);
		mOpen = new View(mContext);
		// The indicator stays hidden until setOpenVisibility(true) is called.
		mOpen.setVisibility(View.GONE);
		LayoutParams oLP = new LayoutParams(w, w);
		mOpen.setLayoutParams(oLP);
		mOpenClick.addView(mOpen);
	}
	
	private void initText() {
		mText = new BindQuestionText(mContext);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The text fills the width left over once the strip is placed on the right.
		lp.addRule(RelativeLayout.LEFT_OF, ID_OPEN);
		mText.setLayoutParams(lp);
		addView(mText);
		mText.setIcon(Util.getDrawableId(mContext, "dcn_user"));
	}
	
	public void setOnOpenListener(OnClickListener l) {
		mOpenClick.setOnClickListener(l);
	}
	
	/**
	 * true selects the hide drawable and false the open drawable. Visibility is not changed here.
	 */
	public void setOpened(boolean is) {
		if(is) {
			mOpen.setBackgroundResource(Util.getDrawableId(mContext, "dcn_hide_user"));
		}else {
			mOpen.setBackgroundResource(Util.getDrawableId(mContext, "dcn_open_user"));
		}
	}
	
	public void setOpenVisibility(boolean is) {
		if(is) {
			mOpen.setVisibility(View.VISIBLE);
		}else {
			mOpen.setVisibility(View.GONE);
		}
	}
	
	public BindQuestionText getTextView() {
		return mText;
	}
}
