/*
 * The SDK's own activity. It holds the member centre (InfoTitle over the home, messages, games and
 * more tabs; sub-pages stack over a tab and each back button returns to the page it came from), the
 * forum and game zone pages (BbsAndPrefectureLayout) and the recharge dialog (RechargeLayout), and
 * turns the UnionPay plug-in's result into the "com.dj.udpay.finish.success" broadcast. wire() joins
 * the floating menu's buttons to it; checkMsgs() fetches new bulletins into the msg table.
 */
package com.dorrevik;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.data.ResModel;
import com.dorrevik.data.UriHelper;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.floating.MyFloatView;
import com.dorrevik.floating.MyMenuView;
import com.dorrevik.to.MsgTO;
import com.dorrevik.to.MsgsTO;
import com.dorrevik.to.OrderTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util;
import com.dorrevik.widget.info.BindPhoneView;
import com.dorrevik.widget.info.BindQuestionView;
import com.dorrevik.widget.info.ChargeHistoryView;
import com.dorrevik.widget.info.ChooseView;
import com.dorrevik.widget.info.ConsumeHistoryView;
import com.dorrevik.widget.info.FeedbackView;
import com.dorrevik.widget.info.IndexAdapter;
import com.dorrevik.widget.info.InfoTableView;
import com.dorrevik.widget.info.InfoTitle;
import com.dorrevik.widget.info.InfoView;
import com.dorrevik.widget.info.MoreView;
import com.dorrevik.widget.info.MsgAdapter;
import com.dorrevik.widget.info.MsgDetailView;
import com.dorrevik.widget.info.PayPwdView;
import com.dorrevik.widget.info.ProvingQuestionView;
import com.dorrevik.widget.info.ReadAllMsgButton;
import com.dorrevik.widget.info.ResetView;
import com.dorrevik.widget.layout.BbsAndPrefectureLayout;
import com.dorrevik.widget.layout.RechargeLayout;

import java.util.ArrayList;

/**
 * Shows one SDK page chosen by the "page" extra: the forum or zone web page for 5 and 6, the
 * recharge dialog for 4, and otherwise the member centre with tab 0 to 3 selected. In the member
 * centre mStack holds the page views of the current tab; show pushes and displays a page, back
 * pops the top one and redisplays the one beneath, and tab clears the stack and builds a new root.
 * Server calls go through request, which hands accepted answers to an Ok and toasts refusals.
 * Account changes that need proof pass through prove, proved and the bind pages, and each success
 * returns to a reloaded home tab.
 */
public class DorrevikActivity extends Activity {

	public static final String EXTRA_PAGE = "page";
	/** 会员中心的四个标签页，然后是充值、论坛、专区 */
	public static final int PAGE_HOME = 0, PAGE_MSG = 1, PAGE_GAMES = 2, PAGE_MORE = 3, PAGE_RECHARGE = 4,
			PAGE_BBS = 5, PAGE_ZONE = 6;
	/**
	 * Which setting a proof unlocks: the phone binding, the security question or the payment
	 * password; proved maps each one to its edit page.
	 */
	private static final int PROVE_PHONE = 0, PROVE_QUESTION = 1, PROVE_PAY = 2;

