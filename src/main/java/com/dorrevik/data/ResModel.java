/*
 * Loads a URI of UriHelper on a worker thread, maps the JSON answer onto the TO class of the URI's
 * act (or last path segment) by public field name, and answers the callback on the main thread.
 */
package com.dorrevik.data;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.GamesTO;
import com.dorrevik.to.MsgsTO;
import com.dorrevik.to.OrderTO;
import com.dorrevik.to.OrdersTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes one HTTP GET per load call and turns the JSON object in the reply into a TO object. load
 * starts a new thread that runs fetch, toClass and parse, catches any Throwable, and then posts
 * exactly one callback to the main looper: onSuccess with the object or onFailure with the error.
 * Callers check the object's errorMsg and errorCode themselves, because a server refusal still
 * arrives through onSuccess.
 */
public class ResModel {

    private final Uri mUri;
    private final DataCallback<ResTO> mCallback;

    public ResModel(Uri uri, boolean visible, DataCallback<ResTO> callback) {
        mUri = uri;
        mCallback = callback;
    }

    public void load() {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResTO to = null;
                Throwable error = null;
                try {
                    to = (ResTO) parse(new JSONObject(fetch()), toClass());
                } catch (Throwable e) {
                    error = e;
                }
                final ResTO result = to;
                final Throwable failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            mCallback.onSuccess(result);
                        } else {
                            mCallback.onFailure(failure);
                        }
                    }
                });
            }
        }).start();
    }

    private String fetch() throws Exception {
        StringBuilder url = new StringBuilder();
        // Percent-encodes only spaces and bytes above ASCII in the UTF-8 form and leaves the other
        // characters as they are. Example: a space becomes %20, and the two bytes of é become
        // %C3%A9.
        for (byte b : mUri.toString().getBytes("UTF-8")) {
            // Bytes are signed, so b & 0xff turns a byte such as -61 into 195, which prints as C3.
            url.append(b < 0 || b == ' ' ? String.format("%%%02X", b & 0xff) : String.valueOf((char) b));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
        // 15-second connect and read timeouts; a timeout throws and reaches onFailure.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        try {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            // The whole body is decoded as UTF-8 before JSON parsing.
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    private Class<?> toClass() {
        String act = mUri.getQueryParameter("act");
        // The act query parameter wins, and without it the last path segment names the call;
        // unlisted names map to UserTO. If both are null, the switch throws, and load reports a
        // failure.
        switch (act == null ? mUri.getLastPathSegment() : act) {
        case "listgoodgames":
            return GamesTO.class;
        case "lsbulletin":
            return MsgsTO.class;
        case "newchargehistory":
        case "newconsumehistory":
            return OrdersTO.class;
        case "payaccountinfo":
        case "consume":
        case "set_psw":
        case "checkoldpaypsw":
            return OrderTO.class;
        case "sendVerifyCode":
        case "sendfindpwdsms":
        case "getverfifyaccountprotectcode":
        case "addfeedback":
            return ResTO.class;
        default:
            return UserTO.class;
        }
    }

    private static Object parse(JSONObject json, Class<?> cls) throws Exception {
        // The target class needs an accessible no-argument constructor.
        Object to = cls.newInstance();
        // Only public fields, inherited ones included, are filled; static fields, and fields whose
        // key is missing or null, keep their defaults.
        for (Field f : cls.getFields()) {
            String name = f.getName();
            Class<?> type = f.getType();
            if (Modifier.isStatic(f.getModifiers()) || json.isNull(name)) {
                continue;
            }
            // Fields of other types are skipped. The JSON getters convert where they can, so a
            // numeric string can fill an int, but a value they cannot convert throws and fails the
            // whole load.
            if (type == int.class) {
                f.setInt(to, json.getInt(name));
            } else if (type == long.class) {
                f.setLong(to, json.getLong(name));
            } else if (type == double.class) {
                f.setDouble(to, json.getDouble(name));
            } else if (type == boolean.class) {
                f.setBoolean(to, json.getBoolean(name));
            } else if (type == String.class) {
                f.set(to, json.getString(name));
            } else if (type == List.class) {
                // The element class comes from the field's generic type, so List<MsgTO> gives
                // MsgTO; each array element must be an object and is parsed recursively.
                Class<?> elementClass = (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                JSONArray array = json.getJSONArray(name);
                List<Object> list = new ArrayList<Object>();
                for (int i = 0; i < array.length(); i++) {
                    list.add(parse(array.getJSONObject(i), elementClass));
                }
                f.set(to, list);
            }
        }
        return to;
    }
}
