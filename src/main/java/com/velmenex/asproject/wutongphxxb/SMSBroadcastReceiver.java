package com.velmenex.asproject.wutongphxxb;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store (register it on content://sms). When a new message arrives, the
 * verification code in the newest inbox message (4 to 6 digits) is posted to the handler as
 * Message(what, obj = code).
 */
public class SMSBroadcastReceiver extends ContentObserver {
    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    private final Context context;
    private final Handler handler;
    private final int what;
    private String lastCode;

    public SMSBroadcastReceiver(Context context, Handler handler, int what) {
        super(handler);
        this.context = context;
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // The store reports its own bookkeeping changes too; only a new message is of interest.
        if (uri != null && "content://sms/raw".equals(uri.toString())) {
            return;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(SMS_INBOX, new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                String body = cursor.getString(cursor.getColumnIndex("body"));
                if (body == null) {
                    return;
                }
                Matcher matcher = CODE.matcher(body);
                if (matcher.find()) {
                    String code = matcher.group(1);
                    if (!code.equals(lastCode)) {
                        lastCode = code;
                        handler.obtainMessage(what, code).sendToTarget();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
