/*
 * Shows one message in full: a title bar with a back action, the sender's avatar, the sender
 * beside it with the time beneath, and the content in a framed scrollable box below the avatar.
 * The layout is built once in the constructor; setMsgTO then fills the same views for each
 * message, and setOnBackListener passes the back handler to the title bar.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrevik.to.MsgTO;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkDetailTitle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MsgDetailView extends RelativeLayout
{
    private static final int ID_TITLE = 1001;
    private static final int ID_ICON = 1004;
    /**
     * Shared by all instances and created by the first constructor; getDateStr overwrites its time
     * on each call.
     */
    private static Calendar mCalendar;
    private Context mContext;
    private TextView mTime;
    private TextView mUser;
    private TextView mContent;
    private ImageView mIcon;
    private SdkDetailTitle mDetailTitle;

    public MsgDetailView(Context context)
    {
        super(context);
        mContext = context;
        if (mCalendar == null)
        {
            mCalendar = Calendar.getInstance(Locale.CHINA);
        }
        mDetailTitle = new SdkDetailTitle(context);
        mDetailTitle.setId(ID_TITLE);
        mDetailTitle.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        addView(mDetailTitle);
        mDetailTitle.setTitle("  查看消息");

        mIcon = new ImageView(context);
        mIcon.setId(ID_ICON);
        int iconSize = Util.getInt(context, 72);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.addRule(RelativeLayout.BELOW, ID_TITLE);
        iconParams.leftMargin = Util.getInt(context, 14);
        iconParams.topMargin = Util.getInt(context, 14);
        mIcon.setLayoutParams(iconParams);
        mIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mIcon);

        mUser = new TextView(context);
        // This literal must match the BELOW rule on mTime, which places the time under the sender.
        mUser.setId(1002);
        LayoutParams userParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        userParams.addRule(ALIGN_TOP, ID_ICON);
        userParams.addRule(RelativeLayout.RIGHT_OF, ID_ICON);
        userParams.leftMargin = Util.getInt(context, 14);
        userParams.rightMargin = Util.getInt(context, 14);
        mUser.setLayoutParams(userParams);
        // Up to three lines; a longer sender moves the time down, since mTime is placed below this
        // view.
        mUser.setMaxLines(3);
        mUser.setTextSize(Util.getTextSize(context, 20));
        mUser.setTextColor(Util.getColor(context, "dcn_title_button_unchoosed"));
        addView(mUser);

        mTime = new TextView(context);
        LayoutParams timeParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        timeParams.addRule(RelativeLayout.BELOW, 1002);
        // mTime has no RIGHT_OF rule, so this margin counts from the parent's left edge: margin m
        // plus icon size s plus m again puts it at the sender text's x, as the avatar sits m from
        // the edge and the sender m past the avatar.
        timeParams.leftMargin = userParams.leftMargin * 2 + iconSize;
        timeParams.bottomMargin = Util.getInt(context, 14);
        mTime.setLayoutParams(timeParams);
        mTime.setTextSize(Util.getTextSize(context, 18));
        mTime.setTextColor(Util.getColor(context, "dcn_info_text"));
        addView(mTime);

        // Framed box for the content, below the avatar with the sender's margin on both sides; the
        // ScrollView inside lets content taller than the box scroll.
        RelativeLayout layout = new RelativeLayout(context);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        contentParams.leftMargin = userParams.leftMargin;
        contentParams.rightMargin = contentParams.leftMargin;
        contentParams.topMargin = Util.getInt(context, 25);
        contentParams.bottomMargin = Util.getInt(context, 20);
        contentParams.addRule(RelativeLayout.BELOW, ID_ICON);
        layout.setLayoutParams(contentParams);
        layout.setBackgroundResource(Util.getDrawableId(mContext, "dcn_msg_bg"));
        addView(layout);
        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        mContent = new TextView(context);
        mContent.setTextSize(Util.getTextSize(context, 18));
        mContent.setTextColor(Util.getColor(context, "dcn_title_button_unchoosed"));
        int space = Util.getInt(context, 12);
        mContent.setPadding(space, space, space, space);
        scrollView.addView(mContent);
        layout.addView(scrollView);
    }

    /**
     * A null message is ignored and the previous one stays shown. Unlike the list row, the content
     * keeps the Spanned from Html.fromHtml, so its formatting is shown rather than stripped.
     */
    @SuppressWarnings("deprecation")
	public void setMsgTO(MsgTO to)
    {
        if (to != null)
        {
            // The default avatar shows first, then loadBitmap is asked for the sender's image with
            // the same default as fallback.
            mIcon.setImageBitmap(Util.getUserDefaultIcon(mContext));
            Util.loadBitmap(mContext, mIcon, to.createdAvatar, Util.getUserDefaultIcon(mContext));
            mUser.setText(to.createdByInfo);
            mTime.setText(getDateStr(to.datetimestamp));
            mContent.setText(Html.fromHtml(to.content));
        }
    }

    public void setOnBackListener(OnClickListener l)
    {
        mDetailTitle.setOnBackListener(l);
    }

    /**
     * Same format as the list rows: month-day and 24-hour time, no year.
     */
    private String getDateStr(long time)
    {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        mCalendar.setTimeInMillis(time);
        return simpleDateFormat.format(mCalendar.getTime());
    }
}
