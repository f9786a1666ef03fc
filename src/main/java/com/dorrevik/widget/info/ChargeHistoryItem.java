/*
 * Builds one charge-history row in code. Three grey labels are stacked down the left, a value
 * TextView sits to the right of each label, and a time text is pinned to the right edge level with
 * the last label, with a spacer below. The setters only write into the value views, so a row can
 * be created first and filled afterwards.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;

public class ChargeHistoryItem extends RelativeLayout {
    
    /**
     * mText0 to mText2 hold the order number, amount and pay channel values, and mText3 holds the
     * time.
     */
    private TextView mText0;
    private TextView mText1;
    private TextView mText2;
    private TextView mText3;
    
    
    public ChargeHistoryItem(Context context) {
        super(context);
        
        // These ids only need to be unique among this row's children, because the RelativeLayout
        // rules below look them up among siblings.
        final int ID_0 = 1000;
        final int ID_1 = 1001;
        final int ID_2 = 1002;
        
        int size = Util.getTextSize(context, 18);
        setBackgroundColor(Util.getColor(context, "dcn_info_bg"));
        
        TextView t00 = new TextView(context);
        t00.setId(ID_0);
        t00.setTextColor(Util.getColor(context, "dcn_title_button_unchoosed"));
        t00.setTextSize(size);
        t00.setText("    订单号：");
        RelativeLayout.LayoutParams lp00 = 
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, 
                        LayoutParams.WRAP_CONTENT);
        // Only the first label gets a top margin, and the others hang off it through BELOW rules,
        // so this margin shifts the whole column.
        lp00.topMargin = Util.getInt(context, 12);
        t00.setLayoutParams(lp00);
        addView(t00);
        
        TextView t01 = new TextView(context);
        t01.setId(ID_1);
        t01.setTextColor(Util.getColor(context, "dcn_title_button_unchoosed"));
        t01.setTextSize(size);
        t01.setText("    充值金额：");
        RelativeLayout.LayoutParams lp01 = 
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, 
                        LayoutParams.WRAP_CONTENT);
        lp01.addRule(RelativeLayout.BELOW, ID_0);
        t01.setLayoutParams(lp01);
        addView(t01);
        
        TextView t02 = new TextView(context);
        t02.setId(ID_2);
        t02.setTextColor(Util.getColor(context, "dcn_title_button_unchoosed"));
        t02.setTextSize(size);
        t02.setText("    充值方式：");
        RelativeLayout.LayoutParams lp02 = 
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, 
                        LayoutParams.WRAP_CONTENT);
        lp02.addRule(RelativeLayout.BELOW, ID_1);
        t02.setLayoutParams(lp02);
        addView(t02);
        
        // This empty spacer reuses lp00.topMargin as its height, so the row has the same gap below
        // the last label as above the first.
        View view = new View(context);
        RelativeLayout.LayoutParams lpv = 
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, 
                        lp00.topMargin);
        lpv.addRule(RelativeLayout.BELOW, ID_2);
        view.setLayoutParams(lpv);
        addView(view);
        
        mText0 = new TextView(context);
        RelativeLayout.LayoutParams lpt0 = 
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        // RIGHT_OF plus ALIGN_TOP puts each value on its label's line, right after the label, so
        // each rule needs the label's id as its anchor.
        lpt0.addRule(RelativeLayout.RIGHT_OF, ID_0);
        lpt0.addRule(RelativeLayout.ALIGN_TOP, ID_0);
        mText0.setLayoutParams(lpt0);
        mText0.setTextColor(Util.getColor(context, "dcn_title_button_choosed"));
        mText0.setTextSize(size);
        addView(mText0);
        
        mText1 = new TextView(context);
        RelativeLayout.LayoutParams lpt1 = 
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        lpt1.addRule(RelativeLayout.RIGHT_OF, ID_1);
        lpt1.addRule(RelativeLayout.ALIGN_TOP, ID_1);
        mText1.setLayoutParams(lpt1);
        // Only the amount value takes the dcn_info_button color, while the order number and
        // channel share dcn_title_button_choosed.
        mText1.setTextColor(Util.getColor(context, "dcn_info_button"));
        mText1.setTextSize(size);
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
        addView(mText2);
        
        mText3 = new TextView(context);
        RelativeLayout.LayoutParams lpt4 = 
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
        // The time sits at the right edge with its bottom lined up with the pay-channel label, and
        // it uses a smaller text size (16 against 18).
        lpt4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpt4.addRule(RelativeLayout.ALIGN_BOTTOM, ID_2);
        mText3.setLayoutParams(lpt4);
        mText3.setTextColor(Util.getColor(context, "dcn_info_text"));
        mText3.setTextSize(Util.getTextSize(context, 16));
        addView(mText3); 
    }

    public void setOrderNo(String text) {
        mText0.setText(text);
    }

    public void setAmount(String text) {
        mText1.setText(text);
    }

    public void setPayChannel(String text) {
        mText2.setText(text);
    }

    public void setTime(String text) {
        // Four trailing spaces keep the time off the right edge, mirroring the four leading spaces
        // in the labels.
        mText3.setText(text + "    ");
    }
}
