/*
 * Turns paged game listings into list rows. getUri builds each page request from the user's token,
 * the page number and the page size. createItem fills an IndexItem from one GameTO and gives it an
 * install button that opens the game's URL.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dorrevik.CallbackListener;
import com.dorrevik.data.UriHelper;
import com.dorrevik.to.GameTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util;

public class IndexAdapter extends ResAdapter {
	private UserTO mUser;

	public IndexAdapter(Context context, UserTO user, CallbackListener listener) {
		super(context, listener);
		// getUri reads mUser.token, so the user is stored before paging starts.
		mUser = user;
		nextPage();
	}

	@Override
	public Uri getUri(int pn, int ps) {

		return UriHelper.getIndexUri(mUser.token, pn, ps);
	}

	@Override
	public View createItem(ResTO to) {
		final GameTO game = (GameTO) to;
		IndexItem item = new IndexItem(mContext);
		// The default icon shows at once and is also passed to loadBitmap as its fallback.
		item.getImageView().setImageBitmap(Util.getGameDefaultIcon(mContext));
		Util.loadBitmap(mContext, item.getImageView(), game.logo, Util.getGameDefaultIcon(mContext));
		item.setSize(game.size);
		item.setName(game.gameName);
		item.setDesc(game.description);
		item.setVersion(game.version);
		try{
			// star arrives as text. "3" gives 3, while null or non-numeric text throws and falls
			// back to 0.
			item.setStar(Integer.parseInt(game.star));
		}catch(Exception e){
			item.setStar(0);
		}
		item.setOnButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no URL the click does nothing; otherwise the URL is opened with
				// ACTION_VIEW.
				if (!TextUtils.isEmpty(game.url)) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(game.url));
					mContext.startActivity(intent);
				}
			}
		});
		return item;
	}

}
