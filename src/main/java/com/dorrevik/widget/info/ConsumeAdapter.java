/*
 * Pages a user's consumption history. getUri builds each page request from the user's mid and
 * token, createItem maps each OrderTO to a ConsumeHistoryItem, and onError hands failures to the
 * callback listener when one is set.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.dorrevik.CallbackListener;
import com.dorrevik.DorrevikError;
import com.dorrevik.data.UriHelper;
import com.dorrevik.to.OrderTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;

public class ConsumeAdapter extends ResAdapter {

    private UserTO mUser;
    private CallbackListener mListener;
    

    public ConsumeAdapter(Context context, UserTO user, CallbackListener listener) {
        super(context, listener);
        mUser = user;
        mListener = listener;
        // The fields are assigned first because nextPage() runs inside the constructor, so
        // anything it calls already sees the user and listener.
        nextPage();
    }

    @Override
    public Uri getUri(int pn, int ps) {
        return UriHelper.getConsumeHistoryUri(mUser.mid, mUser.token, pn, ps);
    }

    @Override
    public View createItem(ResTO t) {
        OrderTO to = (OrderTO) t;
        ConsumeHistoryItem item = new ConsumeHistoryItem(mContext);
        item.setOrderNo(to.orderNo);
        item.setGameName(to.appName);
        // For example, walletMoney 50 and moneyAct 5 give "50乐豆（5元）".
        item.setAmount(to.walletMoney + "乐豆（" + to.moneyAct + "元）");
        item.setTime(to.time);
        return item;
    }

    @Override
    protected void onError(int code, String msg) {
        if (mListener != null) {
            mListener.onMemberCenterError(new DorrevikError(code, msg));
        }
    }
}
