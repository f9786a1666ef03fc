/*
 * The login dialog's content: the login page (user name with a drop-down of the accounts stored in
 * the user table, password, login, forgot password) and the password-recovery pages
 * GetbackProving -> GetbackChoose -> GetbackPhone / GetbackQuestion -> GetbackRest -> login.
 */
package com.dorrevik.widget.login;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.CallbackListener;
import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.data.ResModel;
import com.dorrevik.data.UriHelper;
import com.dorrevik.db.DBHelper;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a fixed 460 x 300 column: a title and mGroup, whose single child show() swaps. All pages
 * are built once in the constructor and reused, so typed text survives page changes. Every server
 * call goes through request(), which shows the shared loading dialog, and a Request subclass that
 * closes it and branches on the answer. mFind, set by the first recovery step, is read by every
 * later step, which is only reachable after that lookup succeeded.
 */
public class LoginLayout extends FrameLayout {

    /**
     * Ids used by the RelativeLayout rules of the login page.
     */
    private static final int ID_USER = 1001;
    private static final int ID_LINE = 1002;

    private Context mContext;
    private Dialog mDialog;
    private CallbackListener mListener;
    private TextView mTitle;
    private RelativeLayout mGroup;
    private RelativeLayout mLogin;
    private LonginUserEditText mUser;
    private SdkEditText mPwd;
    private ListView mList;
    private GetbackProving mProving;
    private GetbackChoose mChoose;
    private GetbackPhone mPhone;
    private GetbackQuestion mQuestion;
    private GetbackRest mRest;
    /**
     * The verification page (phone or question) that led to the reset page, so the reset page's
     * back button returns there; set in verify only on success.
     */
    private View mProvedBy;
    private LoadingDialog mProgress;
    /** 找回密码的账号（quesFindPsw_1 的结果） */
    private UserTO mFind;

