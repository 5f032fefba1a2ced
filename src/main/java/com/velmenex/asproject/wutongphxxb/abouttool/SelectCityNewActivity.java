/*
 * Shows three linked lists (province, city, district) and returns the chosen Area as JSON in the
 * "selectedArea" extra with RESULT_OK. Data come from ZxdtAreaUtils when its isExist reports data,
 * and from AreaDbUtils otherwise. Picking a province reloads the cities, and picking a city
 * reloads the districts. A district pick, a search-popup pick, or one of three special provinces
 * ends the screen. The intent extras TITLE, AREA and IS_HAVE set the title, the preselected area,
 * and a locked mode in which the province and city columns show only the given area and ignore
 * clicks. ZxdtAreaUtils state is cleared when the activity is destroyed.
 */
package com.velmenex.asproject.wutongphxxb.abouttool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.MyCityListAdapter;
import com.velmenex.asproject.wutongphxxb.bidding.BaseMeActivity;
import com.velmenex.asproject.wutongphxxb.db.Area;
import com.velmenex.asproject.wutongphxxb.db.AreaDbUtils;
import com.velmenex.asproject.wutongphxxb.utils.ToastUtils;
import com.velmenex.asproject.wutongphxxb.utils.Tools;
import com.velmenex.asproject.wutongphxxb.utils.ZxdtAreaUtils;
import com.velmenex.asproject.wutongphxxb.view.popupwindow.SearchRegionPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市
 */
public class SelectCityNewActivity extends BaseMeActivity {

