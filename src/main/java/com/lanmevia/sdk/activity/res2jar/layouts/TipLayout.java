package com.lanmevia.sdk.activity.res2jar.layouts;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevia.sdk.activity.utils.DialogUtils;

public final class TipLayout
{
    public static int tipViewId = 39270;

    public static View createTipView(Activity paramContext)
    {
        LinearLayout localLinearLayout = new LinearLayout(paramContext);
        int padding = DialogUtils.dpToPx(paramContext, 10);
        AbsListView.LayoutParams lp2 =
        new AbsListView.LayoutParams(
        LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
        localLinearLayout.setOrientation(LinearLayout.VERTICAL);
        localLinearLayout.setPadding(padding, 0, padding, padding);
        localLinearLayout.setLayoutParams(lp2);
		TextView localTextView = new TextView(paramContext);
		localTextView.setId(tipViewId);
		LinearLayout.LayoutParams lp1 =new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);		
		localTextView.setLayoutParams(lp1);
		localTextView.setPadding(25, 10, 0, 0);
		localTextView.setTextSize(16);
		localTextView.setTextColor(Color.parseColor("#646464"));
		localLinearLayout.addView(localTextView);
        return localLinearLayout;
    }

}
