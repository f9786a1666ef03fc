/*
 * One row of a drop-down list (remembered accounts, security questions): one text, with the user
 * icon before it when the row stands for an account.
 */
package com.dorrevik.widget.login;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;

public class UserItem extends LinearLayout {

    private TextView mText;

    public UserItem(Context context, boolean isUser) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        // AbsListView.LayoutParams size the row as a list-view child: the full width and a fixed
        // height from Util.getInt of 50.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, Util.getInt(context, 50)));
        int m = Util.getInt(context, 16);
        // An account row gets a square icon of side m with a left margin of m; any other row
        // starts directly with the text.
        if (isUser) {
            View icon = new View(context);
            icon.setBackgroundResource(Util.getDrawableId(context, "dcn_user"));
            LayoutParams ilp = new LayoutParams(m, m);
            ilp.leftMargin = m;
            addView(icon, ilp);
        }
        mText = new TextView(context);
        // One line, ellipsized at the end, so a long name cannot make the row taller than its
        // fixed height.
        mText.setSingleLine(true);
        mText.setEllipsize(TextUtils.TruncateAt.END);
        mText.setTextSize(Util.getTextSize(context, 18));
        mText.setTextColor(Util.getColor(context, "dcn_title_button_unchoosed"));
        LayoutParams tlp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // The margin is m on both sides, so the text sits m after the icon, or after the left
        // edge, and m from the right edge.
        tlp.leftMargin = m;
        tlp.rightMargin = m;
        addView(mText, tlp);
    }

    /**
     * Only the text can change after construction; whether the icon shows is fixed by isUser.
     */
    public void setText(String text) {
        mText.setText(text);
    }
}
