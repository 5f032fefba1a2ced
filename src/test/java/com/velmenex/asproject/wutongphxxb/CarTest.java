/*
 * Exercises the app's car-source and vehicle screens under Robolectric against the stub server,
 * checking toasts, started intents and records in the shared store. main() launches the app
 * without the first-start flag and signs in. publish() builds on main() to fill in and submit the
 * car-source form. Area pickers are not driven through their own screens: the result they would
 * return is delivered with receiveResult, and d.current is pointed back at the calling screen. The
 * car type picker, by contrast, is tapped through and its own result is forwarded. tap() and
 * find() locate views by exact shown text across open windows, so the assertions depend on the
 * seeded data and on display strings.
 */
package com.velmenex.asproject.wutongphxxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velmenex.asproject.wutongphxxb.abouttool.SelectCityNewActivity;
import com.velmenex.asproject.wutongphxxb.aboutcar.CarDetailActivity;
import com.velmenex.asproject.wutongphxxb.aboutcar.CarManageActivity;
import com.velmenex.asproject.wutongphxxb.aboutcar.CarPublishOrAlterActivity;
import com.velmenex.asproject.wutongphxxb.aboutcar.CarSourceAlterActivity;
import com.velmenex.asproject.wutongphxxb.aboutcar.CarSourceInfoNewActivity;
import com.velmenex.asproject.wutongphxxb.aboutcar.CarSourceManageNewActivity;
import com.velmenex.asproject.wutongphxxb.aboutcar.CarSourcePublishActivity;
import com.velmenex.asproject.wutongphxxb.aboutcar.CarSourceSearchListActivity;
import com.velmenex.asproject.wutongphxxb.aboutcar.SearchCarActivity;
import com.velmenex.asproject.wutongphxxb.aboutcar.SelectCarTypeActivity;
import com.velmenex.asproject.wutongphxxb.bean.CarManageSource;
import com.velmenex.asproject.wutongphxxb.db.AreaDbUtils;
import com.velmenex.asproject.wutongphxxb.main.PhxxbMainViewActivity;
import com.velmenex.asproject.wutongphxxb.ui.FillOutCarNumberActivity;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** Car sources and vehicles: find, detail, my car sources, publish, edit, my vehicles. */
@RunWith(RobolectricTestRunner.class)
public class CarTest {
    private final AppDriver d = new AppDriver();
    private final Store s = StubServer.ensureStarted().store();

    @After
    public void close() {
        d.close();
    }

    private Activity main() {
        // Clearing the first-start flag lets launch reach the main screen without the privacy and
        // guide clicks that BiddingTest makes.
        ActivityUtils.setFirstStart(false);
        d.launch(); // the splash prepares the area database
        d.runUntil(PhxxbMainViewActivity.class, 15000);
        return d.login("zhangwei", "123456");
    }

