/*
 * Lets the user pick a location on a Baidu map and returns it to the caller. The start point comes
 * from the "latlng" or "area" extras, or else from the device location. Dragging the map keeps a
 * single marker on the map centre, and each finished drag reverse-geocodes that centre into the
 * address box. Typing or speaking a keyword runs a city POI search; picking a result moves the map
 * there. The accept button returns the point, district and address text to the caller through
 * setResult.
 */
package com.velmenex.asproject.wutongphxxb.baidumap.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.google.gson.Gson;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.fragment.goods.DividerItemDecoration;
import com.velmenex.asproject.wutongphxxb.adapter.LinearRecyclerViewAdapter;
import com.velmenex.asproject.wutongphxxb.baidumap.baidu.WTGeocoder;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.iat.Iat;
import com.velmenex.asproject.wutongphxxb.utils.GetUserLocation;
import com.velmenex.asproject.wutongphxxb.utils.PermissionUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;

import java.util.List;

/**
 * Registers itself as the PoiSearch listener, so city-search results arrive in onGetPoiResult.
 */
public class GetDetailActivity extends AppCompatActivity implements OnGetPoiSearchResultListener {

    private BaiduMap mBaiduMap ;
    private MapView mapView ;
    /**
     * Currently chosen point. It is set at start-up, by map drags and by POI picks, and returned
     * as JSON on accept.
     */
    private LatLng mLatlng ;
    private BitmapDescriptor mDescriptor ;
    private EditText tvAddress ;
    private ImageView imgBack ;
    /**
     * Supplies fallback coordinates when no point is passed in, and the city that each keyword
     * search is limited to.
     */
    private Area area ;
    private LinearRecyclerViewAdapter recyclerAdapter ;
    private RecyclerView mRecyclerView;
    private PoiSearch mPoiSearch ;
    private List<PoiInfo> mList ;
    private EditText etSearch ;
    /**
     * Filled only by a successful reverse geocode; it stays null until then and is returned as
     * such.
     */
    private String district ;
    private String addressInfo ;
    private Button btnAccept ;
    private boolean isRever =false;
    private Iat iat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_map);

        // Both extras are optional JSON strings read with Gson; this must run before
        // managerBaiduMap, which reads area and mLatlng.
        Bundle bundle = getIntent().getExtras();
        if (bundle.getString("area")!=null){
            String areaTemp = bundle.getString("area");
            area = new Gson().fromJson(areaTemp,Area.class);
        }
        if (bundle.getString("latlng")!=null){
            String latlngTemp = bundle.getString("latlng");
            mLatlng= new Gson().fromJson(latlngTemp,LatLng.class);
        }
        // managerBaiduMap creates mBaiduMap and mPoiSearch, which initData and the search watcher
        // rely on, so it runs first.
        managerBaiduMap();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView must be given the activity's lifecycle calls to pause, resume and free its
        // rendering.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the POI search before the map view it serves.
        mPoiSearch.destroy();
        mapView.onDestroy();
        super.onDestroy();
    }

    private void managerBaiduMap() {
        imgBack=findViewById(R.id.img_map_detail);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mapView=findViewById(R.id.mapView);
        mapView.showZoomControls(false);
        mBaiduMap = mapView.getMap();

        // A point passed in the intent is kept; otherwise one is built from area.
        mLatlng = getmLatlng();
        // Fills the address box for the start point before any drag happens.
        reverLatlng(mLatlng);

        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newLatLngZoom(mLatlng,16);
        mBaiduMap.setMapStatus(statusUpdate);

        mDescriptor=BitmapDescriptorFactory.fromResource(R.drawable.icon_location_normal);
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(mDescriptor)
                .position(mLatlng);
        mBaiduMap.addOverlay(markerOptions);
        // Created after the map is set up; the listener must be set before the first search or its
        // results are lost.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    /**
     * Builds the start point from area's string coordinates; with no area it asks GetUserLocation
     * for one and keeps it in area, so later searches use that city. A non-numeric coordinate
     * throws NumberFormatException. A non-null mLatlng from the intent is returned unchanged.
     */
    private LatLng getmLatlng() {
        double lat,lon;
        if (area!=null){
            lat = Double.valueOf(area.getLat());
            lon = Double.valueOf(area.getLng());
        }else {
            GetUserLocation userLocation = new GetUserLocation(GetDetailActivity.this);
            area = userLocation.getLocationArea();
            lat = Double.parseDouble(area.getLat());
            lon = Double.parseDouble(area.getLng());
        }
        if (mLatlng == null){
            mLatlng = new LatLng(lat,lon);
        }
        return mLatlng;
    }

    private void initView() {
        etSearch = getView(R.id.et_search);
        tvAddress = getView(R.id.tv_address);
        mRecyclerView = getView(R.id.rv_poiseach);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,1));
        btnAccept = getView(R.id.btn_baidu_map_accept);
        accept();
    }

    private void initData() {
        etSearch.addTextChangedListener(new EtWatcher());

        // While the map moves the marker tracks the centre, but the address is looked up only once
        // the map stops, which avoids a geocode for every frame.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                isRever = true;
            }
            //拖动地图、双击放大缩小地图触发
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                mLatlng = mapStatus.target;
                setMark();

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                //地图停留后触发，反查当前中心点地址
                mLatlng = mapStatus.target;
                setMark();
                reverLatlng(mLatlng);
                isRever = false ;
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }
        });


    }

    @Override
    public void onGetPoiResult(final PoiResult poiResult) {
        // A null result or RESULT_NOT_FOUND shows a toast. Any other error that is not NO_ERROR is
        // ignored silently.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            ToastUtils.showToast("抱歉，未查找到" );
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            mList = poiResult.getAllPoi();
            mRecyclerView.setVisibility(View.VISIBLE);

            // A new adapter is built for each result set, so the list always shows only the latest
            // search.
            recyclerAdapter = new LinearRecyclerViewAdapter(GetDetailActivity.this,mList);
            mRecyclerView.setAdapter(recyclerAdapter);
            recyclerAdapter.setOnclickItem(new LinearRecyclerViewAdapter.setOnclickItem() {
                @Override
                public void onItemClick(PoiInfo info) {
                    addressInfo = info.name;
                    mLatlng = info.location;
                    tvAddress.setText(info.name);
                    mRecyclerView.setVisibility(View.GONE);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(mLatlng,16));
                }
            });

        }
    }
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * WTGeocoder resolves the point asynchronously through the callback below. On failure the
     * address box keeps its previous text.
     */
    private void reverLatlng(LatLng latlng){
        mLatlng = latlng;
        WTGeocoder geocoder = new WTGeocoder(getApplicationContext(),latlng);
        geocoder.setSetReverseGeoCodeResult(new WTGeocoder.setReverseGeoCodeResult() {
            @Override
            public void onReverSucceed(ReverseGeoCodeResult.AddressComponent addressComponent) {
                saveAddress(addressComponent);

            }

            @Override
            public void onReverFailed() {


            }
        });
    }

    /**
     * Joins the parts with no separators: for example, province A, city B, district C, street D
     * and number 5 show as ABCD5. A null component changes nothing.
     */
    private void saveAddress(ReverseGeoCodeResult.AddressComponent addressComponent){
        if (addressComponent != null){
            String province = addressComponent.province;
            String city = addressComponent.city;
            district= addressComponent.district;
            String street = addressComponent.street;
            String streetAddress = addressComponent.streetNumber;
            tvAddress.setText(province+city+district+street+streetAddress);
            addressInfo = district+street+streetAddress;
            // addressInfo ends up as the trimmed full text shown in the box.
            addressInfo = tvAddress.getText().toString().trim();
        }
    }

    /**
     * clear() removes every overlay on the map, so exactly one marker, at mLatlng, remains
     * afterwards.
     */
    private void setMark(){
        mBaiduMap.clear();
        MarkerOptions markerOptions = new MarkerOptions()
                .position(mLatlng)
                .icon(mDescriptor);
        mBaiduMap.addOverlay(markerOptions);
    }

    /**
     * Unchecked generic cast: the caller's target type decides the view type, and a mismatch
     * throws ClassCastException where the result is assigned.
     */
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    /**
     * Returns whatever point and address text are current when the button is pressed, even if a
     * geocode is still pending.
     */
    private void accept(){
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("mlatlng",new Gson().toJson(mLatlng));
                bundle.putString("district",district);
                bundle.putString("address",tvAddress.getText().toString().trim());
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();

            }
        });
    }

    /**
     * 获取语音
     */
    public void doVoice(View view){
      // Recognition starts only when the audio permission is granted; a refusal does nothing.
      PermissionUtils.getInstance().permissionCall(this, PermissionUtils.Audio, PermissionUtils.AudioMsg, new PermissionUtils.PermissionCallBack() {
          @Override
          public void permissionChange(boolean hasPermission) {
              if (hasPermission){
                  getVoice();
              }
          }
      });

    }

    /**
     * The Iat recognizer is created once and reused. Recognized text is written to etSearch, which
     * fires EtWatcher and so starts a POI search.
     */
    private void getVoice(){
        if (iat == null){
            iat = new Iat(this);
        }
        iat.iatRecognize(false);
        iat.setSetRestult(new Iat.setResult() {
            @Override
            public void succeed(String result) {
                etSearch.setText(result);
            }

            @Override
            public void failed(String e) {
                ToastUtils.showToast("出现了一个错误，请您重试");
            }
        });
    }

    /**
     * Runs a city search on each edit, so a new request goes out per keystroke and each result
     * replaces the list.
     */
    class EtWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        //edittext中改变文本时触发，实时搜索
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clearing the box hides the result list instead of searching.
            if(s.length()<=0){
                mRecyclerView.setVisibility(View.GONE);
                return;
            }
            String editable = etSearch.getText().toString();
            if(!TextUtils.isEmpty(editable)){//确认输入框不为空
                mPoiSearch.searchInCity((new PoiCitySearchOption())
                        .city(area.getShi())
                        .keyword(editable));
            }
        }
        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

}