    public LoginLayout(Context context, Dialog dialog, CallbackListener listener) {
        super(context);
        mContext = context;
        mDialog = dialog;
        mListener = listener;
        // One loading dialog shared by every request.
        mProgress = new LoadingDialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LayoutParams(Util.getInt(context, 460), Util.getInt(context, 300)));
        addView(layout);
        mTitle = new TextView(context);
        mTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getInt(context, 50)));
        mTitle.setGravity(Gravity.CENTER_VERTICAL);
        mTitle.setPadding(Util.getInt(context, 32), 0, 0, 0);
        mTitle.setTextSize(Util.getTextSize(context, 24));
        mTitle.setBackgroundResource(Util.getDrawableId(context, "dcn_login_title_bg"));
        layout.addView(mTitle);
        mGroup = new RelativeLayout(context);
        mGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Util.getInt(context, 250)));
        mGroup.setBackgroundResource(Util.getDrawableId(context, "dcn_login_group"));
        layout.addView(mGroup);
        initLogin();
        initGetback();
        // Both page sets exist before the first page is shown; show also sets the title text.
        show(mLogin);
    }

    private void initLogin() {
        Context c = mContext;
        int w = Util.getInt(c, 380);
        int h = Util.getInt(c, 50);
        mLogin = new RelativeLayout(c);
        mUser = new LonginUserEditText(c);
        mUser.setId(ID_USER);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.topMargin = Util.getInt(c, 30);
        mUser.setLayoutParams(lp);
        mUser.setBackgroundResource(Util.getDrawableId(c, "dcn_edit_up"));
        // Account names of up to 100 characters are accepted.
        mUser.getSdkEditText().setMaxLength(100);
        mLogin.addView(mUser);

        View line = new View(c);
        line.setId(ID_LINE);
        lp = new RelativeLayout.LayoutParams(w, Util.getInt(c, 1));
        lp.addRule(RelativeLayout.BELOW, ID_USER);
        lp.addRule(RelativeLayout.ALIGN_LEFT, ID_USER);
        line.setLayoutParams(lp);
        line.setBackgroundColor(Util.getColor(c, "dcn_login_line"));
        mLogin.addView(line);

        mPwd = new SdkEditText(c);
        lp = new RelativeLayout.LayoutParams(w, h);
        lp.addRule(RelativeLayout.BELOW, ID_LINE);
        lp.addRule(RelativeLayout.ALIGN_LEFT, ID_USER);
        mPwd.setLayoutParams(lp);
        mPwd.setBackgroundResource(Util.getDrawableId(c, "dcn_edit_down"));
        mPwd.setIcon(Util.getDrawableId(c, "dcn_password"));
        mPwd.setHint("请输入密码");
        // Passwords are limited to 16 characters.
        mPwd.setMaxLength(16);
        mPwd.setPasswordType();
        mLogin.addView(mPwd);

        Button forgot = button("忘记密码", false);
        mLogin.addView(forgot);
        Button login = button("登  录", true);
        mLogin.addView(login);

        // Stored account names, most recent login first, read once while the layout is built; a
        // login made through this dialog does not add to this list.
        final List<String> names = new ArrayList<String>();
        // The query runs on the thread that builds the layout, and the cursor and database are
        // closed right after reading.
        SQLiteDatabase db = new DBHelper(c).getReadableDatabase();
        Cursor cursor = db.query(DBHelper.TABLE_USERS_NAME, new String[] {"USERNAME"}, null, null, null, null, "LAST_LOGIN_TIME desc");
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        db.close();
        mList = new ListView(c);
        // The list is added after the fields and buttons, so while visible it draws over the
        // password field that sits under the user field.
        lp = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.BELOW, ID_USER);
        lp.addRule(RelativeLayout.ALIGN_LEFT, ID_USER);
        mList.setLayoutParams(lp);
        mList.setBackgroundResource(Util.getDrawableId(c, "dcn_user_item_bg"));
        mList.setVisibility(GONE);
        // Resource id 0 because getView builds its own UserItem rows instead of inflating one.
        mList.setAdapter(new ArrayAdapter<String>(c, 0, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is already a UserItem; only new rows are created.
                if (convertView == null) {
                    convertView = new UserItem(getContext(), true);
                }
                ((UserItem) convertView).setText(getItem(position));
                return convertView;
            }
        });
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen name fills the field and the password is cleared, since any typed
                // password belonged to the previous name.
                mUser.getSdkEditText().setText(names.get(position));
                mPwd.setText("");
                openList(false);
            }
        });
        mLogin.addView(mList);
        // The drop-down arrow is shown only when at least one account is stored.
        mUser.setOpenVisibility(!names.isEmpty());
        mUser.setOnOpenListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the list: a click opens it when hidden and closes it when shown.
                openList(mList.getVisibility() != VISIBLE);
            }
        });

        forgot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recovery page starts with whatever name was typed on the login page; onShow
                // runs before the page is attached.
                mProving.setUser(mUser.getSdkEditText().getText());
                mProving.onShow();
                show(mProving);
            }
        });
        login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                login(mUser.getSdkEditText().getText(), mPwd.getText());
            }
        });
    }

    private Button button(String text, boolean right) {
        Button b = new Button(mContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(Util.getInt(mContext, 160), Util.getInt(mContext, 48));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // right = true gives the blue login button at bottom right, false the forgot button at
        // bottom left; both are 160 x 48 design px with 40 px side margins.
        lp.addRule(right ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        lp.leftMargin = lp.rightMargin = Util.getInt(mContext, 40);
        // 20 design px scaled, then 10 raw pixels off; e.g. with scale 1.5 this is 30 - 10 = 20
        // px.
        lp.bottomMargin = Util.getInt(mContext, 20) - 10;
        b.setLayoutParams(lp);
        b.setText(text);
        b.setTextSize(Util.getTextSize(mContext, 22));
        b.setTextColor(right ? Color.WHITE : Util.getColor(mContext, "dcn_title_button_unchoosed"));
        b.setBackgroundResource(Util.getDrawableId(mContext, right ? "dcn_select_login_button_blue" : "dcn_select_login_button_lh"));
        return b;
    }

    private void openList(boolean open) {
        mList.setVisibility(open ? VISIBLE : GONE);
        // Keeps the arrow state in step with the list's visibility.
        mUser.setOpened(open);
    }

    private void login(String name, String pwd) {
        // Both checks run before request, so an empty field shows a toast and no loading dialog.
        if (TextUtils.isEmpty(name)) {
            Util.showToast(mContext, "请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            Util.showToast(mContext, "请输入密码");
            return;
        }
        request("正在登录，请稍候...", UriHelper.getLoginUri(name, pwd), new Request() {
            @Override
            void onOk(ResTO result) {
                // The cast relies on the login URI answering with a UserTO.
                UserTO user = (UserTO) result;
                ContentValues v = new ContentValues();
                v.put("MID", user.mid);
                v.put("TOKEN", user.token);
                v.put("USERNAME", user.userName);
                v.put("NICKNAME", user.nickName);
                v.put("LAST_LOGIN_TIME", System.currentTimeMillis());
                v.put("IS_FAST", user.isFast ? 1 : 0);
                v.put("LOGIN_STR", user.loginStr);
                SQLiteDatabase db = new DBHelper(mContext).getWritableDatabase();
                // With CONFLICT_REPLACE, a stored row that collides on a unique or primary key is
                // replaced instead of failing the insert, so an account that logs in again gets
                // its data and login time written fresh.
                db.insertWithOnConflict(DBHelper.TABLE_USERS_NAME, null, v, SQLiteDatabase.CONFLICT_REPLACE);
                db.close();
                // The user is stored for Util.getUserTO before the listener runs, so the listener
                // can already read it.
                Util.setUserTO(user);
                Bundle bundle = new Bundle();
                bundle.putString("dj_mid", String.valueOf(user.mid));
                bundle.putString("dj_username", user.userName);
                bundle.putString("dj_nickname", user.nickName);
                bundle.putString("dj_token", user.token);
                // In all three outcomes the dialog is dismissed before the listener is told.
                mDialog.dismiss();
                mListener.onLoginSuccess(bundle);
            }

            @Override
            void onRefused(ResTO result) {
                // super first shows the server's message as a toast, then the error goes to the
                // listener with the same code and message.
                super.onRefused(result);
                mDialog.dismiss();
                mListener.onLoginError(new DorrevikError(result.errorCode, result.errorMsg));
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                mDialog.dismiss();
                // A network failure reaches the listener only as the exception's message.
                mListener.onError(new Error(error.getMessage()));
            }
        });
    }

    private void initGetback() {
        mProving = new GetbackProving(mContext);
        mChoose = new GetbackChoose(mContext);
        mPhone = new GetbackPhone(mContext);
        mQuestion = new GetbackQuestion(mContext);
        mRest = new GetbackRest(mContext);
        // Back from the first recovery page returns to the login page.
        mProving.getLeftButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show(mLogin);
            }
        });
        mProving.setOnButtonClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mProving.getUser();
                if (TextUtils.isEmpty(name)) {
                    Util.showToast(mContext, "请输入用户名");
                    return;
                }
                request("正在查询账号，请稍候...", UriHelper.getProvingUserUri(name), new Request() {
                    @Override
                    void onOk(ResTO result) {
                        mFind = (UserTO) result;
                        // With both a bound phone and a question, the choice page opens with phone
                        // selected; otherwise prove picks the phone page when a phone is bound and
                        // the question page when none is.
                        if (mFind.isBindMobile && !TextUtils.isEmpty(mFind.question)) {
                            mChoose.setPhone(mFind.memberNum);
                            mChoose.setQuestion(mFind.question);
                            mChoose.setCheckPhone(true);
                            show(mChoose);
                        } else {
                            prove(mFind.isBindMobile);
                        }
                    }

                    @Override
                    void onRefused(ResTO result) {
                        // The refusal is shown on the page itself; super is not called, so no
                        // toast appears.
                        mProving.onError(result.errorMsg);
                    }
                });
            }
        });
        mChoose.getLeftButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show(mProving);
            }
        });
        mChoose.getRightButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                prove(mChoose.isPhoneChecked());
            }
        });
        // The back target repeats the branch of the lookup: the choice page only when it was
        // shown, otherwise the name page.
        OnClickListener back = new OnClickListener() {
            @Override
            public void onClick(View v) {
                show(mFind.isBindMobile && !TextUtils.isEmpty(mFind.question) ? mChoose : mProving);
            }
        };
        mPhone.getLeftButton().setOnClickListener(back);
        mQuestion.getLeftButton().setOnClickListener(back);
        mPhone.setProvingListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mPhone.getPhone();
                if (TextUtils.isEmpty(phone)) {
                    Util.showToast(mContext, "请输入手机号码");
                    return;
                }
                // Uses the found account's mid with the phone typed now, which may differ from the
                // stored number.
                request("正在发送验证码，请稍候...", UriHelper.getGetbackPhoneCodeUri(mFind.mid, phone), new Request() {
                    @Override
                    void onOk(ResTO result) {
                        Util.showToast(mContext, "验证码已发送，请注意查收");
                    }
                });
            }
        });
        mPhone.setOnButtonClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone page sends only a code; the answer stays null.
                verify(mPhone, null, mPhone.getCode(), "请输入验证码");
            }
        });
        mQuestion.setOnButtonClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question page sends only the answer; the code stays null.
                verify(mQuestion, mQuestion.getAnswer(), null, "请输入密保答案");
            }
        });
        mRest.getLeftButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns to whichever verification page succeeded.
                show(mProvedBy);
            }
        });
        mRest.setOnButtonClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = mRest.getPassword();
                if (TextUtils.isEmpty(pwd)) {
                    Util.showToast(mContext, "请输入新密码");
                } else if (!pwd.equals(mRest.getPasswordAgain())) {
                    Util.showToast(mContext, "两次输入的密码不一致");
                } else {
                    request("正在重置密码，请稍候...", UriHelper.getResetPasswordUri(mFind.mid, pwd), new Request() {
                        @Override
                        void onOk(ResTO result) {
                            Util.showToast(mContext, "密码重置成功，请重新登录");
                            // After a reset the login page holds the recovered name and an empty
                            // password.
                            mUser.getSdkEditText().setText(mProving.getUser());
                            mPwd.setText("");
                            show(mLogin);
                        }
                    });
                }
            }
        });
    }

    /** 选择手机或密保问题验证 */
    private void prove(boolean phone) {
        if (phone) {
            mPhone.setPhone(mFind.memberNum);
            mPhone.getPhoneEditText().setText(mFind.memberNum);
            // The code field is cleared each time, so a code from an earlier visit is not resent.
            mPhone.setCode("");
            show(mPhone);
        } else {
            mQuestion.setQuestion(mFind.question);
            show(mQuestion);
        }
    }

    /** 提交答案或验证码（quesFindPsw_2），通过后到重置密码页 */
    private void verify(final View page, String answer, String code, String empty) {
        // Callers pass one of answer and code as null, so this only stops when the one they gave
        // is empty; the toast text comes from the caller.
        if (TextUtils.isEmpty(answer) && TextUtils.isEmpty(code)) {
            Util.showToast(mContext, empty);
            return;
        }
        request("正在验证，请稍候...", UriHelper.getGetbackProvingCodeUri(mFind.mid, answer, code), new Request() {
            @Override
            void onOk(ResTO result) {
                // Recorded only after the server accepts, so the reset page's back button returns
                // to the page that passed.
                mProvedBy = page;
                mRest.onShow();
                show(mRest);
            }
        });
    }

    private void show(View page) {
        // One page is attached at a time; removing a page detaches it but keeps the object and its
        // text for later visits.
        mGroup.removeAllViews();
        mGroup.addView(page, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The title is chosen by identity: the login page or any recovery page.
        mTitle.setText(page == mLogin ? "用户登录" : "找回密码");
    }

    private void request(String msg, Uri uri, Request callback) {
        mProgress.setText(msg);
        mProgress.show();
        // The loading dialog is dismissed only from the callback, in onSuccess or onFailure.
        new ResModel(uri, false, callback).load();
    }

    /** 服务器的回答：成功交给 onOk，拒绝和连接失败先提示 */
    private abstract class Request implements DataCallback<ResTO> {

        /**
         * Called only for an answer that counts as success.
         */
        abstract void onOk(ResTO result);

        void onRefused(ResTO result) {
            Util.showToast(mContext, result.errorMsg);
        }

        @Override
        public void onSuccess(ResTO result) {
            mProgress.dismiss();
            // Success means no error message and errorCode <= 0; e.g. code 0 with a null message
            // goes to onOk, code 0 with a message and code 1 both go to onRefused.
            if ((result.errorMsg == null) && (result.errorCode <= 0)) {
                onOk(result);
            } else {
                onRefused(result);
            }
        }

        @Override
        public void onFailure(Throwable error) {
            // A connection failure dismisses the dialog and shows a generic toast; overrides call
            // super first to keep both.
            mProgress.dismiss();
            Util.showToast(mContext, "网络连接失败，请重试...");
        }
    }
}
