/*
 * Shows a titled consumption-history list. A title bar sits on top, a ListView fed by a
 * ConsumeAdapter fills the space below it, and the ListView shows a centered hint when the adapter
 * has no items. Only the title is kept in a field, for setOnBackListener, so nothing in this class
 * rebuilds the list or adapter after construction.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkDetailTitle;

public class ConsumeHistoryView extends RelativeLayout {

    private SdkDetailTitle mDetailTitle;

    public ConsumeHistoryView(Context context, UserTO user, CallbackListener listener) {
        super(context);
        
        final int ID_TITLE = 1001;
        
        mDetailTitle = new SdkDetailTitle(context);
        mDetailTitle.setId(ID_TITLE);
        mDetailTitle.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, 
                        LayoutParams.WRAP_CONTENT));
        mDetailTitle.setTitle("   消费记录");
        addView(mDetailTitle);
        
        ListView listView = new ListView(context);
        RelativeLayout.LayoutParams lp = 
                new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, 
                        LayoutParams.MATCH_PARENT);
        // The list is anchored under the title through ID_TITLE, which is why the title's id is
        // set first.
        lp.addRule(RelativeLayout.BELOW, ID_TITLE);
        listView.setLayoutParams(lp);
        addView(listView);
        
        listView.setFadingEdgeLength(0);
        // A transparent cache hint keeps the dcn_msg_bg background visible while the list scrolls.
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
        listView.setDivider(context.getResources().getDrawable(
                Util.getDrawableId(context, "dcn_line_listview")));
        listView.setBackgroundResource(Util.getDrawableId(context, "dcn_msg_bg"));
        
        // empty view初始化
        RelativeLayout.LayoutParams lp_empty = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp_empty.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout empty_view = new RelativeLayout(context);
        empty_view.setVisibility(View.VISIBLE);
        TextView empty_hint = new TextView(context);
        empty_hint.setText("暂无相关信息");
        empty_hint.setTextColor(
                Util.getColor(context, "dcn_title_button_unchoosed"));
        empty_hint.setTextSize(Util.getTextSize(getContext(), 18));
        empty_hint.setLayoutParams(lp_empty);
        empty_view.addView(empty_hint);
        RelativeLayout.LayoutParams empty_view_lp = 
                new RelativeLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        empty_view_lp.addRule(RelativeLayout.BELOW, ID_TITLE);
        empty_view_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        empty_view_lp.topMargin = Util.getInt(getContext(), 15);
        empty_view.setLayoutParams(empty_view_lp);
        ((ViewGroup) listView.getParent()).addView(empty_view, 2);
        // From here on, the ListView swaps its own visibility with empty_view depending on whether
        // the adapter is empty.
        listView.setEmptyView(empty_view);
        
        // The adapter calls nextPage() in its own constructor, and its getUri reads user.mid and
        // user.token, so user should be non-null when this view is built.
        ConsumeAdapter adapter = new ConsumeAdapter(context, user, listener);
        listView.setAdapter(adapter);
    }
    
    public void setOnBackListener(OnClickListener l) {
        mDetailTitle.setOnBackListener(l);
    }
}
