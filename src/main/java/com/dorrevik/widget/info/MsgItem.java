/*
 * Lays out one message row: a fixed-height RelativeLayout inside a FrameLayout, with a vertically
 * centred avatar on the left, the time in the top-right corner, the sender beside the avatar on
 * that same top row, and a two-line content preview under the sender. The setters only set text;
 * the getters expose the avatar and text views so MsgAdapter can load the image and switch bold on
 * or off.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util;

public class MsgItem extends FrameLayout
{
    private TextView mTime;
    private TextView mUser;
    private TextView mContent;
    private ImageView mImageView;
    private Context mContext;

    public MsgItem(Context context)
    {
        super(context);
        mContext = context;
        // Local IDs used only by the rules inside this row.
        int ID_TIME = 1001;
        int ID_ICON = 1002;
        int ID_USER = 1003;
        int height = Util.getInt(context, 100);
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
        addView(layout);
        setBackgroundColor(Util.getColor(mContext, "dcn_info_bg"));
        mImageView = new ImageView(mContext);
        mImageView.setId(ID_ICON);
        int imageSize = Util.getInt(mContext, 72);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
        // Centres the avatar vertically: for a row height of 100 and an icon of 72 the margin is
        // 14. The same value becomes the left margin and the spacing for the time, sender and
        // content.
        iconParams.topMargin = (height - imageSize) / 2;
        iconParams.leftMargin = iconParams.topMargin;
        mImageView.setLayoutParams(iconParams);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        layout.addView(mImageView);

        int behind = Util.getInt(context, 30);
        mTime = new TextView(context);
        mTime.setId(ID_TIME);
        // The time and sender share this fixed height, so both form one top row starting level
        // with the avatar's top.
        RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, behind);
        timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        timeParams.topMargin = iconParams.topMargin;
        timeParams.rightMargin = timeParams.topMargin;
        mTime.setLayoutParams(timeParams);
        mTime.setGravity(Gravity.CENTER);
        mTime.setSingleLine();
        mTime.setTextSize(Util.getTextSize(mContext, 16));
        mTime.setTextColor(Util.getColor(mContext, "dcn_title_button_unchoosed"));
        layout.addView(mTime);

        mUser = new TextView(context);
        mUser.setId(ID_USER);
        // Spans from the avatar to the right edge; the large right margin below keeps room for the
        // time, so a long sender ends in an ellipsis instead of running under it.
        RelativeLayout.LayoutParams userParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, behind);
        userParams.addRule(RelativeLayout.RIGHT_OF, ID_ICON);
        userParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        userParams.topMargin = iconParams.topMargin;
        userParams.leftMargin = userParams.topMargin;
        userParams.rightMargin = Util.getInt(context, 130);
        mUser.setLayoutParams(userParams);
        mUser.setGravity(Gravity.CENTER_VERTICAL);
        mUser.setTextSize(Util.getTextSize(mContext, 20));
        mUser.setTextColor(Util.getColor(mContext, "dcn_title_button_unchoosed"));
        mUser.setSingleLine(true);
        mUser.setEllipsize(TextUtils.TruncateAt.END);
        layout.addView(mUser);

        mContent = new TextView(context);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.RIGHT_OF, ID_ICON);
        contentParams.addRule(RelativeLayout.BELOW, ID_USER);
        contentParams.leftMargin = iconParams.topMargin;
        contentParams.rightMargin = iconParams.topMargin;
        mContent.setLayoutParams(contentParams);
        mContent.setTextSize(Util.getTextSize(mContext, 18));
        mContent.setTextColor(Util.getColor(mContext, "dcn_info_text"));
        // Exactly two lines, so short content takes the same height as long content and rows line
        // up; longer text ends in an ellipsis.
        mContent.setLines(2);
        mContent.setEllipsize(TextUtils.TruncateAt.END);
        layout.addView(mContent);
    }

    public ImageView getImageView()
    {
        return mImageView;
    }

    public void setTime(String time)
    {
        mTime.setText(time);
    }

    public void setUser(String user)
    {
        mUser.setText(user);
    }

    public void setContent(String content)
    {
        mContent.setText(content);
    }

    /**
     * Exposed with getContentTextView so the adapter can set fake bold on the paint for unread
     * messages.
     */
    public TextView getUserTextView()
    {
        return mUser;
    }

    public TextView getContentTextView()
    {
        return mContent;
    }
}
