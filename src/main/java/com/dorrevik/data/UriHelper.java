/*
 * Builds the request addresses for the account, payment, message and bulletin endpoints of a
 * remote member service, returned as android.net.Uri objects or plain strings. init must run
 * first: it stores the merchant, app, server and key values in static fields and caches the shared
 * query fragment that getParameters returns and that nearly every builder appends. Each builder
 * joins the base address, an endpoint path, an action, the app id and the caller's values.
 * Token-authenticated calls also add sig, the MD5 of the token, a pipe and the app key. Payment
 * builders add a second signature over the order, the amount and a timestamp. All state lives in
 * static fields shared by every caller.
 */
package com.dorrevik.data;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dorrevik.util.KeyUtil;
import com.dorrevik.util.LogUtil;
import com.dorrevik.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UriHelper {

    /**
     * Read once, when the class loads, from a system property, with a built-in default. Every
     * builder puts it first and appends paths such as "open/member/" straight after it, so any
     * override has to end in a slash.
     */
    private static String api = System.getProperty("dorrevik.server", "https://connect.d.cn/");

    /**
     * Set by init and used as the first part of getOrderNo. It is public, so other code can read
     * or replace it directly.
     */
    public static String merchantId;

    /**
     * Set by init and sent in every query, as appId in getLoginUri and getRegisterUri and as
     * app_id elsewhere.
     */
    public static String appId;

    /**
     * Goes into the shared fragment and into order numbers. Until init runs it is null and is
     * appended as the text "null".
     */
    private static String serverId;

    /**
     * Never placed in a query itself. It is only mixed into the MD5 inputs of sig and pay_sig.
     */
    private static String appKey;

    /**
     * Used only until init replaces it with the value from Util.getPackageChannel.
     */
    private static String channel = "dj";

    private static String platform = "android";

    /**
     * Device key read by init. It is sent as key= in the shared fragment and as imei= by
     * getAddImeiMemberUri.
     */
    private static String key;

    /**
     * Cache for getParameters. While it is null, getParameters rebuilds the fragment on every
     * call.
     */
    private static String parameters;

    /**
     * Most member builders follow this path with "?act=" and an action name. getInfoUri and
     * getLoginOutUrl instead append the action as a further path segment.
     */
    private static final String OPEN_MEMBER = "open/member/";

    private static final String LOGIN = "loginv20";

    private static final String REGISTER = "register";

    private static final String SENDVERIFYCODE = "sendVerifyCode";

    private static final String BINDNUMBER = "bindNumber";

    private static final String QIESTFINDPSW_1 = "quesFindPsw_1";

    private static final String QIESTFINDPSW_2 = "quesFindPsw_2";

    private static final String QIESTFINDPSW_3 = "quesFindPsw_3";

    private static final String SENDFINDPWDSMS = "sendfindpwdsms";

    private static final String MODIFYPASSWORD = "modifyPassword";

    private static final String ACCOUNTINFO = "accountinfo";

    private static final String INFO = "info";

    public static final String LOGOUT = "logout";

    private static final String ADDFREEDBACK = "addfeedback";

    private static final String LISTGOODGAMES = "listgoodgames";

    private static final String CHECKOLDPAYPSW = "checkoldpaypsw";

    private static final String VERIFYPWDPROTECT = "verifypwdprotect";

    private static final String CHANGEPWDPROTECT = "changepwdprotect";

    private static final String LISTMSG = "listmsg";

    private static final String CONSUME = "consume";

    private static final String PAYACCOUNTINFO = "payaccountinfo";

    public static final String ADDIMEIMEMBER = "addimeimember";

    public static final String GETIMEIMEMBER = "getimeimember";

    public static final String LSBULLETIN = "lsbulletin";

    /**
     * Payment path used by the history, pay-password, wallet and consume builders.
     */
    private static final String OPEN_PAY = "open/pay-async/";

    private static final String NEWCHARGEHISTORY = "newchargehistory";

    private static final String NEWCONSUMEHISTORY = "newconsumehistory";

    private static final String SET_PSW = "set_psw";

    /**
     * Used only by getIngameUri.
     */
    private static final String OPEN_COMMON = "open/common/";

    /**
     * The order matters. parameters is cleared first, so the getParameters call at the end
     * rebuilds from the new serverId, channel and key instead of returning a fragment cached by an
     * earlier init. The rebuilt string is then cached for all later calls. context is used only to
     * read the channel and the key.
     */
    public static void init(Context context, String merchantId, String appId, String serverId, String appKey) {
        parameters = null;
        UriHelper.merchantId = merchantId;
        UriHelper.appId = appId;
        UriHelper.serverId = serverId;
        UriHelper.appKey = appKey;
        channel = Util.getPackageChannel(context);
        key = KeyUtil.getKey(context);
        parameters = getParameters();
    }

    /**
     * username and password are URL-encoded so that '&' or '=' cannot split the query; for example
     * "a&b" becomes "a%26b". UTF-8 is a charset every Java platform must support, so the catch
     * branch is not expected to run, and if it did the raw value would be kept. A null argument
     * makes URLEncoder throw NullPointerException, which is not caught here.
     */
    public static Uri getLoginUri(String username, String password) {
        try {
            username = URLEncoder.encode(username, "UTF-8");
            password = URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringBuffer sb = new StringBuffer();
        sb.append(api).append(OPEN_MEMBER);
        sb.append("?act=").append(LOGIN);
        sb.append("&").append("appId=").append(appId);
        sb.append("&").append("userId=").append(username);
        sb.append("&").append("password=").append(password);
        // The fragment from getParameters already starts with "&", so the query holds "&&" at this
        // join.
        sb.append("&").append(getParameters());

        String url = sb.toString();

        return Uri.parse(url);
    }

    /**
     * repass carries the same encoded password as password. mobile is added only when phone is
     * neither null nor empty; it goes in unencoded, after the shared fragment.
     */
    public static Uri getRegisterUri(String username, String password, String phone) {
        try {
            username = URLEncoder.encode(username, "UTF-8");
            password = URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        StringBuffer sb = new StringBuffer();
        sb.append(api).append(OPEN_MEMBER);
        sb.append("?act=").append(REGISTER);
        sb.append("&").append("appId=").append(appId);
        sb.append("&").append("userId=").append(username);
        sb.append("&").append("password=").append(password);
        sb.append("&").append("repass=").append(password);
        sb.append("&").append(getParameters());
        if (!TextUtils.isEmpty(phone)) {
            sb.append("&").append("mobile=").append(phone);
        }
        String url = sb.toString();

        return Uri.parse(url);
    }

    /**
     * First step of question-based recovery. If encoding were to fail, the catch block is silent
     * and the raw username is sent.
     */
    public static Uri getProvingUserUri(String username) {
        try {
            username = URLEncoder.encode(username, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        StringBuffer sb = new StringBuffer();
        sb.append(api).append(OPEN_MEMBER);
        sb.append("?act=").append(QIESTFINDPSW_1);
        sb.append("&").append("app_id=").append(appId);
        sb.append("&").append("username=").append(username);
        sb.append("&").append(getParameters());

        String url = sb.toString();

        return Uri.parse(url);
    }

    /**
     * Sends a recovery SMS for the account identified by mid. number is appended as given, so the
     * caller must pass a query-safe value.
     */
    public static Uri getGetbackPhoneCodeUri(long mid, String number) {
        StringBuffer sb = new StringBuffer();

        sb.append(api).append(OPEN_MEMBER);
        sb.append("?act=").append(SENDFINDPWDSMS);
        sb.append("&").append("app_id=").append(appId);
        sb.append("&").append("mid=").append(mid);
        sb.append("&").append("number=").append(number);
        sb.append("&").append(getParameters());

        String url = sb.toString();

        return Uri.parse(url);
    }

    /**
     * answer wins over vcode. A non-empty answer is encoded and sent, and vcode is ignored. vcode
     * is sent only when answer is null or empty. When both are empty, the request carries neither
     * value.
     */
    public static Uri getGetbackProvingCodeUri(long mid, String answer, String vcode) {
        StringBuffer sb = new StringBuffer();

        sb.append(api).append(OPEN_MEMBER);
        sb.append("?act=").append(QIESTFINDPSW_2);
        sb.append("&").append("app_id=").append(appId);
        sb.append("&").append("mid=").append(mid);
        sb.append("&").append(getParameters());
        if (!TextUtils.isEmpty(answer)) {
            try {
                answer = URLEncoder.encode(answer, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            sb.append("&").append("answer=").append(answer);
        } else if (!TextUtils.isEmpty(vcode)) {
            sb.append("&").append("verifycode=").append(vcode);
        }
        String url = sb.toString();

        return Uri.parse(url);
    }

    /**
     * sig is derived from the token and the app key; for token "t1" and app key "k" it is
     * md5("t1|k"). phone and token are appended unencoded.
     */
    public static Uri getPhoneCodeUri(long mid, String phone, String token) {
        StringBuffer sb = new StringBuffer();

        sb.append(api).append(OPEN_MEMBER);
        sb.append("?act=").append(SENDVERIFYCODE);
        sb.append("&").append("app_id=").append(appId);
        sb.append("&").append("mid=").append(mid);
        sb.append("&").append("token=").append(token);
        sb.append("&").append("number=").append(phone);
        sb.append("&").append("sig=").append(Util.md5(token + "|" + appKey));
        sb.append("&").append(getParameters());

        String url = sb.toString();

        return Uri.parse(url);
    }

    /**
     * Same signing as getPhoneCodeUri. The code received by SMS is sent as code= without encoding.
     */
    public static Uri getBindPhoneUri(long mid, String token, String vcode) {
        StringBuffer sb = new StringBuffer();

        sb.append(api).append(OPEN_MEMBER);
        sb.append("?act=").append(BINDNUMBER);
        sb.append("&").append("app_id=").append(appId);
        sb.append("&").append("mid=").append(mid);
        sb.append("&").append("token=").append(token);
        sb.append("&").append("code=").append(vcode);
        sb.append("&").append("sig=").append(Util.md5(token + "|" + appKey));
        sb.append("&").append(getParameters());

        String url = sb.toString();

        return Uri.parse(url);
    }

    /**
     * The action name is an inline literal, not a constant. The request carries no token and no
     * sig, only mid and number.
     */
    public static Uri getBindedPhoneCodeUri(long mid, String number) {
        StringBuffer sb = new StringBuffer();

        sb.append(api).append(OPEN_MEMBER);
        sb.append("?act=").append("getverfifyaccountprotectcode");
        sb.append("&").append("mid=").append(mid);
        sb.append("&").append("app_id=").append(appId);
        sb.append("&").append("number=").append(number);
        sb.append("&").append(getParameters());

        String url = sb.toString();

        return Uri.parse(url);
    }

    /**
     * Same answer-over-vcode precedence as getGetbackProvingCodeUri, but for a different action.
     */
    public static Uri getChangePhoneProvingUri(long mid, String answer, String vcode) {
        StringBuffer sb = new StringBuffer();

        sb.append(api).append(OPEN_MEMBER);
        sb.append("?act=").append("verifyaccoountprotect");
        sb.append("&").append("app_id=").append(appId);
        sb.append("&").append("mid=").append(mid);
        sb.append("&").append(getParameters());
        if (!TextUtils.isEmpty(answer)) {
            try {
                answer = URLEncoder.encode(answer, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
            sb.append("&").append("answer=").append(answer);
        } else if (!TextUtils.isEmpty(vcode)) {
            sb.append("&").append("verifycode=").append(vcode);
        }
        String url = sb.toString();

        return Uri.parse(url);
    }

    /**
     * Final recovery step, addressed only by mid with no token. password and rePass carry the same
     * encoded value. Overloaded by the token-based getResetPasswordUri below.
     */
    public static Uri getResetPasswordUri(long mid, String password) {
        try {
            password = URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuffer sb = new StringBuffer();

        sb.append(api).append(OPEN_MEMBER);
        sb.append("?act=").append(QIESTFINDPSW_3);
        sb.append("&").append("app_id=").append(appId);
        sb.append("&").append("mid=").append(mid);
        sb.append("&").append("password=").append(password);
        sb.append("&").append("rePass=").append(password);
        sb.append("&").append(getParameters());

        String url = sb.toString();

        return Uri.parse(url);
    }

    /**
     * Account details for a logged-in user, authenticated by the token and its sig.
     */
    public static Uri getUserInfoUri(long mid, String token) {

        StringBuffer sb = new StringBuffer();
        sb.append(api).append(OPEN_MEMBER);
        sb.append("?act=").append(ACCOUNTINFO);
        sb.append("&").append("app_id=").append(appId);
        sb.append("&").append("mid=").append(mid);
        sb.append("&").append("token=").append(token);
        sb.append("&").append("sig=").append(Util.md5(token + "|" + appKey));
        sb.append("&").append(getParameters());

        String url = sb.toString();
        return Uri.parse(url);
    }

    /**
     * The action is a path segment, so the query starts directly with app_id after "?" and has no
     * act parameter.
     */
    public static Uri getInfoUri(long mid, String token) {
        StringBuffer sb = new StringBuffer();
        sb.append(api).append(OPEN_MEMBER).append(INFO);
        sb.append("?").append("app_id=").append(appId);
        sb.append("&").append("mid=").append(mid);
        sb.append("&").append("token=").append(token);
        sb.append("&").append("sig=").append(Util.md5(token + "|" + appKey));
        sb.append("&").append(getParameters());

        String url = sb.toString();
        return Uri.parse(url);
    }

    /**
     * Same path-segment form as getInfoUri, using the LOGOUT action.
     */
    public static Uri getLoginOutUrl(long mid, String token) {
        StringBuffer sb = new StringBuffer();
        sb.append(api).append(OPEN_MEMBER).append(LOGOUT);
        sb.append("?").append("app_id=").append(appId);
        sb.append("&").append("mid=").append(mid);
        sb.append("&").append("token=").append(token);
        sb.append("&").append("sig=").append(Util.md5(token + "|" + appKey));
        sb.append("&").append(getParameters());

        String url = sb.toString();
        return Uri.parse(url);
    }

    /**
     * content is encoded, and a null content throws NullPointerException. Unlike the other
     * builders, the query ends at the signature and has no shared fragment appended.
     */
    public static Uri getFreedbackUri(long mid, String token, String content) {
        try {
            content = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        StringBuffer sb = new StringBuffer();
        sb.append(api).append(OPEN_MEMBER);
        sb.append("?act=").append(ADDFREEDBACK);
        sb.append("&").append("app_id=").append(appId);
        sb.append("&").append("mid=").append(mid);
        sb.append("&").append("token=").append(token);
        sb.append("&").append("content=").append(content);
        sb.append("&").append("sig=").append(Util.md5(token + "|" + appKey));

        String url = sb.toString();
        return Uri.parse(url);
    }

    /**
     * Sends no mid. pageNo and pageSize pass through unchanged, unlike the history builders, which
     * turn the page into an offset.
     */
    public static Uri getIndexUri(String token, int pageIndex, int pageCount) {
        StringBuffer sb = new StringBuffer();
        sb.append(api).append(OPEN_MEMBER);
        sb.append("?act=").append(LISTGOODGAMES);
        sb.append("&").append("app_id=").append(appId);
        sb.append("&").append("token=").append(token);
        sb.append("&").append("sig=").append(Util.md5(token + "|" + appKey));
        sb.append("&").append("pageNo=").append(pageIndex);
        sb.append("&").append("pageSize=").append(pageCount);
        sb.append("&").append(getParameters());

        String url = sb.toString();
        return Uri.parse(url);
    }

    public static Uri getConsumeHistoryUri(long mid, String token, int pageIndex, int pageCount) {
        StringBuffer sb = new StringBuffer();
        sb.append(api).append(OPEN_PAY);
        sb.append("?act=").append(NEWCONSUMEHISTORY);
        sb.append("&").append("app_id=").append(appId);
        sb.append("&").append("mid=").append(mid);
        sb.append("&").append("token=").append(token);
        sb.append("&").append("sig=").append(Util.md5(token + "|" + appKey));
        // Turns a 1-based page into an offset. pageIndex 3 with pageCount 20 gives (3-1)*20 = 40,
        // sent as startpos=40&limit=20, and pageIndex 1 gives 0. A pageIndex of 0 gives
        // -pageCount, and very large values overflow the int product.
        int startPos = (pageIndex - 1) * pageCount;
        sb.append("&").append("startpos=").append(startPos);
        sb.append("&").append("limit=").append(pageCount);
        sb.append("&").append(getParameters());

        String url = sb.toString();
        return Uri.parse(url);
    }

    /**
     * Same paging arithmetic and signing as getConsumeHistoryUri, with the charge-history action.
     */
    public static Uri getChargeHistoryUri(long mid, String token, int pageIndex, int pageCount) {
        StringBuffer sb = new StringBuffer();
        sb.append(api).append(OPEN_PAY);
        sb.append("?act=").append(NEWCHARGEHISTORY);
        sb.append("&").append("app_id=").append(appId);
        sb.append("&").append("mid=").append(mid);
        sb.append("&").append("token=").append(token);
        sb.append("&").append("sig=").append(Util.md5(token + "|" + appKey));
        int startPos = (pageIndex - 1) * pageCount;
        sb.append("&").append("startpos=").append(startPos);
        sb.append("&").append("limit=").append(pageCount);
        sb.append("&").append(getParameters());

        String url = sb.toString();
        return Uri.parse(url);
    }

    /**
     * Password change for a logged-in user: it needs the token and the old password, whereas the
     * overload above uses only mid. The new password is sent twice, as password and rePass.
     */
    public static Uri getResetPasswordUri(long mid, String token, String oldPassword, String password) {
        try {
            oldPassword = URLEncoder.encode(oldPassword, "UTF-8");
            password = URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuffer sb = new StringBuffer();
        sb.append(api).append(OPEN_MEMBER);
        sb.append("?act=").append(MODIFYPASSWORD);
        sb.append("&").append("app_id=").append(appId);
        sb.append("&").append("mid=").append(mid);
        sb.append("&").append("token=").append(token);
        sb.append("&").append("sig=").append(Util.md5(token + "|" + appKey));
        sb.append("&").append("oldPassword=").append(oldPassword);
        sb.append("&").append("password=").append(password);
        sb.append("&").append("rePass=").append(password);
        sb.append("&").append(getParameters());

        String url = sb.toString();
        return Uri.parse(url);
    }

    /**
     * answer is encoded before it is appended, and a null answer throws NullPointerException.
     */
    public static Uri getVerifyQuestionUri(long mid, String token, String answer) {
        try {
            answer = URLEncoder.encode(answer, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        StringBuffer sb = new StringBuffer();
        sb.append(api).append(OPEN_MEMBER);
        sb.append("?act=").append(VERIFYPWDPROTECT);
        sb.append("&").append("app_id=").append(appId);
        sb.append("&").append("mid=").append(mid);
        sb.append("&").append("token=").append(token);
        sb.append("&").append("sig=").append(Util.md5(token + "|" + appKey));
        sb.append("&").append("answer=").append(answer);
        sb.append("&").append(getParameters());

        String url = sb.toString();
        return Uri.parse(url);
    }

    /**
     * Only answer is encoded. question is appended as given and must already be query-safe.
     */
    public static Uri getBindQuestionUri(long mid, String token, String question, String answer) {
        try {
            answer = URLEncoder.encode(answer, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        StringBuffer sb = new StringBuffer();
        sb.append(api).append(OPEN_MEMBER);
        sb.append("?act=").append(CHANGEPWDPROTECT);
        sb.append("&").append("app_id=").append(appId);
        sb.append("&").append("mid=").append(mid);
        sb.append("&").append("token=").append(token);
        sb.append("&").append("sig=").append(Util.md5(token + "|" + appKey));
        sb.append("&").append("question=").append(question);
        sb.append("&").append("answer=").append(answer);
        sb.append("&").append(getParameters());

        String url = sb.toString();
        return Uri.parse(url);
    }

    /**
     * Sets the payment password on the payment path. The same encoded value is sent as password
     * and rePass.
     */
    public static Uri getSetPayPasswordUri(long mid, String token, String password) {
        try {
            password = URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        StringBuffer sb = new StringBuffer();
        sb.append(api).append(OPEN_PAY);
        sb.append("?act=").append(SET_PSW);
        sb.append("&").append("app_id=").append(appId);
        sb.append("&").append("mid=").append(mid);
        sb.append("&").append("token=").append(token);
        sb.append("&").append("sig=").append(Util.md5(token + "|" + appKey));
        sb.append("&").append("password=").append(password);
        sb.append("&").append("rePass=").append(password);
        sb.append("&").append(getParameters());

        String url = sb.toString();
        return Uri.parse(url);
    }

    /**
     * Both values are encoded in one try block, so a null answer throws before payPassword is
     * touched.
     */
    public static Uri getVerifyPayPasswordUri(long mid, String token, String answer, String payPassword) {
        try {
            answer = URLEncoder.encode(answer, "UTF-8");
            payPassword = URLEncoder.encode(payPassword, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        StringBuffer sb = new StringBuffer();
        sb.append(api).append(OPEN_PAY);
        sb.append("?act=").append(CHECKOLDPAYPSW);
        sb.append("&").append("app_id=").append(appId);
        sb.append("&").append("mid=").append(mid);
        sb.append("&").append("token=").append(token);
        sb.append("&").append("sig=").append(Util.md5(token + "|" + appKey));
        sb.append("&").append("pwdprotectanswer=").append(answer);
        sb.append("&").append("paypassword=").append(payPassword);
        sb.append("&").append(getParameters());

        String url = sb.toString();
        return Uri.parse(url);
    }

    /**
     * Paging is passed straight through as pageNo and pageSize, like getIndexUri.
     */
    public static Uri getMsgUri(long mid, String token, int pageIndex, int pageCount) {
        StringBuffer sb = new StringBuffer();
        sb.append(api).append(OPEN_MEMBER);
        sb.append("?act=").append(LISTMSG);
        sb.append("&").append("app_id=").append(appId);
        sb.append("&").append("mid=").append(mid);
        sb.append("&").append("token=").append(token);
        sb.append("&").append("sig=").append(Util.md5(token + "|" + appKey));
        sb.append("&").append("pageNo=").append(pageIndex);
        sb.append("&").append("pageSize=").append(pageCount);
        sb.append("&").append(getParameters());

        String url = sb.toString();
        return Uri.parse(url);
    }

    /**
     * Reads the payment account for the token-authenticated user.
     */
    public static Uri getWallerMoneyUri(long mid, String token) {
        StringBuffer sb = new StringBuffer();
        sb.append(api).append(OPEN_PAY);
        sb.append("?act=").append(PAYACCOUNTINFO);
        sb.append("&").append("app_id=").append(appId);
        sb.append("&").append("mid=").append(mid);
        sb.append("&").append("token=").append(token);
        sb.append("&").append("sig=").append(Util.md5(token + "|" + appKey));
        sb.append("&").append(getParameters());

        String url = sb.toString();
        return Uri.parse(url);
    }

    /**
     * Sent unencoded as redirect_uri by getRechargeUri.
     */
    public static final String RECHARGE_REDIRECT_URI = "djmembercenter://result";

    /**
     * Returns a String, not a Uri. time is formatted once, as 14 digits to the second in the
     * default time zone, and the same value goes into both pay_sig and time=. money is appended
     * through the same float append in both places, so 6.0f appears as "6.0" in each, and the
     * signed text is "money=6.0&time=" plus the 14 digits plus "&key=" plus the app key. If the
     * two appends differed, the signature would not match the query.
     */
    public static String getRechargeUri(long mid, String token, float money) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = simpleDateFormat.format(new Date());
        String paySig = Util.md5(new StringBuilder().append("money=").append(money).append("&time=").append(time)
                .append("&key=").append(appKey).toString());

        StringBuffer sb = new StringBuffer();
        sb.append(api).append("open/payment/choose_channel.html");
        sb.append("?").append("app_id=").append(appId);
        sb.append("&").append("mid=").append(mid);
        sb.append("&").append("token=").append(token);
        sb.append("&").append("sig=").append(Util.md5(token + "|" + appKey));
        sb.append("&").append("money=").append(money);
        sb.append("&").append("time=").append(time);
        sb.append("&").append("pay_sig=").append(paySig);
        sb.append("&").append("redirect_uri=").append(RECHARGE_REDIRECT_URI);
        sb.append("&").append("isredirectback=1");
        sb.append("&").append("showudpay=1");
        // No "&" is added here, because the fragment supplies its own leading one.
        sb.append(getParameters());

        String url = sb.toString();

        // log only the path, the query carries the token and signatures
        LogUtil.e("UriHelper", "uri = " + url.substring(0, url.indexOf('?')));

        return url;
    }

    /**
     * Sent unencoded as redirect_uri by getChargeUri.
     */
    public static final String PAYMENT_REDIRECT_URI = "djconnect://payment_finish";

    /**
     * TextUtils.isEmpty accepts null, so a null or empty password is neither encoded nor sent.
     * productName and extInfo are always encoded, and a null in either throws
     * NullPointerException.
     */
    public static String getChargeUri(long mid, String token, float money, String extInfo, String productName,
            String password, String orderNo) {

        try {
            productName = URLEncoder.encode(productName, "UTF-8");
            extInfo = URLEncoder.encode(extInfo, "UTF-8");
            if (!TextUtils.isEmpty(password)) {
                password = URLEncoder.encode(password, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = simpleDateFormat.format(new Date());
        // pay_sig signs order_no, money, time and key in that order. Order "A_1" with money 2.5f
        // gives "order_no=A_1&money=2.5&time=" plus the timestamp, "&key=" and the app key.
        // orderNo itself goes into the query unencoded.
        String paySig = Util.md5(new StringBuilder().append("order_no=").append(orderNo).append("&money=")
                .append(money).append("&time=").append(time).append("&key=").append(appKey).toString());

        StringBuffer sb = new StringBuffer();
        sb.append(api).append("open/payment/go_charge.html");
        sb.append("?").append("app_id=").append(appId);
        sb.append("&").append("mid=").append(mid);
        sb.append("&").append("token=").append(token);
        sb.append("&").append("sig=").append(Util.md5(token + "|" + appKey));
        sb.append("&").append("money=").append(money);
        sb.append("&").append("time=").append(time);
        sb.append("&").append("order_no=").append(orderNo);
        sb.append("&").append("eif=").append(extInfo);
        sb.append("&").append("product_name=").append(productName);
        if (!TextUtils.isEmpty(password)) {
            sb.append("&").append("pay_pwd=").append(password);
        }
        sb.append("&").append("pay_sig=").append(paySig);
        // 充值完成后，是否重定向的URL
        sb.append("&").append("redirect_uri=").append(PAYMENT_REDIRECT_URI);
        sb.append("&").append("showudpay=1");
        sb.append("&").append(getParameters());

        String url = sb.toString();
        return url;
    }

    /**
     * Takes the same inputs and builds the same pay_sig as getChargeUri, but targets the consume
     * action on the payment path. It returns a Uri and adds no redirect or showudpay parameters.
     */
    public static Uri getPayUri(long mid, String token, float money, String extInfo, String productName, String password,
            String orderNo) {
        try {
            productName = URLEncoder.encode(productName, "UTF-8");
            extInfo = URLEncoder.encode(extInfo, "UTF-8");
            if (!TextUtils.isEmpty(password)) {
                password = URLEncoder.encode(password, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = simpleDateFormat.format(new Date());
        String paySig = Util.md5(new StringBuilder().append("order_no=").append(orderNo).append("&money=")
                .append(money).append("&time=").append(time).append("&key=").append(appKey).toString());
        StringBuffer sb = new StringBuffer();
        sb.append(api).append(OPEN_PAY);
        sb.append("?act=").append(CONSUME);
        sb.append("&").append("app_id=").append(appId);
        sb.append("&").append("mid=").append(mid);
        sb.append("&").append("token=").append(token);
        sb.append("&").append("money=").append(money);
        sb.append("&").append("eif=").append(extInfo);
        sb.append("&").append("product_name=").append(productName);
        sb.append("&").append("time=").append(time);
        sb.append("&").append("sig=").append(Util.md5(token + "|" + appKey));
        sb.append("&").append("order_no=").append(orderNo);
        if (!TextUtils.isEmpty(password)) {
            sb.append("&").append("pay_pwd=").append(password);
        }
        sb.append("&").append("pay_sig=").append(paySig);
        sb.append("&").append(getParameters());

        String url = sb.toString();
        return Uri.parse(url);
    }

    /**
     * mid is sent under the name userId, and no token or sig is included.
     */
    public static Uri getIngameUri(long mid) {
        StringBuffer sb = new StringBuffer();
        sb.append(api).append(OPEN_COMMON);
        sb.append("?act=").append("ingame");
        sb.append("&").append("app_id=").append(appId);
        sb.append("&").append("userId=").append(mid);
        sb.append("&").append(getParameters());

        String url = sb.toString();
        return Uri.parse(url);
    }

    /**
     * Returns the fragment cached by init when there is one. Otherwise it builds a fresh one from
     * the current fields on each call without storing it. The pairs come in a fixed order:
     * serverId, platform, version, channel, key. The result starts with "&", which getRechargeUri
     * relies on as its separator. Unset fields appear as "null".
     */
    public static String getParameters() {
        if (parameters != null) {
            return parameters;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("&").append("serverId=").append(serverId).append("&");
        sb.append("platform=").append(platform).append("&");
        sb.append("version=").append("22").append("&");
        sb.append("channel=").append(channel).append("&");
        sb.append("key=").append(key);

        return sb.toString();
    }

    /**
     * Joins merchantId, appId, serverId, mid and a 14-digit local timestamp with underscores. For
     * merchant "m", app "a", server "s" and mid 42, the result is "m_a_s_42_" followed by the
     * timestamp. The timestamp only resolves to the second, so two calls for the same mid within
     * one second return the same string.
     */
    public static String getOrderNo(long mid) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = simpleDateFormat.format(new Date());

        StringBuffer sb = new StringBuffer();
        sb.append(merchantId).append("_").append(appId).append("_").append(serverId).append("_").append(mid)
                .append("_").append(time);

        return sb.toString();
    }

    /**
     * imei= carries the static device key set by init, the same value that the shared fragment
     * sends as key=. The password is encoded, and a null password throws NullPointerException.
     */
    public static Uri getAddImeiMemberUri(long mid, String token, String password) {
        try {
            password = URLEncoder.encode(password, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuffer sb = new StringBuffer();
        sb.append(api).append(OPEN_MEMBER);
        sb.append("?act=").append(ADDIMEIMEMBER);
        sb.append("&").append("app_id=").append(appId);
        sb.append("&").append("mid=").append(mid);
        sb.append("&").append("token=").append(token);
        sb.append("&").append("sig=").append(Util.md5(token + "|" + appKey));
        sb.append("&").append("imei=").append(key);
        sb.append("&").append("password=").append(password);
        sb.append("&").append(getParameters());

        String url = sb.toString();
        return Uri.parse(url);
    }

    /**
     * The parameter key shadows the static field, so imei= carries the argument, while key= in the
     * shared fragment still carries the static value.
     */
    public static Uri getImeiMemberUri(String key) {
        StringBuffer sb = new StringBuffer();
        sb.append(api).append(OPEN_MEMBER);
        sb.append("?act=").append(GETIMEIMEMBER);
        sb.append("&").append("app_id=").append(appId);
        sb.append("&").append("imei=").append(key);
        sb.append("&").append(getParameters());

        String url = sb.toString();
        return Uri.parse(url);
    }

    /**
     * timestamp is appended unencoded as datetimestamp, so the caller must pass a query-safe
     * value.
     */
    public static Uri getLsBulletInUri(long mid, String token, String timestamp) {
        StringBuffer sb = new StringBuffer();
        sb.append(api).append(OPEN_MEMBER);
        sb.append("?act=").append(LSBULLETIN);
        sb.append("&").append("app_id=").append(appId);
        sb.append("&").append("mid=").append(mid);
        sb.append("&").append("token=").append(token);
        sb.append("&").append("sig=").append(Util.md5(token + "|" + appKey));
        sb.append("&").append("datetimestamp=").append(timestamp);
        sb.append("&").append(getParameters());

        String url = sb.toString();
        return Uri.parse(url);
    }
}
