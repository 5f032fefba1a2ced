/*
 * Keeps an MQTT connection to a broker and turns each incoming message into a system notification.
 * Intents from the static action helpers reach onStart, which picks start, stop, keep-alive or
 * reconnect. start runs connect on a ConnectionTask and registers a connectivity receiver and a
 * time-tick receiver. AlarmManager PendingIntents send the keep-alive and reconnect actions back
 * to this service. The mqttClient field is shared state. The synchronized methods and
 * connectionLost lock on the service instance. The mStarted flag, its stored preference and the
 * receiver field decide whether start and stop do anything.
 */
package com.velmenex.asproject.wutongphxxb;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.bean.MyNotification;
import com.velmenex.asproject.wutongphxxb.bean.MyNotificationParse;
import com.velmenex.asproject.wutongphxxb.fragment.goods.detail.GoodsOrdeDetailActivity;
import com.velmenex.asproject.wutongphxxb.httpfactory.HttpRequest;
import com.velmenex.asproject.wutongphxxb.httpfactory.callback.RetCallBack;
import com.velmenex.asproject.wutongphxxb.receivers.CheckServiceReceiver;
import com.velmenex.asproject.wutongphxxb.ui.GoodsSourceNewsDetailActivity;
import com.velmenex.asproject.wutongphxxb.utils.PreferenceUtils;

import java.util.HashMap;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONException;
import org.json.JSONObject;

public class PushService extends Service {

    public static final String TAG = "VelmenexPushService";

    private boolean mStarted;

    // The broker host is the setting "push.broker.host" (a system property), the fixed IP by default
    private static final String BROKER_URL = "tcp://" + System.getProperty("push.broker.host", "203.0.113.15") + ":1883";
    /**
     * The action strings below are built from this prefix when the class loads, so assigning a new
     * value later leaves them unchanged. It also prefixes the keep-alive topic.
     */
    public static String MQTT_CLIENT_ID = "wutongphxxb";

    // Strings for constants
    public static String clientId = "Android";
    private static final String ACTION_START = MQTT_CLIENT_ID + ".START";
    private static final String ACTION_STOP = MQTT_CLIENT_ID + ".STOP";
    private static final String ACTION_KEEPALIVE = MQTT_CLIENT_ID + ".KEEP_ALIVE";
    private static final String ACTION_RECONNECT = MQTT_CLIENT_ID + ".RECONNECT";

    /**
     * These fields are private and never assigned a value in this class, so keep-alive publishes
     * always use QoS 0 and are not retained. The persistence object is created again on every
     * onStart.
     */
    private static MemoryPersistence MQTT_PERSISTENCE;
    private static int MQTT_QUALITY_OF_SERVICE;
    private static boolean MQTT_RETAINED_PUBLISH;
    private TelephonyManager tm;

    // General constants
    public static final String PREF_RETRY = "retryInterval";
    /**
     * The retry delay starts at 10,000 ms (10 s) and is capped at 1,800,000 ms (30 min).
     * Keep-alives fire every 1,680,000 ms (28 min).
     */
    private static final long INITIAL_RETRY_INTERVAL = 1000 * 10;
    private static final long MAXIMUM_RETRY_INTERVAL = 1000 * 60 * 30;
    private static final long KEEP_ALIVE_INTERVAL = 1680000L;

    // Connectivity manager to determining, when the phone loses connection
    private ConnectivityManager mConnMan;

    private NotificationManager mNotifMan;
    /**
     * Set in start and cleared in stop. Together with mStarted it decides whether start or stop
     * has any work to do.
     */
    private CheckServiceReceiver receiver;
    /**
     * Holds the time of the last successful connect, or of the last create or start command.
     * scheduleReconnect measures elapsed time from it.
     */
    private long mStartTime;
    private MyApplication app;
    private MyNotification myNotification;
    private Notification miNotify;

    // Client instance
    private MqttClient mqttClient;

    /**
     * Subscribed with QoS 0 once connect succeeds.
     */
    public static String TOPIC = "a";

    /**
     * Used as the request code for notification PendingIntents. It grows on every notification, so
     * each one gets its own PendingIntent.
     */
    private int count = 0;

    /**
     * Each of these helpers sends an action through startService. onStart then runs the handler
     * that matches the action.
     */
    public static void actionStart(Context ctx) {
        Intent i = new Intent(ctx, PushService.class);
        i.setAction(ACTION_START);
        ctx.startService(i);
    }

    public static void actionStop(Context ctx) {
        Intent i = new Intent(ctx, PushService.class);
        i.setAction(ACTION_STOP);
        ctx.startService(i);
    }

