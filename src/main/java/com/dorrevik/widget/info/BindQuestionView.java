/*
 * Builds a security question form with a title, a question row that opens a drop-down of four
 * fixed questions, an answer field and a confirm button, stacked in a RelativeLayout by BELOW
 * rules on local ids. Tapping the question row toggles the list and the mIsOpen flag. Picking an
 * item writes that question's text into the row and closes the list. getQuestin returns the
 * displayed question text and getAnswer the typed answer, so the chosen question travels as text
 * rather than as an index. showBind and showChange relabel the title and button and reset the
 * answer.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkDetailTitle;
import com.dorrevik.widget.base.SdkEditText;
import com.dorrevik.widget.login.UserItem;

public class BindQuestionView extends RelativeLayout {

	/**
	 * The array order sets the list order, and STRS[0] is the default question. The adapter's
	 * count and getView both index into this array, so positions run from 0 to STRS.length - 1.
	 */
	private static final String[] STRS = {"您的身份证最后六位数字?", "您的爸爸叫什么名字?", "您的妈妈叫什么名字?", "您的座右铭是什么?"};
	/**
	 * True while the list is shown. The overlay click handler and the item click handler both keep
	 * it in step with the indicator.
	 */
	private boolean mIsOpen = false;
	private ListView mListView;
	private Button mButton;
	private SdkEditText mAnswer;
	private BindQuestionEditText mQuestion;
	private SdkDetailTitle mDetailTitle;

	public BindQuestionView(final Context context) {
		super(context);

		int idTitleView = 1001;
		int idQuestionLabel = 1002;
		int idQuestion = 1003;
		int idAnswerLabel = 1004;
		int idAnswer = 1005;

		int lh = Util.getInt(context, 20);
		int size = Util.getTextSize(context, 20);
		int eSize = Util.getTextSize(context, 18);
		int color = Util.getColor(context, "dcn_title_button_choosed");
		int hintColor = Util.getColor(context, "dcn_hint");
		int eh = Util.getInt(context, 50);

		mDetailTitle = new SdkDetailTitle(context);
		mDetailTitle.setId(idTitleView);
		mDetailTitle.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		mDetailTitle.setTitle("  绑定密保");
		addView(mDetailTitle);

		TextView t1 = new TextView(context);
		t1.setId(idQuestionLabel);
		LayoutParams lp1 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.BELOW, idTitleView);
		lp1.topMargin = lh / 2;
		lp1.leftMargin = lh;
		lp1.rightMargin = lh;
		t1.setTextSize(size);
		t1.setTextColor(color);
		t1.setText("密保问题：");
		t1.setLayoutParams(lp1);
		addView(t1);

		mQuestion = new BindQuestionEditText(context);
		mQuestion.setId(idQuestion);
		mQuestion.getTextView().getTextView().setTextSize(eSize);
		mQuestion.getTextView().getTextView().setTextColor(Util.getColor(context, "dcn_title_button_unchoosed"));
		mQuestion.setBackgroundResource(Util.getDrawableId(context, "dcn_edit"));
		mQuestion.getTextView().setIcon(Util.getDrawableId(context, "dcn_question"));
		mQuestion.setOpenVisibility(true);
		// The indicator starts in the closed state, matching mIsOpen false.
		mQuestion.setOpened(false);
		mQuestion.getTextView().getTextView().setText(STRS[0]);
		LayoutParams lp2 = new LayoutParams(LayoutParams.FILL_PARENT, eh);
		lp2.addRule(RelativeLayout.BELOW, idQuestionLabel);
		lp2.topMargin = lh / 2;
		lp2.leftMargin = lh;
		lp2.rightMargin = lh;
		mQuestion.setLayoutParams(lp2);
		mQuestion.getTextView().getTextView().setText(STRS[0]);
		addView(mQuestion);
		
		// A transparent overlay with the same bounds as mQuestion. Because it is added after
		// mQuestion, it is drawn above it and gets touches in that area first, which makes the
		// whole row a single toggle target.
		View v = new View(context);
		LayoutParams lp8 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp8.addRule(RelativeLayout.ALIGN_LEFT, idQuestion);
		lp8.addRule(RelativeLayout.ALIGN_RIGHT, idQuestion);
		lp8.addRule(RelativeLayout.ALIGN_TOP, idQuestion);
		lp8.addRule(RelativeLayout.ALIGN_BOTTOM, idQuestion);
		v.setLayoutParams(lp8);
		addView(v);

		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is flipped first so that the indicator and the list below both follow
				// the new state.
				mIsOpen = !mIsOpen;
				mQuestion.setOpened(mIsOpen);
				if (mIsOpen) {
					mListView.setVisibility(VISIBLE);
					// Only opening hides the answer keyboard; closing leaves the keyboard as it
					// is.
					mAnswer.hideKeyboard();
					// The up-style background is used only while the list is open. Both closing
					// paths restore dcn_edit.
					mQuestion.setBackgroundResource(Util.getDrawableId(context, "dcn_edit_up"));
				} else {
					mListView.setVisibility(GONE);
					mQuestion.setBackgroundResource(Util.getDrawableId(context, "dcn_edit"));
				}
			}
		});

		TextView t2 = new TextView(context);
		t2.setId(idAnswerLabel);
		LayoutParams lp3 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp3.addRule(RelativeLayout.BELOW, idQuestion);
		lp3.topMargin = lh / 2;
		lp3.leftMargin = lh;
		lp3.rightMargin = lh;
		t2.setTextSize(size);
		t2.setTextColor(color);
		t2.setText("密保答案：");
		t2.setLayoutParams(lp3);
		addView(t2);

		mAnswer = new SdkEditText(context);
		mAnswer.setId(idAnswer);
		mAnswer.getEditText().setSingleLine(true);
		mAnswer.getEditText().setEllipsize(TextUtils.TruncateAt.END);
		mAnswer.getEditText().setTextSize(eSize);
		mAnswer.getEditText().setHintTextColor(hintColor);
		mAnswer.getEditText().setHint("输入密保答案（3-16位）");
		mAnswer.setBackgroundResource(Util.getDrawableId(context, "dcn_edit"));
		mAnswer.setIcon(Util.getDrawableId(context, "dcn_anwser"));
		mAnswer.getEditText().setSingleLine();
		// Only the upper bound of 16 is set here, so the lower bound of 3 given in the hint is not
		// checked by this view.
		mAnswer.setMaxLength(16);
		LayoutParams lp5 = new LayoutParams(LayoutParams.FILL_PARENT, eh);
		lp5.addRule(RelativeLayout.BELOW, idAnswerLabel);
		lp5.topMargin = lh / 2;
		lp5.leftMargin = lh;
		lp5.rightMargin = lh;
		mAnswer.setLayoutParams(lp5);
		addView(mAnswer);

		mButton = new Button(context);
		LayoutParams lp6 = new LayoutParams(LayoutParams.FILL_PARENT, eh);
		lp6.addRule(RelativeLayout.BELOW, idAnswer);
		lp6.topMargin = lh * 2;
		lp6.leftMargin = lh * 5;
		lp6.rightMargin = lh * 5;
		mButton.setLayoutParams(lp6);
		mButton.setGravity(Gravity.CENTER);
		mButton.setText("确认绑定");
		mButton.setTextSize(size);
		mButton.setTextColor(Color.WHITE);
		mButton.setBackgroundResource(Util.getDrawableId(context, "dcn_select_login_button_blue"));
		addView(mButton);
		
		// The list is added last among the children, so when visible it draws over the answer
		// label, the answer field and the button instead of pushing them down.
		mListView = new ListView(context);
		mListView.setDividerHeight(0);
		mListView.setFadingEdgeLength(0);
		// A transparent cache colour hint stops the list background from being replaced by a solid
		// colour while scrolling.
		mListView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		mListView.setScrollbarFadingEnabled(false);
		mListView.setBackgroundResource(Util.getDrawableId(context, "dcn_user_item_bg"));
		LayoutParams lp9 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp9.addRule(RelativeLayout.ALIGN_LEFT, idQuestion);
		lp9.addRule(RelativeLayout.ALIGN_RIGHT, idQuestion);
		lp9.addRule(RelativeLayout.BELOW, idQuestion);
		mListView.setLayoutParams(lp9);
		addView(mListView);
		mListView.setVisibility(GONE);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position indexes STRS directly, so the row shows exactly the chosen question
				// string.
				mQuestion.getTextView().getTextView().setText(STRS[position]);
				// Closing here must also reset mIsOpen. Otherwise the next overlay tap would flip
				// the flag to false and leave the list hidden.
				mIsOpen = false;
				mListView.setVisibility(GONE);
				mQuestion.setBackgroundResource(Util.getDrawableId(context, "dcn_edit"));
				mQuestion.setOpened(mIsOpen);
			}
        });
		  
		mListView.setAdapter(new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are reused when one is offered. The cast below holds because every row this
				// adapter creates is a UserItem.
				if(convertView == null) {
					convertView = new UserItem(context, false);
				}
				UserItem item = (UserItem)convertView;
				item.setText(STRS[position]);
				return convertView;
			}
			@Override
			public long getItemId(int position) {
				return position;
			}
			
			@Override
			public Object getItem(int position) {
				// Returns the position boxed as an object, not the question, so callers that want
				// the text must index STRS.
				return position;
			}
			
			@Override
			public int getCount() {
				return STRS.length;
			}
		});
	}

	public void setOnBackListener(OnClickListener l) {
		mDetailTitle.setOnBackListener(l);
	}

	/**
	 * A button tap and the Done or Enter action on the answer field both call l, and the key path
	 * passes a null view. Returning false leaves default editor handling in place.
	 */
	public void setOnButtonListener(final OnClickListener l) {
		mButton.setOnClickListener(l);
		mAnswer.getEditText().setOnEditorActionListener(
				new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_DONE
								|| actionId == EditorInfo.IME_NULL) {
							l.onClick(null);
						}
						return false;
					}
				});
	}

	/**
	 * Reads the text currently shown in the question row, which is STRS[0] until an item is
	 * picked.
	 */
	public String getQuestin() {
		return mQuestion.getTextView().getTextView().getText().toString();
	}
	
	public String getAnswer() {
		return mAnswer.getText();
	}

	/**
	 * Each show method ends here, so the answer starts empty and the list starts closed.
	 */
	private void onShow() {
		mAnswer.setText("");
		hideListView();
	}

	public void hideKeyboard() {
		mAnswer.hideKeyboard();
	}

	public void showBind() {
		mDetailTitle.setTitle("  确认绑定");
		mButton.setText("确认绑定");
		onShow();
	}

	public void showChange() {
		mDetailTitle.setTitle("  确认修改");
		mButton.setText("确认修改");
		onShow();
	}

	/**
	 * Only the list's visibility changes here. mIsOpen and the indicator drawable keep their
	 * current values.
	 */
	public void hideListView() {
		mListView.setVisibility(GONE);
	}
}
