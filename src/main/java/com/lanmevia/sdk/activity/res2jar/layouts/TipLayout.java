/*
 * Builds a small vertical block around one empty text view for a tip message; its root params let
 * it serve as a list row. The text view's id comes from the static field, so finding it depends on
 * that field's value when the method runs.
 */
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
    /**
     * Public and not final, so any code can change it. Later calls then use the new id, while
     * views already built keep the old one.
     */
    public static int tipViewId = 39270;

    public static View createTipView(Activity activity)
    {
        LinearLayout root = new LinearLayout(activity);
        int padding = DialogUtils.dpToPx(activity, 10);
        // AbsListView.LayoutParams let the root be used directly as a row of a list view.
        AbsListView.LayoutParams lp2 =
        new AbsListView.LayoutParams(
        LayoutParams.FILL_PARENT,
        LayoutParams.WRAP_CONTENT);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, 0, padding, padding);
        root.setLayoutParams(lp2);
		TextView tipView = new TextView(activity);
		tipView.setId(tipViewId);
		LinearLayout.LayoutParams lp1 =new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);		
		tipView.setLayoutParams(lp1);
		// This padding (25, 10) is in raw pixels, unlike the 10 dp padding on the root.
		tipView.setPadding(25, 10, 0, 0);
		tipView.setTextSize(16);
		tipView.setTextColor(Color.parseColor("#646464"));
		root.addView(tipView);
        return root;
    }

}