    /** Taps the clickable row or button that shows this text in the newest window having it. */
    private boolean tap(String text) {
        // Windows are searched from newest to oldest, so a dialog or popup is searched before the
        // screen beneath it.
        java.util.List<View> roots = AppDriver.windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = find(roots.get(i), text);
            // From the matched label, climbs through parents to the first view with a click
            // listener, since a row often handles the click rather than its text. Returns false if
            // the text is missing or nothing above it is clickable, and callers assert on that
            // result.
            for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    v.performClick();
                    d.run(1500);
                    return true;
                }
            }
        }
        return false;
    }

    private static View find(View v, String text) {
        // Any RecyclerView is laid out at 3000x3000 first so its rows are bound before its
        // children are searched. Text is compared after trimming, and the first match in
        // depth-first order wins.
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 3000, 3000);
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static String shown(Activity a) {
        return AppDriver.texts(a.getWindow().getDecorView()).toString();
    }

    /** Hands a picker's answer back to the screen that started it, as the system does. */
    private void back(Activity screen, Class<?> picker, Intent data) {
        // Delivers RESULT_OK with the given data as if the picker had finished. d.current is set
        // back to the calling screen so later driver calls act on it instead of the picker.
        shadowOf(screen).receiveResult(new Intent(screen, picker), Activity.RESULT_OK, data);
        d.current = screen;
        d.run(1200);
    }

    private void back(Activity screen, Activity picker) {
        // Forwards the result code and intent that the picker actually set.
        shadowOf(screen).receiveResult(new Intent(screen, picker.getClass()), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        d.current = screen;
        d.run(1500);
    }

    private void pickArea(Activity screen, int viewId, int areaId) {
        // Answers the click with the area record for areaId from AreaDbUtils, serialised to JSON
        // under selectedArea. This needs the area database prepared during main().
        screen.findViewById(viewId).performClick();
        d.run(1200);
        back(screen, SelectCityNewActivity.class,
                new Intent().putExtra("selectedArea", new Gson().toJson(AreaDbUtils.newInstance().queryAreaById(areaId))));
    }

    /** Picks type, length and load in the app's car type picker and hands them back. */
    private void pickCar(Activity screen, int viewId, String... picks) {
        screen.findViewById(viewId).performClick();
        Activity picker = d.runUntil(SelectCarTypeActivity.class, 3000);
        // Every pick must be found and tapped. The picker must finish by itself after the last
        // pick, before its result is passed back.
        for (String p : picks) assertTrue(p, tap(p));
        assertTrue(picker.isFinishing());
        back(screen, picker);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** From my car sources (home: publish car source), opens the publish screen and fills it in. */
    private Activity publish(int from, int to) {
        // Reuses the car-source list when the driver is already on it, as in the repeated calls of
        // sameRouteThirdTime_refusedByServer. Otherwise it signs in and opens the list from home.
        if (!(d.current instanceof CarSourceManageNewActivity)) {
            main().findViewById(R.id.ll_home_publish_cars).performClick();
            d.runUntil(CarSourceManageNewActivity.class, 3000);
            d.run(1500);
        }
        Activity list = d.current;
        list.findViewById(R.id.tv_fabu).performClick();
        Activity p = d.runUntil(CarSourcePublishActivity.class, 3000);
        pickArea(p, R.id.ll_carsource_publish_from, from);
        pickArea(p, R.id.ll_carsource_publish_to, to);
        pickCar(p, R.id.ll_manage_add_car_type, "高栏车", "13米", "30吨");
        p.findViewById(R.id.cb_register_agree).performClick();
        p.findViewById(R.id.btn_car_source_publish_publish_now).performClick();
        d.run(1500);
        // A successful publish finishes the form, so the driver is pointed back at the list. When
        // publishing is refused by a toast or dialog, d.current is left on the form.
        if (p.isFinishing()) d.current = list;
        return p;
    }

    @Test
    public void findCarSources_filter_detail_collect_call() throws Exception {
        s.get("cars", "30004").addProperty("ispriority", 1); // its carrier put it first and refreshed it just now
        s.get("cars", "30004").addProperty("data_time", Store.now());
        main().findViewById(R.id.ll_home_find_cars).performClick();
        Activity a = d.runUntil(CarSourceInfoNewActivity.class, 5000);
        d.run(2000);
        // Choosing only 9.6 in the length filter hides plate 豫A12345. Choosing 9.6 and 13 brings
        // it back with its type, length and load.
        a.findViewById(R.id.cb_car_source_info_car_load).performClick();
        d.run(1200);
        assertTrue(tap("9.6"));
        assertTrue(AppDriver.click(R.id.btn_confirm));
        d.run(2000);
        assertTrue(!shown(a).contains("豫A12345"));
        a.findViewById(R.id.cb_car_source_info_car_load).performClick();
        d.run(1200);
        assertTrue(tap("9.6"));
        assertTrue(tap("13"));
        assertTrue(AppDriver.click(R.id.btn_confirm));
        d.run(2000);
        assertTrue(shown(a), shown(a).contains("豫A12345 高栏 13米 32吨"));
        // Tapping the owner's name opens the car source detail.
        assertTrue(tap("王强(车主)"));
        Activity detail = d.runUntil(CarSourceSearchListActivity.class, 3000);
        detail.findViewById(R.id.image_collection_star).performClick();
        d.run(1500);
        assertEquals("收藏成功", toast());
        // The collection is stored under this customer with cTypeId 30004.
        assertNotNull(s.first("collections", c -> "10001".equals(Store.str(c, "cust_id")) && "30004".equals(Store.str(c, "cTypeId"))));
        // Dialling from the detail must add exactly one call record.
        int calls = s.list("callRecords").size();
        d.touch(detail.findViewById(R.id.img_car_info_detail_link_phone)); // the 拨打 icon in the row that dials
        d.run(1500);
        assertEquals(calls + 1, s.list("callRecords").size());
        detail.findViewById(R.id.image_complaint).performClick();
        Activity c = d.runUntil(com.velmenex.asproject.wutongphxxb.aboutline.ComplaintActivity.class, 3000);
        ((android.widget.CheckBox) c.findViewById(R.id.cb_freight_fake)).setChecked(true);
        ((TextView) c.findViewById(R.id.et_word)).setText("到了装货地点才说车已经装满了不能再装");
        d.run(1200);
        // Attaches a photo with LineTest's helper before submitting.
        LineTest.attachPhoto(d, c);
        c.findViewById(R.id.tv_submit).performClick();
        d.run(3000);
        // The complaint is found by its text. It must point at car 30004, and its first stored
        // picture must begin with byte 0xFF.
        JsonObject filed = s.first("complaints", x -> x.toString().contains("车已经装满"));
        assertEquals("30004", Store.str(filed, "msgId"));
        assertEquals((byte) 0xFF, s.file(filed.getAsJsonArray("pics").get(0).getAsString())[0]);
    }

    @Test
    public void findVehicles_detail_addToFamiliar() {
        // A vehicle owned by customer 10003 is added so the search list has a known plate to find.
        JsonObject car = s.add("vehicles", new Gson().fromJson("{\"cust_id\":\"10003\",\"chehao\":\"京C55555\",\"carLength\":\"4.2米\","
                + "\"carType\":\"厢式\",\"zaizhong\":\"3\",\"driver\":\"王强\",\"carAddress\":\"410105\"}", JsonObject.class));
        Activity m = main();
        d.run(2000); // the home screen locates the device (Zhengzhou)
        RecyclerView tools = m.findViewById(R.id.rc_tool);
        tools.scrollToPosition(6); // the person swipes the tool strip to the tile
        d.run(500);
        TextView tile = tools.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.tv_home_tool);
        assertEquals("找回程车", tile.getText().toString());
        d.touch(tile); // a finger on the tool's name
        Activity a = d.runUntil(SearchCarActivity.class, 3000);
        d.run(2000);
        // Finds the plate's text, then climbs to the ancestor that contains the row's call button.
        View row = find(a.getWindow().getDecorView(), "京C55555");
        while (row.findViewById(R.id.ll_call) == null) row = (View) row.getParent();
        d.touch(row.findViewById(R.id.ll_call)); // the row's call button dials the owner, as it checks and logs
        // Idles the main looper so the dial intent has been started before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("tel:13800000003", String.valueOf(shadowOf(d.app()).getNextStartedActivity().getData()));
        assertTrue(shown(a), tap("京C55555"));
        Activity detail = d.runUntil(CarDetailActivity.class, 3000);
        d.touch(detail.findViewById(R.id.tv_owner_phone)); // the owner's row dials
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("tel:13800000003", String.valueOf(shadowOf(d.app()).getNextStartedActivity().getData()));
        d.touch(detail.findViewById(R.id.tv_connect_phone)); // the contact row has no number of its own: no empty call
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(d.app()).getNextStartedActivity());
        assertEquals("号码为空", toast());
        // The title button adds the car as familiar. This is stored as a collection with cType 7
        // and the new vehicle's id as cTypeId.
        detail.findViewById(R.id.tv_title_right).performClick();
        d.run(1500);
        assertEquals("已加为熟车，可在我的熟车查看", toast());
        assertNotNull(s.first("collections", c -> "10001".equals(Store.str(c, "cust_id")) && "7".equals(Store.str(c, "cType"))
                && Store.str(car, "id").equals(Store.str(c, "cTypeId"))));
    }

    @Test
    public void myCarSources_priority_refresh_batchDelete() {
        // A car source of this user with an old data_time, so the refresh can be detected.
        JsonObject line = new Gson().fromJson("{\"cust_id\":\"10001\",\"chehao\":\"苏E66888\",\"carLength\":\"9.6米\",\"carType\":\"平板\","
                + "\"zaizhong\":\"18\",\"toCode\":\"110105\",\"topro\":\"北京市\",\"tocity\":\"北京市\",\"tocounty\":\"朝阳区\",\"fromCode\":\"310115\","
                + "\"frompro\":\"上海市\",\"fromcity\":\"上海市\",\"fromcounty\":\"浦东新区\",\"isOften\":\"0\",\"shuoming\":\"待删\",\"ispriority\":0,"
                + "\"statePX\":1,\"px\":0,\"state\":\"1\",\"data_time\":\"2020-01-01 08:00:00\"}", JsonObject.class);
        s.add("cars", line);
        main().findViewById(R.id.ll_home_publish_cars).performClick();
        Activity a = d.runUntil(CarSourceManageNewActivity.class, 3000);
        d.run(2000);
        assertTrue(tap("优先"));
        assertEquals("设置优先成功", toast());
        a.findViewById(R.id.tv_flush).performClick();
        d.run(1500);
        // Refreshing must move data_time later than the seeded value. A plain string comparison
        // works because the yyyy-MM-dd HH:mm:ss form sorts the same way as the times it encodes.
        assertTrue(Store.str(line, "data_time").compareTo("2020-01-01 08:00:00") > 0);
        a.findViewById(R.id.tv_right).performClick();
        d.run(1200);
        // After tv_right, tapping the row by its type, length and load marks it for the batch
        // delete.
        assertTrue(tap("平板 9.6米 18吨"));
        a.findViewById(R.id.tv_dels).performClick();
        d.run(1200);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        d.run(1500);
        assertEquals("删除车源成功", toast());
        // Compared by identity, because the store holds the very object added above.
        assertTrue(s.find("cars", c -> c == line).isEmpty());
    }

    @Test
    public void publishCarSource() {
        int before = s.list("cars").size();
        // Publishes from area 110105 to area 440106, which must add exactly one car.
        publish(110105, 440106);
        assertEquals("发布成功", toast());
        assertEquals(before + 1, s.list("cars").size());
    }

    @Test
    public void editCarSource() {
        main().findViewById(R.id.ll_home_publish_cars).performClick();
        Activity a = d.runUntil(CarSourceManageNewActivity.class, 3000);
        d.run(2000);
        // Opens the edit screen by tapping the seeded car source's route text.
        assertTrue(tap("江苏省 苏州市 姑苏区"));
        Activity e = d.runUntil(CarSourceAlterActivity.class, 3000);
        ((TextView) e.findViewById(R.id.et_alter_carsource_price)).setText("3000");
        e.findViewById(R.id.btn_car_source_alter_now).performClick();
        d.run(1500);
        assertEquals("修改成功", toast());
        // The id comes from the edited item passed in the data extra, and the new price is
        // expected under the store key prize.
        long id = ((CarManageSource.PHChelineNewsDTO) e.getIntent().getSerializableExtra("data")).getId();
        assertEquals("3000", Store.str(s.get("cars", String.valueOf(id)), "prize"));
    }

    @Test
    public void myVehicles_addVehicle() throws Exception {
        main();
        Activity a = d.start(new Intent(d.app(), CarManageActivity.class));
        d.run(1500);
        a.findViewById(R.id.btn_car_manage_publish).performClick();
        Activity p = d.runUntil(CarPublishOrAlterActivity.class, 3000);
        p.findViewById(R.id.ll_add_car_number).performClick();
        d.run(1200);
        assertEquals("", d.current.getIntent().getStringExtra("carNumber")); // the keypad starts with no plate typed
        // Hands back the plate as the keypad screen would.
        back(p, FillOutCarNumberActivity.class, new Intent().putExtra("carNumber", "苏E12345"));
        pickCar(p, R.id.ll_add_car_type, "厢式货车", "9.6米", "20吨");
        pickArea(p, R.id.ll_select_car_local, 110105);
        ((TextView) p.findViewById(R.id.et_add_car_name)).setText("张伟");
        ((TextView) p.findViewById(R.id.et_add_car_phone_number)).setText("13800000001");
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);  // the device's storage
        p.findViewById(R.id.ll_add_car_cl).performClick();
        d.run(1200);
        // The photo dialog's take-photo button must be present. MineTest.shoot then supplies the
        // taken picture.
        assertTrue(AppDriver.click(R.id.take_photo_button));
        MineTest.shoot(p);
        d.run(1200);
        p.findViewById(R.id.btn_add_car_publish).performClick();
        d.run(3000);
        JsonObject car = s.first("vehicles", v -> "苏E12345".equals(Store.str(v, "chehao")));
        // img_cl holds a URI, and its path names the stored file, whose first byte must be 0xFF.
        assertEquals((byte) 0xFF, s.file(java.net.URI.create(Store.str(car, "img_cl")).getPath())[0]);
        assertTrue(p.isFinishing());
        // The publish form's own result is forwarded to the vehicle list, which must then show the
        // new plate.
        back(a, p);
        View row = find(a.getWindow().getDecorView(), "苏E12345");
        assertNotNull(shown(a), row);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        // The row reached by climbing from the plate's text to the first clickable ancestor opens
        // the edit screen.
        row.performClick();
        Activity edit = d.runUntil(CarPublishOrAlterActivity.class, 3000);
        d.run(2000);
        // The edit screen must show the photo loaded back from the server.
        assertTrue(MineTest.grey(edit.findViewById(R.id.img_car_publish_photo_for_car)));  // the photo, back from the server
    }

    @Test
    public void publishWithoutCarType_refused() {
        Activity m = main();
        m.findViewById(R.id.ll_home_publish_cars).performClick();
        d.runUntil(CarSourceManageNewActivity.class, 3000).findViewById(R.id.tv_fabu).performClick();
        Activity p = d.runUntil(CarSourcePublishActivity.class, 3000);
        pickArea(p, R.id.ll_carsource_publish_from, 110105);
        pickArea(p, R.id.ll_carsource_publish_to, 440106);
        // The car type is left out on purpose, so the app must refuse with its select-vehicle
        // message.
        p.findViewById(R.id.cb_register_agree).performClick();
        p.findViewById(R.id.btn_car_source_publish_publish_now).performClick();
        d.run(1200);
        assertEquals("请选择车辆信息", toast());
    }

    @Test
    public void sameRouteThirdTime_refusedByServer() {
        AlertDialog dlg = null;
        // Publishes the same route up to three times, stopping at the first attempt that shows an
        // alert dialog. getLatestAlertDialog stays null until one is shown.
        for (int i = 0; i < 3 && dlg == null; i++) {
            publish(330106, 320508);
            dlg = ShadowAlertDialog.getLatestAlertDialog();
        }
        // The dialog says the same route has already been published twice.
        assertTrue(shadowOf(dlg).getMessage().toString().startsWith("同样的车源线路您已发布两条"));
        int mine = s.find("cars", c -> "10001".equals(Store.str(c, "cust_id"))).size();
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // the oldest goes, the new one comes
        d.run(2500);
        assertEquals("发布成功", toast());
        // Confirming removes one old source and adds the new one, so this user's count stays the
        // same.
        assertEquals(mine, s.find("cars", c -> "10001".equals(Store.str(c, "cust_id"))).size());
    }
}