    public static void actionPing(Context ctx) {
        Intent i = new Intent(ctx, PushService.class);
        i.setAction(ACTION_KEEPALIVE);
        ctx.startService(i);
    }

    public static void actionConnect(Context ctx) {
        Intent i = new Intent(ctx, PushService.class);
        i.setAction(ACTION_RECONNECT);
        ctx.startService(i);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Service lifecycle methods
    @Override
    public void onCreate() {
        // Stores the device id under "imei" before anything else runs, because connect returns
        // early when that value is empty.
        super.onCreate();

        // As the service can restart for a number of different reasons, we
        // should track
        // how long it has been running
        mStartTime = System.currentTimeMillis();

        mConnMan = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        mNotifMan = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String imei=tm.getDeviceId();
        PreferenceUtils.setPrefString(this, "pushService", "imei", imei);

        // wasStarted defaults to true when the preference is missing, so the first create after
        // install starts connecting without an explicit start action.
        if (wasStarted()) {
            // Has the service been started before ? -> stop keep alive and restart
            stopKeepAlives();

            start();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the credentials that connect read from preferences.
        custId = 0;
        password = null;

        // stop also checks this condition itself. After an ACTION_STOP the second call returns at
        // once, because stop has already cleared mStarted and receiver.
        if (mStarted == true || receiver != null) {
            stop();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        mStartTime = System.currentTimeMillis();
        mConnMan = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        mNotifMan = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // These services and the app context are fetched again on each command. The persistence
        // object is replaced, so a client created later uses the newest one.
        miNotify = new Notification();

        app = (MyApplication) getApplicationContext();
        MQTT_PERSISTENCE = new MemoryPersistence();

        // A null intent, such as one delivered when the system restarts the service, only re-runs
        // the setup above.
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals(ACTION_STOP) == true) {
                // Stop the service
                stop();
                // stop runs first so receivers, alarms and the client are released before stopSelf
                // leads to onDestroy.
                stopSelf();
            } else if (intent.getAction().equals(ACTION_START) == true) {
                // Start the service
                start();
            } else if (intent.getAction().equals(ACTION_KEEPALIVE) == true) {
                // Keep the connection alive
                keepAlive();
            } else if (intent.getAction().equals(ACTION_RECONNECT) == true) {
                // Network is back online, reconnect immediately
                if (isNetworkAvailable()) {
                    // reconnectIfNecessary also requires mStarted and no current client, so a live
                    // connection is not replaced.
                    reconnectIfNecessary();
                }
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    // Check if we were manually stopped
    private boolean wasStarted() {
        // This preference, read with a default of true, is the persisted form of mStarted.
        return PreferenceUtils.getPrefBoolean(this, "pushService", "IsPushNotification", true);
    }

    /**
     * Writes the preference and the field together, so the next onCreate sees the same state.
     */
    private void setStarted(boolean started) {
        PreferenceUtils.setPrefBoolean(this, "pushService", "IsPushNotification", started);
        mStarted = started;
    }

    /**
     * mStarted only becomes true at the end of connect, so receiver != null is the guard while the
     * background connect is still running.
     */
    private synchronized void start() {
        if (mStarted == true || receiver != null) {
            return;
        }
        // MqttClient.connect blocks, so the connection is opened on the AsyncTask thread instead
        // of the main thread.
        new ConnectionTask().execute();

        // Register a connectivity listener
        registerReceiver(mConnectivityChanged, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Register a time change listener
        IntentFilter timeFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        // ACTION_TIME_TICK is sent once a minute and reaches only receivers registered in code, so
        // it is registered here on the application context.
        receiver = new CheckServiceReceiver();
        getApplicationContext().registerReceiver(receiver, timeFilter);
    }

    /**
     * setStarted(false) stores false in the preference, so the next onCreate will not reconnect on
     * its own.
     */
    private synchronized void stop() {
        // Do not stop the service when all we have to do is connect
        if (!mStarted && receiver == null) {
            return;
        }
        setStarted(false);

        // Remove the connectivity receiver
        if (receiver != null) {
            // Both receivers are registered together in start, so a non-null receiver means the
            // connectivity receiver is registered too. Each one is unregistered from the same
            // context it was registered on.
            unregisterReceiver(mConnectivityChanged);
            getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
        // Any existing reconnect timers should be removed, since we explicitly
        // stopping the service.
        cancelReconnect();

        // Destroy the MQTT connection if there is one
        if (mqttClient != null) {
            try {
                stopKeepAlives();

                if (mqttClient.isConnected()) {
                    // disconnect is called only on a live connection, but close is always called.
                    // Any MqttException is swallowed and the field is cleared either way.
                    mqttClient.disconnect();
                }
                mqttClient.close();
            } catch (MqttException e) {
                // ignore it
            }
            mqttClient = null;
        }
    }

    private int custId = 0;
    private String password = null;

    /**
     * An existing client that is connected ends the call. A client that exists but is disconnected
     * gets replaced below.
     */
    private synchronized void connect() {
        if (mqttClient != null) {
            if (mqttClient.isConnected())
                return;
        }

        // do the actual connecting.
        custId = PreferenceUtils.getPrefInt(this, "pushService", "userId", 0);
        // The password is stored under the user id as its key. For example, userId 42 is read from
        // key "42", and "" is returned if nothing is stored there.
        password = PreferenceUtils.getPrefString(this, "pushService", custId+"", "");

        // Only connect once the device id is known
        String imei = PreferenceUtils.getPrefString(this, "pushService", "imei", "");
        // Returning here skips setStarted(true), so mStarted stays false and reconnectIfNecessary
        // will not retry.
        if (null == imei || "".equals(imei)) {
            return;
        }

        try {
            mqttClient = new MqttClient(BROKER_URL, clientId, MQTT_PERSISTENCE);

            mqttClient.setCallback(new PushCallback());

            MqttConnectOptions connOpts = new MqttConnectOptions();
            // The client connects only with a non-zero id and a non-empty password. cleanSession
            // false asks the broker to keep this client id's session and subscriptions between
            // connections.
            if (0 != custId && null != password && !"".equals(password)) {
                connOpts.setUserName(String.valueOf(custId));
                connOpts.setPassword(password.toCharArray());
                connOpts.setCleanSession(false);
                mqttClient.connect(connOpts);
            }

            // Subscribing is skipped when the credential check above left the client unconnected.
            if (mqttClient != null) {
                if (mqttClient.isConnected())
                    mqttClient.subscribe(TOPIC, 0);
            }

            // Start the keep alive
            mStartTime = System.currentTimeMillis();
            // Keep-alive alarms are scheduled on every path that reaches this line, whether or not
            // the connect call above ran.
            startKeepAlives();
        } catch (MqttException t) {
            // Tears down a half-built client the same way stop does. mStartTime was not updated on
            // this path, so the reconnect back-off measures from the earlier start time.
            if (mqttClient != null) {
                try {
                    stopKeepAlives();

                    if (mqttClient.isConnected()) {
                        mqttClient.disconnect();
                    }
                    mqttClient.close();
                } catch (MqttException e) {
                    // ignore it
                }
                mqttClient = null;
            }

            // Schedule a reconnect, if we failed to start
            if (isNetworkAvailable())
                scheduleReconnect(mStartTime);
        }

        // Runs after both success and a caught MqttException, so mStarted is true even after a
        // failed attempt and later reconnects are allowed.
        setStarted(true);
    }

    /**
     * Publishes the stored device id to MQTT_CLIENT_ID + "/keepalive", for example
     * "wutongphxxb/keepalive", only while the service is started and connected.
     */
    private synchronized void keepAlive() {
        try {
            // Send a keep alive, if there is a connection.
            if (mStarted == true && mqttClient != null && mqttClient.isConnected()) {
                String alives = MQTT_CLIENT_ID + "/keepalive";
                String imei=PreferenceUtils.getPrefString(this, "pushService", "imei", "");
                byte[] payload = imei.getBytes();

                mqttClient.publish(alives, payload, MQTT_QUALITY_OF_SERVICE, MQTT_RETAINED_PUBLISH);
            }
        } catch (MqttException e) {
            // After a failed publish the client is dropped and any pending reconnect alarm is
            // cancelled. A new connection then waits for a connectivity change or a reconnect
            // action.
            try {
                if (mqttClient.isConnected()) {
                    stopKeepAlives();

                    mqttClient.disconnect();
                }
                mqttClient.close();
            } catch (MqttException e1) {
                // ignore
            }
            mqttClient = null;
            cancelReconnect();
        }
    }

    /**
     * The repeating RTC_WAKEUP alarm first fires one interval from now and then every 28 minutes.
     * It wakes the device and delivers ACTION_KEEPALIVE to onStart.
     */
    private void startKeepAlives() {
        Intent i = new Intent();
        i.setClass(this, PushService.class);
        i.setAction(ACTION_KEEPALIVE);
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + KEEP_ALIVE_INTERVAL,
                KEEP_ALIVE_INTERVAL, pi);
    }

    /**
     * Builds a PendingIntent with the same class, action and request code as startKeepAlives, so
     * cancel matches the alarm that method set.
     */
    private void stopKeepAlives() {
        Intent i = new Intent();
        i.setClass(this, PushService.class);
        i.setAction(ACTION_KEEPALIVE);
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(pi);
    }

    /**
     * Worked example: the stored interval is 10,000 and startTime was 3,000 ms ago. Since 3,000 <
     * 10,000 the interval becomes 40,000, and repeated failures then give 160,000, 640,000, then
     * 2,560,000 capped to 1,800,000. Once elapsed reaches the stored interval, it resets to
     * 10,000.
     */
    public void scheduleReconnect(long startTime) {
        // the last keep-alive interval
        long interval = PreferenceUtils.getPrefLong(this, "pushService", PREF_RETRY, INITIAL_RETRY_INTERVAL);

        // Calculate the elapsed time since the start
        long now = System.currentTimeMillis();
        long elapsed = now - startTime;

        if (elapsed < interval) {
            // The last attempt was recent: back off, capped at the maximum interval
            interval = Math.min(interval * 4, MAXIMUM_RETRY_INTERVAL);

        } else {
            // Normal interval, reset
            interval = INITIAL_RETRY_INTERVAL;
        }

        // Remember the interval for the next attempt
        PreferenceUtils.setSettingLong(this, "pushService", PREF_RETRY, interval);

        // Schedule a reconnection service.
        Intent i = new Intent();
        i.setClass(this, PushService.class);
        i.setAction(ACTION_RECONNECT);
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // This is a one-shot alarm. The PendingIntent equals the one from cancelReconnect, and
        // setting an alarm for the same PendingIntent replaces any earlier pending reconnect.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, now + interval, pi);
    }

    public void cancelReconnect() {
        Intent i = new Intent();
        i.setClass(this, PushService.class);
        i.setAction(ACTION_RECONNECT);
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmMgr.cancel(pi);
    }

    /**
     * A connect is started only when the service counts as started and no client exists, so a live
     * or pending client is left alone.
     */
    private synchronized void reconnectIfNecessary() {
        if (mStarted == true && mqttClient == null) {
            new ConnectionTask().execute();
        }
    }

    // Reconnects when the network comes back and tears the client down when it is lost
    private BroadcastReceiver mConnectivityChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context intentContext, Intent intent) {
            // If connected, reconnect if necessary
            NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // A missing NetworkInfo extra counts as no connectivity.
            boolean hasConnectivity = (info != null && info.isConnected()) ? true : false;
            if (hasConnectivity) {
                reconnectIfNecessary();
            } else if (mqttClient != null) {
                // If we are still connected BUT is no longer has connectivity, we have to disconnect
                try {
                    if (mqttClient.isConnected()) {
                        stopKeepAlives();
                        mqttClient.disconnect();
                        cancelReconnect();
                    }
                    mqttClient.close();
                } catch (MqttException e) {
                    // ignore it
                }
                mqttClient = null;
            }
        }
    };

    private class PushCallback implements MqttCallback {

        @Override
        public void connectionLost(Throwable cause) {
            // Locks the same monitor as connect and stop, so this teardown cannot interleave with
            // them.
            synchronized (PushService.this) {
                // We have lost the connection, try to reconnect
                if (mqttClient != null) {
                    try {

                        // stop the keep alives
                        stopKeepAlives();

                        if (mqttClient.isConnected()) {
                            mqttClient.disconnect();
                        }
                        mqttClient.close();
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }
                mqttClient = null;

                // If there is no network now, the connectivity receiver reconnects once the
                // network returns.
                if (isNetworkAvailable()) {
                    reconnectIfNecessary();
                }
            }
        }

        // 重写推送接受消息方法
        @Override
        public void messageArrived(String customTopic, MqttMessage message) throws Exception {
            // The payload is decoded with the platform default charset. It is used both as the
            // content id for the request and later as the notification id.
            final String payload = new String(message.getPayload());

            myNotification = new MyNotification();

            // The "Id" parameter is added only for a non-empty payload. Handling continues in the
            // callback when the response arrives.
            HttpRequest.instance().sendGet("https://push.freight.example/GetPushContent.ashx",
                    new HashMap<String, String>() {
                        {
                            if (!"".equals(payload)) {
                                put("Id", payload);
                            }
                        }
                    }, "TAG", new RetCallBack() {

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject retJson = new JSONObject(response);
                                myNotification = MyNotificationParse.parseMyNotification(retJson);

                                // A null result, type -1 or an empty payload means no notification
                                // is shown.
                                if (null != myNotification) {
                                    if (-1 != myNotification.getType()) {
                                        if (null != payload && !"".equals(payload)) {
                                            newShowNotification(myNotification, payload);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onNetError(Exception e) {

                        }

                        @Override
                        public void onError(int err, String msg) {

                        }


                    });
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {

        }

    }


    /**
     * checkParams restores fields that may be null if the service was recreated. The type then
     * picks the tap target: 1 is this service, 4 and 5 are detail activities. Type 3 and any other
     * type leave intent null, so nothing is shown.
     */
    private void newShowNotification(MyNotification myNotification, String payload) {

        checkParams();

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
            return;
        }

        Intent intent = null;
        switch (myNotification.getType()) {
            case 1:
                intent = new Intent(this, PushService.class);
                break;
            case 3:

                break;
            case 4:
                intent = new Intent(this, GoodsOrdeDetailActivity.class);
                break;
            case 5:
                intent = new Intent(this, GoodsSourceNewsDetailActivity.class);
                break;
        }

        if (null == intent) {
            return;
        }

        // 在顶层Activity或service起启动此意图，用可共享的 Bundle传递跳转数据
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // These flags only take effect when the target is an activity, which is the case for types
        // 4 and 5.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Bundle bundle = new Bundle();
        // The whole notification bean is passed as Gson JSON under "notification", together with
        // an "origin" marker.
        bundle.putString("notification", new Gson().toJson(myNotification));
        bundle.putString("origin", "pushServive");
        intent.putExtras(bundle);

        // Type 1 targets this service, so its tap starts the service rather than an activity
        PendingIntent paIntent = myNotification.getType() == 1
                ? PendingIntent.getService(this, count++, intent, PendingIntent.FLAG_CANCEL_CURRENT)
                : PendingIntent.getActivity(this, count++, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        CharSequence text = myNotification.getContent() == null ? "" : myNotification.getContent();
        CharSequence title = myNotification.getTitle() == null ? "" : myNotification.getTitle();

        // For a type 4 message with no content, the title becomes the body text and a fixed
        // heading is used as the title.
        if (text.equals("") && myNotification.getType() == 4) {
            text = myNotification.getTitle() == null ? "" : myNotification.getTitle();
            title = "你有一条新货源订单";
        }

        CharSequence ticker = myNotification.getTitle() != null ?
                myNotification.getTitle() : "";

        @SuppressWarnings("deprecation")
        Notification.Builder builder = new Notification.Builder(PushService.this)
                .setSmallIcon(R.drawable.icon_wu_tong_logo).setTicker(ticker)
                .setContentText(text).setContentTitle(title)
                .setContentIntent(paIntent);

        // 添加声音等属性
        Notification n = builder.getNotification();
        // DEFAULT_ALL turns on the default sound, vibration and lights. The icon set here replaces
        // the small icon given to the builder.
        n.defaults = Notification.DEFAULT_ALL;
        n.icon = R.drawable.icon_logo_notification;
        // Shown in the status bar
        n.when = System.currentTimeMillis();

        // FLAG_AUTO_CANCEL removes the notification when the user taps it.
        n.flags |= Notification.FLAG_AUTO_CANCEL;

        // The notification id is Integer.parseInt(payload). A non-numeric payload throws
        // NumberFormatException, which onResponse catches, so nothing is shown. A repeated payload
        // replaces the earlier notification.
        if (mNotifMan == null) {
            mNotifMan = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        // Send the notification.
        mNotifMan.notify(Integer.parseInt(payload), n);
    }

    /**
     * Each field is recreated only if it is missing, so values already set by onCreate or onStart
     * are kept.
     */
    private void checkParams() {
        if (mStartTime == 0L) {
            // As the service can restart for a number of different reasons, we
            // should track
            // how long it has been running
            mStartTime = System.currentTimeMillis();
        }

        if (mConnMan == null) {
            mConnMan = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        }
        if (mNotifMan == null) {
            mNotifMan = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        if (app == null) {
            app = (MyApplication) getApplicationContext();
        }
        if (MQTT_PERSISTENCE == null) {
            MQTT_PERSISTENCE = new MemoryPersistence();
        }
    }

    /**
     * Uses mConnMan, which onCreate and onStart set. It returns false when there is no active
     * network.
     */
    private boolean isNetworkAvailable() {
        NetworkInfo info = mConnMan.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        return info.isConnected();
    }

    /**
     * Runs connect on the AsyncTask background thread. Its pre- and post-execute steps only call
     * super.
     */
    class ConnectionTask extends AsyncTask<Object, Void, Void> {

        @Override
        protected Void doInBackground(Object... params) {
            connect();
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }

}
