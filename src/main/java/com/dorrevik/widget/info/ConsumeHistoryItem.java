/*
 * Builds one consumption-history row in code. Three grey labels are stacked on the left, a value
 * TextView sits to the right of each, and a time text is pinned to the right edge level with the
 * last label, with a spacer underneath. The public setters only fill the value views, so
 * ConsumeAdapter can create a row and then populate it.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;

public class ConsumeHistoryItem extends RelativeLayout {
    
    /**
     * mText1 to mText3 hold the order number, game name and amount, and mText4 holds the time.
     */
    private TextView mText1;
    private TextView mText2;
    private TextView mText3;
    private TextView mText4;
    
    
    public ConsumeHistoryItem(Context context) {
        super(context);
        
        // These ids only need to be unique among this row's children, where the RelativeLayout
        // rules look them up.
        final int ID_1 = 1001;
        final int ID_2 = 1002;
        final int ID_3 = 1003;
        
        // The labels and the first three values share this one size, and only the time uses 16.
        int size = Util.getTextSize(context, 18);
        setBackgroundColor(Util.getColor(context, "dcn_info_bg"));
        
        TextView t01 = new TextView(context);
        t01.setId(ID_1);
        t01.setTextColor(Util.getColor(context, "dcn_title_button_unchoosed"));
        t01.setTextSize(size);
        t01.setText("    订单号：");
        RelativeLayout.LayoutParams lp01 = 
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, 
                        LayoutParams.WRAP_CONTENT);
        // This is the only top margin in the column, because the other labels chain off t01
        // through BELOW rules.
        lp01.topMargin = Util.getInt(context, 12);
        t01.setLayoutParams(lp01);
        addView(t01);
        
        TextView t02 = new TextView(context);
        t02.setId(ID_2);
        t02.setTextColor(Util.getColor(context, "dcn_title_button_unchoosed"));
        t02.setTextSize(size);
        t02.setText("    游戏名称：");
        RelativeLayout.LayoutParams lp02 = 
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, 
                        LayoutParams.WRAP_CONTENT);
        lp02.addRule(RelativeLayout.BELOW, ID_1);
        t02.setLayoutParams(lp02);
        addView(t02);
        
        TextView t03 = new TextView(context);
        t03.setId(ID_3);
        t03.setTextColor(Util.getColor(context, "dcn_title_button_unchoosed"));
        t03.setTextSize(size);
        t03.setText("    消费金额：");
        RelativeLayout.LayoutParams lp03 = 
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, 
                        LayoutParams.WRAP_CONTENT);
        lp03.addRule(RelativeLayout.BELOW, ID_2);
        t03.setLayoutParams(lp03);
        addView(t03);
        
        // This spacer is as tall as the first label's top margin, which gives equal space above
        // and below the three lines.
        View view = new View(context);
        RelativeLayout.LayoutParams lpv = 
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, 
                        lp01.topMargin);
        lpv.addRule(RelativeLayout.BELOW, ID_3);
        view.setLayoutParams(lpv);
        addView(view);
        
        mText1 = new TextView(context);
        RelativeLayout.LayoutParams lpt1 = 
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        // RIGHT_OF and ALIGN_TOP place each value on its label's line, immediately after the
        // label.
        lpt1.addRule(RelativeLayout.RIGHT_OF, ID_1);
        lpt1.addRule(RelativeLayout.ALIGN_TOP, ID_1);
        mText1.setLayoutParams(lpt1);
        mText1.setTextColor(Util.getColor(context, "dcn_title_button_choosed"));
        mText1.setTextSize(size);
        // The order number and game name are single-line and cut with an ellipsis at the end, so a
        // long value stays on one line instead of wrapping into the row below. The amount value
        // has no such limit.
        mText1.setEllipsize(TextUtils.TruncateAt.END);
        mText1.setSingleLine(true);
        addView(mText1);
        
        mText2 = new TextView(context);
        RelativeLayout.LayoutParams lpt2 = 
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        lpt2.addRule(RelativeLayout.RIGHT_OF, ID_2);
        lpt2.addRule(RelativeLayout.ALIGN_TOP, ID_2);
        mText2.setLayoutParams(lpt2);
        mText2.setTextColor(Util.getColor(context, "dcn_title_button_choosed"));
        mText2.setTextSize(size);
        mText2.setSingleLine(true);
        mText2.setEllipsize(TextUtils.TruncateAt.END);
        addView(mText2);
        
        mText3 = new TextView(context);
        RelativeLayout.LayoutParams lpt3 = 
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        lpt3.addRule(RelativeLayout.RIGHT_OF, ID_3);
        lpt3.addRule(RelativeLayout.ALIGN_TOP, ID_3);
        mText3.setLayoutParams(lpt3);
        // The amount alone uses dcn_info_button, which sets it apart from the other two values.
        mText3.setTextColor(Util.getColor(context, "dcn_info_button"));
        mText3.setTextSize(size);
        addView(mText3);
        
        mText4 = new TextView(context);
        RelativeLayout.LayoutParams lpt4 = 
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        // The time sits at the right edge with its bottom aligned to the amount label, and it uses
        // a smaller size (16 against 18).
        lpt4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpt4.addRule(RelativeLayout.ALIGN_BOTTOM, ID_3);
        mText4.setLayoutParams(lpt4);
        mText4.setTextColor(Util.getColor(context, "dcn_info_text"));
        mText4.setTextSize(Util.getTextSize(context, 16));
        addView(mText4); 
    }

    public void setOrderNo(String text) {
        mText1.setText(text);
    }

    public void setGameName(String text) {
        mText2.setText(text);
    }

    public void setAmount(String text) {
        mText3.setText(text);
    }
    
    public void setTime(String text) {
        // Four trailing spaces pad the time away from the right edge, matching the labels' four
        // leading spaces.
        mText4.setText(text + "    ");
    }
}
