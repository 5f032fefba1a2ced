/*
 * Drives the app under Robolectric through its map screens: the nearby tab's truck markers and
 * their info panel, filtering trucks by destination and by car type, choosing an address through a
 * POI search, and asking for a route to a marked place. Each test goes through the splash screens
 * with a shared AppDriver, and the @After method closes that driver. The map's overlay list and
 * marker click listener are private, so the static helpers reach them by reflection. Trucks are
 * told apart from other markers by their extra info, whose "carInfo" entry holds the truck record.
 */
package com.velmenex.asproject.wutongphxxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.baidumap.view.GetDetailActivity;
import com.velmenex.asproject.wutongphxxb.baidumap.view.MapMarkActivity;
import com.velmenex.asproject.wutongphxxb.bean.DiTuNewCheYuan;
import com.velmenex.asproject.wutongphxxb.db.AreaDbUtils;
import com.velmenex.asproject.wutongphxxb.fragment.main.NearbyFragment;
import com.velmenex.asproject.wutongphxxb.main.PhxxbMainViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import stubserver.StubServer;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The nearby tab's map of trucks, picking an address on the map, and a route. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * A new driver for each test, since JUnit makes a new instance of the class for every test
     * method.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * Runs after every test, including a failing one, so each test's launch starts after the
     * previous driver was closed.
     */
    @After
    public void close() {
        driver.close();
    }

    @SuppressWarnings("unchecked")
    static List<Overlay> overlays(MapView map) throws Exception {
        // The private no-argument overlays() of BaiduMap, invoked on the view's map object.
        java.lang.reflect.Method m = BaiduMap.class.getDeclaredMethod("overlays");
        m.setAccessible(true);
        // The cast is unchecked because reflection returns Object. The result is copied into a new
        // list, so callers can loop over it while the app adds or removes overlays.
        return new ArrayList<>((List<Overlay>) m.invoke(map.getMap()));
    }

    static BaiduMap.OnMarkerClickListener markerListener(MapView map) throws Exception {
        // Reads the listener the screen last registered, so a test can hand a Marker to it as a
        // map tap would. It is null if the screen registered none, and callers then fail with a
        // NullPointerException.
        java.lang.reflect.Field f = BaiduMap.class.getDeclaredField("markerClickListener");
        f.setAccessible(true);
        return (BaiduMap.OnMarkerClickListener) f.get(map.getMap());
    }

    static List<Marker> markers(MapView map) throws Exception {
        List<Marker> out = new ArrayList<>();
        // Keeps the overlay order, so markers(map).get(0) in routeToAMarkedPlace is the first
        // Marker in that list.
        for (Overlay o : overlays(map)) if (o instanceof Marker) out.add((Marker) o);
        return out;
    }

    /** Where the map draws this position (the stand-in's Mercator.toScreen). */
    static float[] onScreen(MapView map, com.baidu.mapapi.model.LatLng position) throws Exception {
        // toScreen is static, so it is invoked with a null receiver. It takes the current
        // MapStatus and the view's width and height in pixels, and returns the x and y pair.
        java.lang.reflect.Method m = Class.forName("com.baidu.mapapi.map.Mercator").getDeclaredMethod("toScreen",
                com.baidu.mapapi.map.MapStatus.class, com.baidu.mapapi.model.LatLng.class, int.class, int.class);
        m.setAccessible(true);
        return (float[]) m.invoke(null, map.getMap().getMapStatus(), position, map.getWidth(), map.getHeight());
    }

    private void splash() {
        driver.launch();
        // Answers the first dialog, skips the splash page, and waits for the main screen. Each
        // step gets a longer wait than the one before.
        driver.clickWhenShown(R.id.tv_yes, 5000);
        driver.clickWhenShown(R.id.tvJump, 10000);
        driver.runUntil(PhxxbMainViewActivity.class, 15000);
    }

    private FragmentActivity nearbyTab() {
        driver.launch();
        driver.clickWhenShown(R.id.tv_yes, 5000);
        driver.clickWhenShown(R.id.tvJump, 10000);
        driver.runUntil(PhxxbMainViewActivity.class, 15000);
        // Logs in as the first test account. The screen it returns is cast to FragmentActivity
        // because the tabs are fragments of the main screen.
        FragmentActivity main = (FragmentActivity) driver.login("zhangwei", "123456");
        driver.run(1500);
        // The fix the app keeps (MyApplication.bdLocation), in Beijing, with its place names.
        com.baidu.location.BDLocation here = new com.baidu.location.BDLocation();
        here.setLatitude(39.9215);
        here.setLongitude(116.4431);
        here.setAddr(new com.baidu.location.Address.Builder().province("北京市").city("北京市").district("朝阳区").build());
        // Set before the nearby tab is opened, so the tab loads trucks around this fix. The first
        // test expects trucks near Beijing from it.
        MyApplication.getInstance().setBdLocation(here);
        main.findViewById(R.id.tab_nearby).performClick();
        // Gives the tab time to fetch trucks from the stub server and add their markers.
        driver.run(4000);
        return main;
    }

    /** Filters the trucks by the car type at this position of the filter's list. */
    private void filter(FragmentActivity main, int type) {
        main.findViewById(R.id.cb_nearby_fragment_sreen).performClick();
        driver.run(1200);
        // The filter popup is the newest window, so the last entry of windows() is searched.
        View root = AppDriver.windows().get(AppDriver.windows().size() - 1);
        RecyclerView types = root.findViewById(R.id.rv_screen_car_type);
        // type is an adapter position, and the caller counts the leading 不限 row as position 0.
        HomeTest.tap(types.findViewHolderForAdapterPosition(type).itemView);
        driver.run(500);
        AppDriver.click(R.id.btn_screen_confirm);
        driver.run(3000);
    }

    @Test
    public void nearbyTabShowsTrucksAndCallsOne() throws Exception {
        FragmentActivity main = nearbyTab();
        MapView map = main.findViewById(R.id.mapview_find_car);
        Marker truck = null;
        // Takes the last marker that has extra info, and skips markers without it.
        for (Marker m : markers(map)) if (m.getExtraInfo() != null) truck = m;
        assertTrue("trucks near Beijing on the map", truck != null);
        // The info panel is drawn inside the map view, which is why the map's texts are searched
        // for the plate.
        markerListener(map).onMarkerClick(truck);
        driver.run(500);
        assertTrue(AppDriver.texts(map).toString(), AppDriver.texts(map).toString().contains("京C35810"));
        // Counted before the call, so the final assertion checks that exactly one call record was
        // added.
        int calls = StubServer.ensureStarted().store().all("callRecords").size();
        main.findViewById(R.id.bt_car_info_call).performClick();
        // The dial intent is started on the application, so its shadow holds the next started
        // activity.
        Intent dial = shadowOf(driver.app()).getNextStartedActivity();
        assertTrue(dial.getData().toString().startsWith("tel:"));
        // Gives the app time to post the call record to the stub server after dialing.
        driver.run(2000);
        assertEquals(calls + 1, StubServer.ensureStarted().store().all("callRecords").size());
    }

    /** Taps the row showing the text in the open area dialog's column. */
    private void pick(int column, String text) {
        // Waits for the dialog, or for the next column after the previous pick, before its rows
        // are read.
        driver.run(600);
        RecyclerView rv = AppDriver.windows().get(AppDriver.windows().size() - 1).findViewById(column);
        // Measured and laid out with a large height, so the RecyclerView creates child rows for a
        // whole column of place names. Without a layout pass it has no children to search.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 8000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (AppDriver.texts(rv.getChildAt(i)).toString().contains(text)) { rv.getChildAt(i).performClick(); return; }
        }
        // When no row matches, the failure lists every text the column shows.
        throw new AssertionError("no row " + text + " in " + AppDriver.texts(rv));
    }

    @Test
    public void truckFilterByDestinationThenWithNoMatchSaysSo() throws Exception {
        FragmentActivity main = nearbyTab();
        main.findViewById(R.id.cb_nearby_fragment_to).performClick();
        // Province, then city, then district, in the order of the dialog's three columns.
        pick(R.id.rl_pro, "河南"); pick(R.id.rl_city, "郑州"); pick(R.id.rl_area, "金水区");
        driver.run(3000);
        MapView map = main.findViewById(R.id.mapview_find_car);
        List<String> plates = new ArrayList<>();
        Marker going = null;
        for (Marker m : markers(map)) {
            if (m.getExtraInfo() == null) continue;
            // The carInfo entry holds the truck record as a Serializable DiTuNewCheYuan, and it is
            // read for its plate.
            plates.add(((DiTuNewCheYuan) m.getExtraInfo().getSerializable("carInfo")).getChehao());
            if (plates.get(plates.size() - 1).equals("豫A12345")) going = m;
        }
        // With the Zhengzhou destination, the Henan truck must be listed and the Beijing plate
        // from the unfiltered tab must be gone.
        assertTrue(plates.toString(), going != null && !plates.contains("京C35810")); // 北京 → 郑州, not → 天津
        markerListener(map).onMarkerClick(going);
        driver.run(500);
        String info = AppDriver.texts(map).toString();
        // The length must show its unit once, such as "13米", never a doubled "米米".
        assertTrue(info, info.contains("13米") && !info.contains("米米"));
        filter(main, 2); // 中巴货车 (不限 comes first)
        // None of the trucks going to this destination has the chosen type, so the screen answers
        // with a toast and no markers.
        assertEquals("没有这种类型的车辆", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickAnAddressByPoiSearch() {
        // The splash flow also prepares the local area database that queryAreaById reads next.
        splash();
        Intent i = new Intent(driver.app(), GetDetailActivity.class)
                .putExtra("area", new Gson().toJson(AreaDbUtils.newInstance().queryAreaById(320102)));
        Activity a = driver.start(i);
        driver.run(2000);
        ((TextView) a.findViewById(R.id.et_search)).setText("配货");
        driver.run(3000);
        RecyclerView rv = a.findViewById(R.id.rv_poiseach);
        assertTrue(AppDriver.texts(rv).toString(), AppDriver.texts(rv).toString().contains("南京玄武配货中心"));
        HomeTest.tap(rv.findViewHolderForAdapterPosition(0).itemView);
        driver.run(1200);
        // Accepting finishes the screen with a result intent, whose extras are checked next.
        a.findViewById(R.id.btn_baidu_map_accept).performClick();
        driver.run(500);
        Bundle got = shadowOf(a).getResultIntent().getExtras();
        assertTrue(got.getString("address"), got.getString("address").contains("玄武区"));
        // mlatlng is expected to carry a latitude that starts with "32.".
        assertTrue(got.getString("mlatlng").contains("32."));
    }

    @Test
    public void routeToAMarkedPlace() throws Exception {
        splash();
        Activity a = driver.start(new Intent(driver.app(), MapMarkActivity.class));
        driver.run(3000);
        MapView map = a.findViewById(R.id.mapView);
        // Selects the first marker, then taps the map view. The test expects a route to be drawn
        // after that.
        markerListener(map).onMarkerClick(markers(map).get(0));
        driver.run(500);
        HomeTest.tap(map);
        driver.run(3000);
        int lines = 0;
        // Each Polyline overlay counts as drawn route, and at least one is required.
        for (Overlay o : overlays(map)) if (o instanceof Polyline) lines++;
        assertTrue(lines > 0);
    }
}