    private Area mArea;
    /**
     * When true, the province and city columns are locked to mArea and the search bar is hidden.
     */
    private boolean isHave;
    private SearchRegionPopupWindow mPopupWindow;
    private RecyclerView rl_pro,rl_city,rl_area;
    private MyCityListAdapter proAdapter,cityAdapter,areaAdapter;
    private RelativeLayout rl_search_view;
    private TextView et_search;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city_new);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(Tools.getString(getIntent().getStringExtra("TITLE"),"选择城市"));
        mArea = (Area) getIntent().getSerializableExtra("AREA");
        isHave = getIntent().getBooleanExtra("IS_HAVE",false);
        // The order matters: init finds the RecyclerViews that initAdapter binds to, and the click
        // and data setup both need the adapters.
        init();
        initAdapter();
        initClick();
        initData();
    }

    private void initData() {
        getAllProvince();
    }

    private void getAllProvince(){

        // In locked mode both the province and city columns get the same one-item list holding
        // mArea.
        if(isHave){
            List<Area> isHaveList = new ArrayList<>();
            isHaveList.add(mArea);
            proAdapter.setNewData(isHaveList);
            proAdapter.setArea(mArea);
            cityAdapter.setNewData(isHaveList);
            cityAdapter.setArea(mArea);
            // Districts are loaded with the values the adapters report through getPro and getCity.
            getCountyByCity(proAdapter.getPro(),cityAdapter.getCity());
            areaAdapter.setArea(mArea);
        }else if(ZxdtAreaUtils.getInstance().isExist()){
            proAdapter.setNewData(ZxdtAreaUtils.getInstance().getAllProvince());
            proAdapter.setArea(mArea);
            getCityByPro(proAdapter.getPro());
            cityAdapter.setArea(mArea);
            getCountyByCity(proAdapter.getPro(),cityAdapter.getCity());
            areaAdapter.setArea(mArea);
        }else {
            proAdapter.setNewData(AreaDbUtils.newInstance().queryAllArea());
            proAdapter.setArea(mArea);
            getCityByPro(proAdapter.getPro());
            cityAdapter.setArea(mArea);
            getCountyByCity(proAdapter.getPro(),cityAdapter.getCity());
            areaAdapter.setArea(mArea);
        }
    }

    private void getCityByPro(String pro){
        if(ZxdtAreaUtils.getInstance().isExist()){
            cityAdapter.setNewData(ZxdtAreaUtils.getInstance().selectByProvince(pro));
            // After new cities load, the city adapter is reset to position 0 and the districts for
            // it are loaded, with the district adapter left at -1.
            cityAdapter.setArea(0);
            getCountyByCity(proAdapter.getPro(),cityAdapter.getCity());
            areaAdapter.setArea(-1);
        }else {
            cityAdapter.setNewData(AreaDbUtils.newInstance().queryCityByProName(pro));
            cityAdapter.setArea(0);
            getCountyByCity(proAdapter.getPro(),cityAdapter.getCity());
            areaAdapter.setArea(-1);
        }
    }

    private void getCountyByCity(String pro,String city){
        if(ZxdtAreaUtils.getInstance().isExist()){
            areaAdapter.setNewData(ZxdtAreaUtils.getInstance().selectByCity(pro,city));
            areaAdapter.setArea(-1);
        }else {
            areaAdapter.setNewData(AreaDbUtils.newInstance().queryDistrictByProAndCityName(pro,city));
            areaAdapter.setArea(-1);
        }
    }

    private void initClick(){

        proAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clicks are ignored in locked mode.
            if(isHave){
                return;
            }
            flushItemCenter(rl_pro,view);
            proAdapter.setArea(position);
            // Picking one of these three regions returns at once, without a city or district step.
            if("澳门".equals(proAdapter.getPro()) || "香港".equals(proAdapter.getPro())
                    || "台湾".equals(proAdapter.getPro())){
                Area area;
                if (ZxdtAreaUtils.getInstance().isExist()) {
                    // The full Area is fetched again by id from the same source that filled the
                    // list.
                    area = ZxdtAreaUtils.getInstance().getAreaById(proAdapter.getData().get(position).getId());
                } else {
                    area = AreaDbUtils.newInstance().queryAreaById(proAdapter.getData().get(position).getId());
                }

                setResult(RESULT_OK,new Intent().putExtra("selectedArea", JSON.toJSONString(area)));
                finish();
            }else {
                getCityByPro(proAdapter.getPro());
            }
        });

        cityAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(isHave){
                return;
            }
            flushItemCenter(rl_city,view);
            cityAdapter.setArea(position);
            getCountyByCity(proAdapter.getPro(),cityAdapter.getCity());
        });

        areaAdapter.setOnItemClickListener((adapter, view, position) -> {
            Area area;
            if (ZxdtAreaUtils.getInstance().isExist()) {
                area = ZxdtAreaUtils.getInstance().getAreaById(areaAdapter.getData().get(position).getId());
            } else {
                area = AreaDbUtils.newInstance().queryAreaById(areaAdapter.getData().get(position).getId());
            }
            // Both guards below apply only when ZxdtAreaUtils data are in use.
            if (ZxdtAreaUtils.getInstance().isExist()) {
                // When isSxq is set, a district named 市辖区 is refused with a toast and the screen
                // stays open.
                if (ZxdtAreaUtils.getInstance().isSxq() && "市辖区".equals(area.getXian())) {
                    ToastUtils.showToast("为避免抢占线路排名，出发地和到达地只能选择一次“市辖区”哦");
                    return;
                }
                // When isSelect is set, an area whose send value is 1 is refused.
                if (ZxdtAreaUtils.getInstance().isSelect() && area.getSend()==1) {
                    ToastUtils.showToast("这条线路已经发布过文章了哦，换一条线路试试吧~");
                    return;
                }
            }
            flushItemCenter(rl_area,view);
            areaAdapter.setArea(position);
            setResult(RESULT_OK,new Intent().putExtra("selectedArea",JSON.toJSONString(area)));
            finish();
        });
    }

    private void flushItemCenter(RecyclerView rl,View itemView){

        // Example: an item 100 high at y 400 in a list 600 high gives a move of 400+50-300 = 150,
        // which scrolls the item's centre to the list's centre.
        int height = itemView.getMeasuredHeight()/2;
        int rlheight = rl.getMeasuredHeight()/2;
        float itemY = itemView.getY();

        // A negative result scrolls up for items above the middle.
        int move = (int) (itemY+height-rlheight);
        rl.smoothScrollBy(0,move);
    }

    private void initAdapter(){
        // The argument tells each adapter which column it serves: 0 for province, 1 for city, 2
        // for district.
        proAdapter= new MyCityListAdapter(0);
        cityAdapter= new MyCityListAdapter(1);
        areaAdapter= new MyCityListAdapter(2);
        proAdapter.bindToRecyclerView(rl_pro);
        cityAdapter.bindToRecyclerView(rl_city);
        areaAdapter.bindToRecyclerView(rl_area);
    }

    private void init(){
        rl_search_view=findViewById(R.id.rl_search_view);
        et_search=findViewById(R.id.et_search);
        rl_pro=findViewById(R.id.rl_pro);
        rl_city=findViewById(R.id.rl_city);
        rl_area=findViewById(R.id.rl_area);
        rl_pro.setLayoutManager(new LinearLayoutManager(this));
        rl_city.setLayoutManager(new LinearLayoutManager(this));
        rl_area.setLayoutManager(new LinearLayoutManager(this));

        // Searching is offered only when the columns are not locked.
        rl_search_view.setVisibility(isHave?View.GONE:View.VISIBLE);
        if(ZxdtAreaUtils.getInstance().isExist()){
            // The hint changes when the ZxdtAreaUtils data are the source.
            et_search.setHint("在您已发布的专线中搜索城市");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping the search bar opens the region popup instead of a text field.
            case R.id.rl_search_view:
                showPopupWindow();
                break;
            case R.id.im_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void showPopupWindow() {
        // The popup is built once and reused on later taps.
        if (null==mPopupWindow) {
            mPopupWindow = new SearchRegionPopupWindow(this,0);
            mPopupWindow.setSelectAreaListener(new SearchRegionPopupWindow.SelectAreaListener() {
                @Override
                public void choseArea(Area area) {
                    // A popup choice returns in the same "selectedArea" JSON format as a list
                    // pick.
                    setResult(RESULT_OK,new Intent().putExtra("selectedArea",JSON.toJSONString(area)));
                    finish();

                }
            });
        }
        mPopupWindow.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared ZxdtAreaUtils singleton, so its data do not carry over to the next
        // time this screen is used.
        ZxdtAreaUtils.getInstance().clear();
    }
}
