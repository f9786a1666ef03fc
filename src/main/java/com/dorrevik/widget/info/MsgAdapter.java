/*
 * Supplies an AdapterView with messages read from DatabaseUtil one page at a time, getPs() per
 * page, appending each page to mList. The constructor loads the first page at once; later pages
 * are requested by the footer's next button, and while more pages may exist getView returns that
 * footer as the last row. Each message row is a newly built MsgItem showing the avatar, formatted
 * time, sender and plain-text content, in bold when unread.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.to.MsgTO;
import com.dorrevik.to.MsgsTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.LoadFootItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MsgAdapter extends BaseAdapter
{
    /**
     * Index of the next page to request; it advances only after a non-empty page.
     */
    private int mPn = 0;
    private boolean mIsEnd = false;
    private boolean mIsLoading = false;
    /**
     * Empty until the first non-empty page, then holds the id of the first loaded message and is
     * sent with each later page request.
     */
    private String maxId;
    protected Context mContext;
    private LoadFootItem mFootLoadItem;
    /**
     * Shared by all instances and created by the first constructor; getDateStr resets its time on
     * each call.
     */
    private static Calendar mCalendar;
    private List<MsgTO> mList;
    private DatabaseUtil mDatabaseUtil;
    private static final String TAG = MsgAdapter.class.getSimpleName();

    public MsgAdapter(Context context)
    {
        mContext = context;
        if (mCalendar == null)
        {
            mCalendar = Calendar.getInstance(Locale.CHINA);
        }
        mDatabaseUtil = DatabaseUtil.getInstance(mContext);
        mList = new ArrayList<MsgTO>();
        mFootLoadItem = new LoadFootItem(context);
        mFootLoadItem.setOnNextButtonClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                nextPage();
            }
        });
        nextPage();
    }

    public View createItem(ResTO t)
    {
        MsgTO to = (MsgTO) t;
        MsgItem item = new MsgItem(mContext);
        // The default avatar is set before loadBitmap is asked for the sender's image, and
        // loadBitmap also receives that default.
        item.getImageView().setImageBitmap(Util.getUserDefaultIcon(mContext));
        Util.loadBitmap(mContext, item.getImageView(), to.createdAvatar,
                Util.getUserDefaultIcon(mContext));
        item.setTime(getDateStr(to.datetimestamp));
        item.setUser(to.createdByInfo);
        // Going through Html and then toString drops the markup, leaving plain text for the
        // two-line preview.
        item.setContent(Html.fromHtml(to.content).toString());
        if (to.isRead)
        {
            item.getUserTextView().getPaint().setFakeBoldText(false);
            item.getContentTextView().getPaint().setFakeBoldText(false);
        }
        else
        {
            item.getUserTextView().getPaint().setFakeBoldText(true);
            item.getContentTextView().getPaint().setFakeBoldText(true);
        }
        return item;
    }

    @Override
    public int getCount()
    {
        // one extra row for the load-more footer until the last page is reached
        return mIsEnd ? mList.size() : mList.size() + 1;
    }

    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View convertView2;
        // With 10 messages and more to come getCount is 11, so position 10 gets the footer and 0
        // to 9 get messages; once mIsEnd is set each position is a message.
        if (mIsEnd || position != getCount() - 1)
        {
            MsgTO to = mList.get(position);
            convertView2 = createItem(to);
        }
        else
        {
            convertView2 = mFootLoadItem;
        }
        return convertView2;
    }

    /**
     * Returns null for a position at or past the list size, which includes the footer row.
     */
    public MsgTO getTo(int position)
    {
        MsgTO to = null;
        if (mList != null && mList.size() > position)
        {
            to = mList.get(position);
        }
        return to;
    }

    protected void nextPage()
    {
        if (!mIsLoading)
        {
            mIsLoading = true;
            MsgsTO result = mDatabaseUtil.loadMsgPage(mPn, maxId);
            // A null or empty page ends paging without changing mPn or maxId.
            if (result.msgs != null && result.msgs.size() > 0)
            {
                mList.addAll(result.msgs);
                if (TextUtils.isEmpty(maxId))
                {
                    maxId = new StringBuilder(String.valueOf(mList.get(0).id)).toString();
                }
                mPn++;
                // A full page of 10 means more may follow, so the next button is shown; a page of
                // 7 ends paging. When the total is an exact multiple of 10, the extra request
                // comes back empty and the branch below ends it.
                if (result.msgs.size() != getPs())
                {
                    mIsEnd = true;
                }
                else
                {
                    mFootLoadItem.showNextButton();
                }
            }
            else
            {
                mIsEnd = true;
            }
            // Redraws so the new rows appear and the footer, whose presence getCount derives from
            // mIsEnd, is added or dropped.
            this.notifyDataSetChanged();
            mIsLoading = false;
        }
    }

    public int getPs()
    {
        return 10;
    }

    /**
     * Flags only the messages already in mList, then redraws so every loaded row loses its bold.
     */
    public void setAllMsgRead()
    {
        for (MsgTO msgTO : mList)
        {
            msgTO.isRead = true;
        }
        this.notifyDataSetChanged();
    }

    private String getDateStr(long time)
    {
        // Month and day, then 24-hour time, with no year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        mCalendar.setTimeInMillis(time);
        return simpleDateFormat.format(mCalendar.getTime());
    }
}