	private UserTO mUser;
	/** accountinfo 和 payaccountinfo 的回答 */
	private UserTO mInfo;
	/**
	 * Wallet answer of the last home load, holding the balance and whether a pay password exists;
	 * mInfo and mOrder are set only by load, so the home buttons that read them depend on a
	 * finished load.
	 */
	private OrderTO mOrder;
	/**
	 * Null when the activity shows the forum, zone or recharge page; onConfigurationChanged and
	 * the recharge dialog's dismiss listener use this to tell the modes apart.
	 */
	private InfoTitle mTitle;
	private FrameLayout mPage;
	/**
	 * Pages of the current tab, root first; the last element is the one shown in mPage.
	 */
	private final ArrayList<View> mStack = new ArrayList<View>();
	/**
	 * Shared back handler of the sub-pages; each click pops one page.
	 */
	private final View.OnClickListener mBack = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			back();
		}
	};
	/**
	 * Handed to the history, games and recharge views: member-centre errors toast the server's
	 * message, and other errors toast a network failure notice.
	 */
	private final CallbackListener mListener = new CallbackListener() {
		@Override
		public void onMemberCenterError(DorrevikError error) {
			toast(error.getMErrorMessage());
		}

		@Override
		public void onError(Error error) {
			toast("网络连接失败，请重试...");
		}
	};

	/**
	 * Continuation for request, called only when the answer carries no error.
	 */
	private interface Ok {
		void onOk(ResTO result);
	}

	/** 悬浮菜单的五个按钮打开本页面 */
	public static void wire(Activity activity, MyMenuView menu, Dorrevik dorrevik) {
		menu.setCenterButtonClickListener(opener(activity, dorrevik, PAGE_HOME));
		menu.setMessageButtonClickListener(opener(activity, dorrevik, PAGE_MSG));
		menu.setRechargeButtonClickListener(opener(activity, dorrevik, PAGE_RECHARGE));
		menu.setBbsButtonClickListener(opener(activity, dorrevik, PAGE_BBS));
		menu.setPrefectureButtonClickListener(opener(activity, dorrevik, PAGE_ZONE));
	}

	/**
	 * Each menu button gets its own listener bound to one page constant.
	 */
	private static View.OnClickListener opener(final Activity activity, final Dorrevik dorrevik, final int page) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				open(activity, dorrevik, page);
			}
		};
	}

	private static void open(Activity activity, Dorrevik dorrevik, int page) {
		// The menu window is removed before the activity starts, so it does not stay over the new
		// page.
		dorrevik.hideFloatingMenu();
		activity.startActivity(new Intent(activity, DorrevikActivity.class).putExtra(EXTRA_PAGE, page));
	}

	/** 取当前用户的新公告（lsbulletin，自保存的时间起）存入消息表：有新消息时图标闪烁，菜单显示未读数 */
	public static void checkMsgs(Context context, final MyFloatView icon, final MyMenuView menu) {
		// A stored user is required; user.mid and user.token are read without a check.
		final UserTO user = Util.getUserTO(context);
		final DatabaseUtil db = DatabaseUtil.getInstance(context);
		if (menu != null) {
			// The stored unread count is shown at once, before the network answer arrives.
			menu.setNewMessageNum(db.getUnreadCount(user.mid));
		}
		// Asks only for bulletins newer than the saved timestamp, so each call fetches what
		// arrived since the last save.
		new ResModel(UriHelper.getLsBulletInUri(user.mid, user.token, db.getTimestamp(user.mid)), false,
				new DataCallback<ResTO>() {
					@Override
					public void onSuccess(ResTO result) {
						// saveMsgs returns how many bulletins it stored, and only a non-empty
						// batch makes the icon blink and refreshes the count. Example: an answer
						// with three new bulletins stores three unread rows, blinks the icon and
						// shows the count three higher.
						if (result.errorMsg == null && result.errorCode <= 0
								&& db.saveMsgs(user.mid, ((MsgsTO) result).msgs) > 0) {
							icon.startBlink();
							if (menu != null) {
								menu.setNewMessageNum(db.getUnreadCount(user.mid));
							}
						}
					}

					@Override
					public void onFailure(Throwable error) {
					}
				}).load();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUser = Util.getUserTO(this);
		// A missing extra opens the home tab.
		int page = getIntent().getIntExtra(EXTRA_PAGE, PAGE_HOME);
		// Relies on PAGE_BBS and PAGE_ZONE being the two highest constants: 5 opens the forum URL
		// and 6 the zone URL.
		if (page >= PAGE_BBS) {
			boolean bbs = page == PAGE_BBS;
			setContentView(new BbsAndPrefectureLayout(this, bbs ? mUser.forum_url : mUser.channel_url, bbs ? "游戏论坛" : "游戏专区"));
		} else if (page == PAGE_RECHARGE) {
			// No content view is set here, so the recharge dialog is the whole page; because
			// mTitle stays null, dismissing the dialog finishes the activity.
			recharge();
		} else {
			LinearLayout root = new LinearLayout(this);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setBackgroundColor(Util.getColor(this, "dcn_info_bg"));
			mTitle = new InfoTitle(this);
			root.addView(mTitle);
			mPage = new FrameLayout(this);
			root.addView(mPage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			// Title buttons 0 to 3 map directly to the page constants of the same value.
			for (int i = PAGE_HOME; i <= PAGE_MORE; i++) {
				final int tab = i;
				mTitle.setOnClickListener(i, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tab(tab);
					}
				});
			}
			setContentView(root);
			// page is 0 to 3 here, because 4 to 6 took the branches above.
			tab(page);
		}
	}

	/** 银联插件的支付结果 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a "success" result, in any letter case, sends the broadcast; any other result or a
		// null intent sends nothing.
		if (data != null && "success".equalsIgnoreCase(data.getStringExtra("pay_result"))) {
			sendBroadcast(new Intent("com.dj.udpay.finish.success"));
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only the member centre has a title to reorient.
		if (mTitle != null) {
			orient();
		}
	}

	@Override
	public void onBackPressed() {
		// With only the tab root left, back leaves the activity; otherwise it returns to the page
		// beneath.
		if (mStack.size() > 1) {
			back();
		} else {
			super.onBackPressed();
		}
	}

	private void tab(int tab) {
		mTitle.setPosition(tab);
		// Switching tabs drops every sub-page, and a new root view is built each time, so the home
		// data reload on every visit.
		mStack.clear();
		show(tab == PAGE_HOME ? home() : tab == PAGE_MSG ? msgs() : tab == PAGE_GAMES ? games() : more());
		orient();
	}

	private void orient() {
		boolean port = Util.isPortrait(this);
		if (port) {
			mTitle.onPort();
		} else {
			mTitle.onLand();
		}
		// Of the tab roots, only home() returns an InfoView, so only home changes its layout with
		// orientation. Index 0 exists because tab pushes a root before calling orient.
		if (mStack.get(0) instanceof InfoView) {
			InfoView info = (InfoView) mStack.get(0);
			if (port) {
				info.onPort();
			} else {
				info.onLand();
			}
		}
	}

	private void show(View page) {
		mStack.add(page);
		mPage.removeAllViews();
		mPage.addView(page);
	}

	private void back() {
		// Needs at least two pages. It drops the top page, then removes the page beneath and
		// passes it to show, which adds it back and displays it. Example: [home, reset] becomes
		// [home] with home displayed.
		mStack.remove(mStack.size() - 1);
		show(mStack.remove(mStack.size() - 1));
	}

	private void toast(String msg) {
		Util.showToast(this, msg);
	}

	/** 成功后提示并回到首页（重新加载资料） */
	private void done(String msg) {
		toast(msg);
		// Rebuilding the home tab clears the stack and reloads the account, so the new binding
		// state appears.
		tab(PAGE_HOME);
	}

	/** 请求成功交给 ok；拒绝和连接失败提示原因，有 retry 时显示重试 */
	private void request(Uri uri, final Ok ok, final InfoView retry) {
		new ResModel(uri, false, new DataCallback<ResTO>() {
			@Override
			public void onSuccess(ResTO result) {
				// Any error message, or a code above zero, counts as a refusal; a code of zero or
				// below with no message is accepted.
				if (result.errorMsg == null && result.errorCode <= 0) {
					ok.onOk(result);
				} else {
					// An empty refusal message is replaced by a generic "operation failed" prompt.
					fail(TextUtils.isEmpty(result.errorMsg) ? "操作失败，请重试..." : result.errorMsg);
				}
			}

			@Override
			public void onFailure(Throwable error) {
				fail("网络连接失败，请重试...");
			}

			private void fail(String msg) {
				toast(msg);
				// Only the home load passes a retry view; the form pages pass null and just toast.
				if (retry != null) {
					retry.showRetry();
				}
			}
		}).load();
	}

	private View home() {
		final InfoView info = new InfoView(this);
		final InfoTableView table = info.getInfoTableView();
		// Labels that do not depend on account data are set now; load sets the others once both
		// answers arrive.
		table.getItem11().setButtonText("修改密码");
		table.getItem31().setButtonText("充值记录");
		table.getItem32().setButtonText("消费记录");
		table.getItem11().setOnButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resetPwd();
			}
		});
		table.getItem12().setOnButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Changing a bound phone needs proof first; an account with no phone goes straight
				// to binding.
				if (mInfo.isBindMobile) {
					prove(PROVE_PHONE);
				} else {
					bindPhone(false);
				}
			}
		});
		table.getItem21().setOnButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(mInfo.question)) {
					bindQuestion(false);
				} else {
					prove(PROVE_QUESTION);
				}
			}
		});
		table.getItem22().setOnButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An existing pay password must be proven before it can be changed; otherwise it
				// is set directly.
				if (mOrder.havaPayPassword) {
					prove(PROVE_PAY);
				} else {
					payPwd();
				}
			}
		});
		table.getItem31().setOnButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChargeHistoryView history = new ChargeHistoryView(DorrevikActivity.this, mUser, mListener);
				history.setOnBackListener(mBack);
				show(history);
			}
		});
		table.getItem32().setOnButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ConsumeHistoryView history = new ConsumeHistoryView(DorrevikActivity.this, mUser, mListener);
				history.setOnBackListener(mBack);
				show(history);
			}
		});
		info.getPayButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recharge();
			}
		});
		info.setOnRetryButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				load(info);
			}
		});
		// Loading starts before the view is returned and attached; the callbacks update it later
		// on the main thread.
		load(info);
		return info;
	}

	private void load(final InfoView info) {
		info.showLoading();
		// Two chained requests, account info and then wallet; the info appears only after both
		// succeed, and a failure in either shows the retry button.
		request(UriHelper.getUserInfoUri(mUser.mid, mUser.token), new Ok() {
			@Override
			public void onOk(ResTO user) {
				mInfo = (UserTO) user;
				request(UriHelper.getWallerMoneyUri(mUser.mid, mUser.token), new Ok() {
					@Override
					public void onOk(ResTO order) {
						mOrder = (OrderTO) order;
						info.setUser(mInfo.nickName);
						info.setId(String.valueOf(mInfo.mid));
						info.setTime(mInfo.lastLoginTimeStr);
						info.setBalance(mOrder.walletMoney);
						Util.loadBitmap(DorrevikActivity.this, info.getImageView(), mInfo.icon,
								Util.getUserDefaultIcon(DorrevikActivity.this));
						InfoTableView table = info.getInfoTableView();
						// A bound phone shows its number with a change label; an unbound one shows
						// a bind label.
						table.getItem12().setButtonText(mInfo.isBindMobile ? mInfo.memberNum + " 更换" : "立即绑定");
						table.getItem21().setButtonText(TextUtils.isEmpty(mInfo.question) ? "设置密保" : "修改密保");
						table.getItem22().setButtonText(mOrder.havaPayPassword ? "修改支付密码" : "设置支付密码");
						info.showInfo();
					}
				}, info);
			}
		}, info);
	}

	private void resetPwd() {
		final ResetView reset = new ResetView(this);
		reset.setOnBackListener(mBack);
		reset.setOnButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(reset.getOldPwd())) {
					toast("请输入旧密码");
				} else if (reset.getNewPwd().length() < 6) {
					toast("请输入6-16位新密码");
				} else {
					request(UriHelper.getResetPasswordUri(mUser.mid, mUser.token, reset.getOldPwd(), reset.getNewPwd()),
							new Ok() {
								@Override
								public void onOk(ResTO r) {
									done("密码修改成功");
								}
							}, null);
				}
			}
		});
		show(reset);
	}

	/** 获取验证码：已绑定的手机（换绑、验证）或要绑定的手机 */
	private void code(final BindPhoneView page, final boolean bound) {
		page.setOnBackListener(mBack);
		page.setProvingListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = page.getPhone();
				// Only the length is checked, so any 11-character input is sent.
				if (phone.length() != 11) {
					toast("请输入正确的手机号码");
				} else {
					// bound picks a code for the phone already on the account, used when proving,
					// rather than a code for a new number.
					request(bound ? UriHelper.getBindedPhoneCodeUri(mUser.mid, phone)
							: UriHelper.getPhoneCodeUri(mUser.mid, phone, mUser.token), new Ok() {
						@Override
						public void onOk(ResTO r) {
							toast("验证码已发送，请注意查收");
							// After a successful send, the send button stays disabled for 60000
							// ms, one minute; the re-enable runs from the page's own message
							// queue.
							page.setProvingAble(false);
							page.postDelayed(new Runnable() {
								@Override
								public void run() {
									page.setProvingAble(true);
								}
							}, 60000);
						}
					}, null);
				}
			}
		});
		show(page);
	}

	private void bindPhone(boolean change) {
		final BindPhoneView page = new BindPhoneView(this);
		if (change) {
			page.showChange();
		} else {
			page.showBind();
		}
		// change only switches labels; both modes submit the code with the same request.
		page.setOnButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(page.getCode())) {
					toast("请输入验证码");
				} else {
					request(UriHelper.getBindPhoneUri(mUser.mid, mUser.token, page.getCode()), new Ok() {
						@Override
						public void onOk(ResTO r) {
							done("手机号码绑定成功");
						}
					}, null);
				}
			}
		});
		// code adds the send-code and back handlers and pushes the page.
		code(page, false);
	}

	private void bindQuestion(boolean change) {
		final BindQuestionView page = new BindQuestionView(this);
		if (change) {
			page.showChange();
		} else {
			page.showBind();
		}
		page.setOnBackListener(mBack);
		page.setOnButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Answers shorter than 3 characters are refused before any request.
				if (page.getAnswer().length() < 3) {
					toast("请输入3-16位密保答案");
				} else {
					request(UriHelper.getBindQuestionUri(mUser.mid, mUser.token, page.getQuestin(), page.getAnswer()),
							new Ok() {
								@Override
								public void onOk(ResTO r) {
									done("密保问题设置成功");
								}
							}, null);
				}
			}
		});
		show(page);
	}

	private void payPwd() {
		final PayPwdView page = new PayPwdView(this);
		page.setOnBackListener(mBack);
		page.setOnButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pwd = page.getPwd();
				if (pwd.length() < 6) {
					toast("请输入6-12位支付密码");
				} else {
					request(UriHelper.getSetPayPasswordUri(mUser.mid, mUser.token, pwd), new Ok() {
						@Override
						public void onOk(ResTO r) {
							done("支付密码设置成功");
						}
					}, null);
				}
			}
		});
		show(page);
	}

	/** 修改前先验证：手机和密保都有时让用户选择 */
	private void prove(final int what) {
		// With both methods available the user picks one, with one it is used directly, and with
		// none the edit page opens without proof. Example: a phone bound and no question gives
		// prove(what, true).
		boolean phone = mInfo.isBindMobile;
		boolean question = !TextUtils.isEmpty(mInfo.question);
		if (phone && question) {
			final ChooseView choose = new ChooseView(this);
			if (what == PROVE_PHONE) {
				choose.showPhone();
			} else if (what == PROVE_QUESTION) {
				choose.showQusetion();
			} else {
				choose.showPayPwd();
			}
			choose.setPhone(mInfo.memberNum);
			choose.setQuestion(mInfo.question);
			choose.setOnBackListener(mBack);
			choose.setOnButtonListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// isPhone gives the method selected on the choice page.
					prove(what, choose.isPhone());
				}
			});
			show(choose);
		} else if (phone || question) {
			prove(what, phone);
		} else {
			proved(what);
		}
	}

	private void prove(final int what, boolean byPhone) {
		if (byPhone) {
			final BindPhoneView page = new BindPhoneView(this);
			if (what == PROVE_PHONE) {
				page.showPhoneProving();
			} else if (what == PROVE_QUESTION) {
				page.showQuestionProving();
			} else {
				page.showPayPwdProving();
			}
			page.setOnButtonListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (TextUtils.isEmpty(page.getCode())) {
						toast("请输入验证码");
					} else {
						// Phone proof uses this endpoint whatever is being changed, passing the
						// code with a null answer.
						request(UriHelper.getChangePhoneProvingUri(mUser.mid, null, page.getCode()), new Ok() {
							@Override
							public void onOk(ResTO r) {
								proved(what);
							}
						}, null);
					}
				}
			});
			code(page, true);
		} else {
			final ProvingQuestionView page = new ProvingQuestionView(this);
			page.setQuestion(mInfo.question);
			if (what == PROVE_PAY) {
				page.showChangePayPwd();
			} else {
				page.showChangeQuestion();
			}
			page.setOnBackListener(mBack);
			page.setOnButtonListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String answer = page.getAnswer();
					if (TextUtils.isEmpty(answer)) {
						toast("请输入密保答案");
					} else {
						// Question proof picks the endpoint by what: the pay-password check, the
						// question check, or the phone-change check with the answer and no code.
						// Example: PROVE_PHONE on an account with only a question takes the third
						// endpoint.
						request(what == PROVE_PAY ? UriHelper.getVerifyPayPasswordUri(mUser.mid, mUser.token, answer, "")
								: what == PROVE_QUESTION ? UriHelper.getVerifyQuestionUri(mUser.mid, mUser.token, answer)
										: UriHelper.getChangePhoneProvingUri(mUser.mid, answer, null), new Ok() {
							@Override
							public void onOk(ResTO r) {
								proved(what);
							}
						}, null);
					}
				}
			});
			show(page);
		}
	}

	private void proved(int what) {
		if (what == PROVE_PHONE) {
			bindPhone(true);
		} else if (what == PROVE_QUESTION) {
			bindQuestion(true);
		} else {
			payPwd();
		}
	}

	private View msgs() {
		final long mid = mUser.mid;
		final DatabaseUtil db = DatabaseUtil.getInstance(this);
		LinearLayout page = new LinearLayout(this);
		page.setOrientation(LinearLayout.VERTICAL);
		final ReadAllMsgButton all = new ReadAllMsgButton(this);
		// The read-all button is enabled only while the stored unread count is above zero.
		all.setButtonEnable(db.getUnreadCount(mid) > 0);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.RIGHT;
		int m = Util.getInt(this, 10);
		lp.setMargins(m, m, m, m);
		page.addView(all, lp);
		final MsgAdapter adapter = new MsgAdapter(this);
		all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// -1 marks every message of this user as read; the adapter and the button are then
				// updated to match.
				db.setMsgRead(mid, -1);
				adapter.setAllMsgRead();
				all.setButtonEnable(false);
			}
		});
		ListView list = new ListView(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MsgTO msg = adapter.getTo(position);
				// A null item means the position has no message, and the click does nothing.
				if (msg != null) {
					// Marks the message read both in the table and in the adapter's object, then
					// sets the button from the fresh count before opening the detail page.
					db.setMsgRead(mid, msg.id);
					msg.isRead = true;
					adapter.notifyDataSetChanged();
					all.setButtonEnable(db.getUnreadCount(mid) > 0);
					MsgDetailView detail = new MsgDetailView(DorrevikActivity.this);
					detail.setMsgTO(msg);
					detail.setOnBackListener(mBack);
					show(detail);
				}
			}
		});
		page.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return page;
	}

	private View games() {
		ListView list = new ListView(this);
		list.setAdapter(new IndexAdapter(this, mUser, mListener));
		return list;
	}

	private View more() {
		MoreView more = new MoreView(this);
		more.setOnButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final FeedbackView feedback = new FeedbackView(DorrevikActivity.this);
				feedback.setOnBackListener(mBack);
				feedback.setOnSendListener(new View.OnClickListener() {
					@Override
					public void onClick(View x) {
						// Empty or whitespace-only feedback is refused before any request.
						String text = feedback.getFreedbackText().trim();
						if (text.length() == 0) {
							toast("请输入您的反馈内容");
						} else {
							request(UriHelper.getFreedbackUri(mUser.mid, mUser.token, text), new Ok() {
								@Override
								public void onOk(ResTO r) {
									toast("反馈已提交，感谢您的支持！");
									// After sending, it returns from the feedback page to the more
									// page.
									back();
								}
							}, null);
						}
					}
				});
				show(feedback);
			}
		});
		return more;
	}

	/** 充值对话框：从菜单打开时关闭即结束本页面，从首页打开时关闭后刷新首页 */
	private void recharge() {
		Dialog dialog = new Dialog(this, Util.getStyleId(this, "dcn_dialog_waiting"));
		RechargeLayout recharge = new RechargeLayout(this, dialog, mListener);
		dialog.setContentView(recharge);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				// A null mTitle means the activity was opened for recharge alone, so it finishes;
				// in the member centre the home tab is rebuilt to show the new balance.
				if (mTitle == null) {
					finish();
				} else {
					tab(PAGE_HOME);
				}
			}
		});
		dialog.show();
		// onShow is called after the dialog has been shown.
		recharge.onShow();
	}
}
