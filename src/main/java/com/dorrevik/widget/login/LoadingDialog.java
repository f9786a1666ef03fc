/*
 * A modal waiting dialog that the user cannot close: a fixed-size rounded box centred on screen,
 * with a spinner on the left and a message to its right. The constructor builds the whole view
 * tree once; setText changes the message and setPayType widens the box. Because cancelling is
 * turned off, the dialog closes only when code dismisses it.
 */
package com.dorrevik.widget.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.dorrevik.util.Util;

/**
 * 加载中页面。
 */
public class LoadingDialog extends Dialog {
    private Context mContext;
    private RelativeLayout mRelativeLayout;
    private TextView mTextView;

    /**
     * 加载中页面。
     * @param context 上下文对象。
     */
    public LoadingDialog(Context context) {
        super(context, Util.getStyleId(context, "dcn_dialog_waiting"));
        mContext = context;
        // Turning off both outside touches and Back means nothing the user does can close the
        // dialog.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        final int progressId = 1001;
        RelativeLayout rootLayout = new RelativeLayout(context);
        this.setContentView(rootLayout);
        
        // A full-size inner layout with centre gravity keeps the box in the middle of the dialog
        // window.
        RelativeLayout centerLayout = new RelativeLayout(context);
        centerLayout.setLayoutParams(new LayoutParams(
        		android.view.ViewGroup.LayoutParams.MATCH_PARENT, 
        		android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        centerLayout.setGravity(Gravity.CENTER);
        rootLayout.addView(centerLayout);

        final int w = Util.getInt(context, 268);
        final int h = Util.getInt(context, 70);
        mRelativeLayout = new RelativeLayout(context);
        mRelativeLayout.setLayoutParams(new LayoutParams(w, h));
        mRelativeLayout.setBackgroundResource(Util.getDrawableId(mContext, "dcn_bg_dialog"));
        centerLayout.addView(mRelativeLayout);

        final int progressSize = Util.getInt(context, 30);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so its own root layout parameters are ignored;
        // the 30-unit square params set below define its size.
        View progressView =inflater.inflate(Util.getLayoutId(context, "dcn_layout_progress"), null);
        progressView.setId(progressId);
        LayoutParams plp = new LayoutParams(progressSize, progressSize);
        plp.addRule(RelativeLayout.CENTER_VERTICAL);
        plp.leftMargin = Util.getInt(context, 20);
        progressView.setLayoutParams(plp);
        mRelativeLayout.addView(progressView);
        
        mTextView = new TextView(context);
        mTextView.setTextSize(Util.getTextSize(context, 20));
        mTextView.setTextColor(Color.WHITE);
        mTextView.setSingleLine();
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams tlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tlp.addRule(RelativeLayout.CENTER_VERTICAL);
        tlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The text is tied to both the spinner's right side and the box's right edge, so its width
        // is the space between them; longer text is cut to one line with an ellipsis.
        tlp.addRule(RelativeLayout.RIGHT_OF, progressId);
        mTextView.setLayoutParams(tlp);
        mRelativeLayout.addView(mTextView);
    }
    
    /**
     * 设置为支付页面的尺寸。
     */
    public void setPayType(){
         // Replaces the box's parameters to make it 320 units wide instead of 268, keeping the
         // same height; the centring still applies because it comes from the parent's gravity.
         final int w = Util.getInt(mContext, 320);
         final int h = Util.getInt(mContext, 70);
         mRelativeLayout.setLayoutParams(new LayoutParams(w, h));
    }

    /**
     * 设置提示文字。
     * @param text 设置提示文字。
     */
    public void setText(String text) {
    	// Null or empty text is ignored, so the previous message stays. Four spaces on each side
    	// keep the words away from the spinner and the box edge.
    	if (!TextUtils.isEmpty(text)) {
    		mTextView.setText("    " + text + "    ");
		}
    }
}
