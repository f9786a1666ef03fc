/*
 * User-name field of the login page (twin of widget.info.BindQuestionEditText): an SdkEditText and,
 * on its right, the arrow that opens the drop-down of remembered accounts (the page holds the list).
 */
package com.dorrevik.widget.login;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkEditText;

public class LonginUserEditText extends RelativeLayout {

    /**
     * Id of the arrow box, which the text field's LEFT_OF rule refers to; the text field itself
     * gets no id.
     */
    private static final int ID_OPEN = 1002;
    private Context mContext;
    private SdkEditText mText;
    private RelativeLayout mOpenClick;
    private View mOpen;

    public LonginUserEditText(Context context) {
        super(context);
        mContext = context;
        setGravity(Gravity.CENTER_VERTICAL);
        initOpen();
        initText();
    }

    private void initOpen() {
        mOpenClick = new RelativeLayout(mContext);
        mOpenClick.setId(ID_OPEN);
        // mHigth is used as the box's width; the box's height fills this layout.
        int mHigth = Util.getInt(mContext, 50);
        LayoutParams lp = new LayoutParams(mHigth, LayoutParams.FILL_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mOpenClick.setLayoutParams(lp);
        mOpenClick.setGravity(Gravity.CENTER);
        addView(mOpenClick);

        int w = Util.getInt(mContext, 16);
        mOpen = new View(mContext);
        // The arrow starts hidden until setOpenVisibility(true), but the box around it stays
        // visible and keeps its width, so the right-hand area still takes clicks.
        mOpen.setVisibility(View.GONE);
        mOpen.setLayoutParams(new LayoutParams(w, w));
        mOpenClick.addView(mOpen);
        // Gives the arrow its closed-state picture so it has a background before any outside
        // setOpened call.
        setOpened(false);
    }

    private void initText() {
        mText = new SdkEditText(mContext);
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The text field fills the width left of the fixed-width box, so its text never runs under
        // the arrow.
        lp.addRule(RelativeLayout.LEFT_OF, ID_OPEN);
        mText.setLayoutParams(lp);
        addView(mText);
        mText.setIcon(Util.getDrawableId(mContext, "dcn_user"));
        mText.setHint("请输入用户名");
    }

    /** 点击右侧箭头（打开/收起帐号列表）。 */
    public void setOnOpenListener(OnClickListener l) {
        // The listener is on the whole box rather than the small arrow view, so the tap target is
        // the full box and it still fires while the arrow is GONE.
        mOpenClick.setOnClickListener(l);
    }

    public void setOpened(boolean is) {
        // true shows the hide picture for an open list and false the open picture; this changes
        // only the background and leaves visibility to setOpenVisibility.
        mOpen.setBackgroundResource(Util.getDrawableId(mContext, is ? "dcn_hide_user" : "dcn_open_user"));
    }

    public void setOpenVisibility(boolean is) {
        mOpen.setVisibility(is ? View.VISIBLE : View.GONE);
    }

    public SdkEditText getSdkEditText() {
        // Callers read and set the user name through this field.
        return mText;
    }
}
