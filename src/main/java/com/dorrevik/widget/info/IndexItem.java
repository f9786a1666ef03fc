/*
 * Builds one fixed-height list row for a game. The icon is at the left and the install button at
 * the right. Between them are the name, a one-line description and a version line, plus a size
 * label above the button and a star strip. Every child sits in one inner RelativeLayout and is
 * placed by rules that refer to sibling ids, so referenced views carry their ids before layout
 * runs. Setters fill in the text and the star image after construction, and the caller loads the
 * icon through getImageView.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;

public class IndexItem extends FrameLayout {
	private Context mContext;
	private ImageView mImageView;
	private TextView mSize;
	private TextView mName;
	private TextView mDesc;
	private TextView mVersion;
	private View mStar;
	private Button mButton;

	public IndexItem(Context context) {
		super(context);
		mContext = context;
		// These ids only need to be unique among the children of this row's inner layout.
		final int ID_BUTTON = 1001;
		final int ID_ICON = 1002;
		final int ID_NAME = 1003;
		final int ID_DESC = 1004;
		final int ID_VERSION = 1005;

		final int h = Util.getInt(context, 100);
		RelativeLayout group = new RelativeLayout(mContext);
		// The row height h is also used below to center the icon vertically.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, h);
		group.setLayoutParams(lp);
		addView(group);
		setBackgroundColor(Util.getColor(mContext, "dcn_info_bg"));

		mImageView = new ImageView(mContext);
		mImageView.setId(ID_ICON);
		final int w = Util.getInt(mContext, 72);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(w, w);
		// Giving the icon half the spare height as its top margin centers it. A 100 px row with a
		// 72 px icon gets a 14 px top margin.
		lp2.topMargin = (h - w) / 2;
		lp2.leftMargin = Util.getInt(mContext, 12);
		mImageView.setLayoutParams(lp2);
		// FIT_XY stretches any logo to fill the square slot, ignoring its aspect ratio.
		mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		group.addView(mImageView);

		mButton = new Button(context);
		mButton.setId(ID_BUTTON);
		final int w2 = Util.getInt(mContext, 96);
		final int h2 = Util.getInt(mContext, 44);
		RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(w2, h2);
		lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// This is a fixed top offset, not centering, so the button's vertical position does not
		// follow h.
		lp3.topMargin = Util.getInt(mContext, 42);
		// The right inset mirrors the icon's left inset, so both ends of the row match.
		lp3.rightMargin = lp2.leftMargin;
		mButton.setLayoutParams(lp3);
		mButton.setGravity(Gravity.CENTER);
		mButton.setText("立即安装");
		mButton.setTextColor(Color.WHITE);
		mButton.setTextSize(Util.getTextSize(context, 18));
		mButton.setBackgroundResource(Util.getDrawableId(context, "dcn_select_login_button_blue"));
		group.addView(mButton);

		mSize = new TextView(context);
		RelativeLayout.LayoutParams lp9 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The label's top aligns with the icon's top, and its left and right edges match the
		// button's. The size text therefore sits centered above the button.
		lp9.addRule(RelativeLayout.ALIGN_TOP, ID_ICON);
		lp9.addRule(RelativeLayout.ALIGN_LEFT, ID_BUTTON);
		lp9.addRule(RelativeLayout.ALIGN_RIGHT, ID_BUTTON);
		mSize.setLayoutParams(lp9);
		mSize.setGravity(Gravity.CENTER);
		mSize.setTextSize(Util.getTextSize(mContext, 18));
		mSize.setTextColor(Util.getColor(mContext, "dcn_title_button_unchoosed"));
		group.addView(mSize);
		
		
		mName = new TextView(context);
		mName.setId(ID_NAME);
		RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// LEFT_OF and RIGHT_OF shrink the MATCH_PARENT width to the gap between the icon and the
		// button. The ellipsis keeps a long name on one line.
		lp4.addRule(RelativeLayout.LEFT_OF, ID_BUTTON);
		lp4.addRule(RelativeLayout.RIGHT_OF, ID_ICON);
		lp4.topMargin = lp2.topMargin;
		// The left gap equals the icon's top margin, so the name starts as far from the icon as
		// the icon sits from the row's top.
		lp4.leftMargin = lp4.topMargin;
		
		mName.setLayoutParams(lp4);
		mName.setGravity(Gravity.CENTER_VERTICAL);
		mName.setTextSize(Util.getTextSize(mContext, 20));
		mName.setTextColor(Util.getColor(mContext, "dcn_title_button_unchoosed"));
		mName.setSingleLine(true);
		mName.setEllipsize(TextUtils.TruncateAt.END);
		group.addView(mName);

		
		
		mDesc = new TextView(context);
		mDesc.setId(ID_DESC);
		RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp5.addRule(RelativeLayout.RIGHT_OF, ID_ICON);
		lp5.addRule(RelativeLayout.LEFT_OF, ID_BUTTON);
		lp5.addRule(RelativeLayout.BELOW, ID_NAME);
		// ALIGN_LEFT takes over the name's left margin, so the description lines up under the name
		// instead of sitting flush against the icon.
		lp5.addRule(RelativeLayout.ALIGN_LEFT, ID_NAME);
		mDesc.setLayoutParams(lp5);
		mDesc.setTextSize(Util.getTextSize(mContext, 16));
		mDesc.setTextColor(Util.getColor(mContext, "dcn_info_text"));
		mDesc.setSingleLine();
		mDesc.setEllipsize(TextUtils.TruncateAt.END);
		group.addView(mDesc);


		
		mVersion = new TextView(context);
		mVersion.setId(ID_VERSION);
		RelativeLayout.LayoutParams lp7 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp7.addRule(RelativeLayout.BELOW, ID_DESC);
		lp7.addRule(RelativeLayout.ALIGN_LEFT, ID_NAME);
		// Only the version line gets a top gap below the description; it is as wide as its own
		// text.
		lp7.topMargin = Util.getInt(context, 4);
		
		mVersion.setLayoutParams(lp7);
		mVersion.setTextSize(Util.getTextSize(mContext, 16));
		mVersion.setTextColor(Util.getColor(mContext, "dcn_title_button_unchoosed"));
		mVersion.setSingleLine();
		mVersion.setEllipsize(TextUtils.TruncateAt.END);
		mVersion.setGravity(Gravity.CENTER_VERTICAL);
		group.addView(mVersion);
		
		final int w3 = Util.getInt(mContext, 70);
		final int h3 = Util.getInt(mContext, 14);
		mStar = new View(context);
		RelativeLayout.LayoutParams lp10 = new RelativeLayout.LayoutParams(w3, h3);
		mStar.setLayoutParams(lp10);

		RelativeLayout srLayout = new RelativeLayout(context);
		srLayout.setGravity(Gravity.CENTER);
		// The star holder matches the version line's top and bottom and sits left of the button
		// with a fixed gap. CENTER gravity centers the fixed-size star view in that band.
		RelativeLayout.LayoutParams lp11 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp11.addRule(RelativeLayout.LEFT_OF, ID_BUTTON);
		lp11.addRule(RelativeLayout.ALIGN_BOTTOM, ID_VERSION);
		lp11.addRule(RelativeLayout.ALIGN_TOP, ID_VERSION);
		lp11.rightMargin = Util.getInt(mContext, 68);
		srLayout.setLayoutParams(lp11);
		group.addView(srLayout);
		
		srLayout.addView(mStar);
	}

	public ImageView getImageView(){
		return mImageView;
	}
	
	public void setOnButtonClickListener(OnClickListener l){
		mButton.setOnClickListener(l);
	}

	public void setSize(String s) {
		mSize.setText(s);
	}

	public void setDesc(String s) {
		mDesc.setText(s);
	}

	public void setName(String s) {
		mName.setText(s);
	}

	public void setVersion(String s) {
		// Puts a version label in front of the value; a null value is appended as the text "null".
		mVersion.setText("版本：" + s);
	}

	public void setStar(int star) {
		// Only the values 1 to 5 pick a matching star image. 0, negative values and anything above
		// 5 fall back to the dcn_star_0 image.
		switch (star) {
		case 1:
			mStar.setBackgroundResource(Util.getDrawableId(mContext, "dcn_star_1"));
			break;
		case 2:
			mStar.setBackgroundResource(Util.getDrawableId(mContext, "dcn_star_2"));
			break;
		case 3:
			mStar.setBackgroundResource(Util.getDrawableId(mContext, "dcn_star_3"));
			break;
		case 4:
			mStar.setBackgroundResource(Util.getDrawableId(mContext, "dcn_star_4"));
			break;
		case 5:
			mStar.setBackgroundResource(Util.getDrawableId(mContext, "dcn_star_5"));
			break;
		default:
			mStar.setBackgroundResource(Util.getDrawableId(mContext, "dcn_star_0"));
			break;
		}
	}
}
