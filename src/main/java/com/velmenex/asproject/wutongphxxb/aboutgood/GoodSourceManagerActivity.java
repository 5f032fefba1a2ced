/*
 * Hosts the domestic and abroad goods-source management fragments in one container and switches
 * between them with a radio group. The starting tab comes from the "type" intent extra: 1 picks
 * abroad, and any other value picks domestic. Each fragment is created the first time its tab is
 * needed and added once; after that, switching only hides the current fragment and shows the
 * target. currentFragment and currentId track the visible tab, and both are always updated before
 * or during showFragment. A result with request code 23 selects the domestic tab on RESULT_OK and
 * the abroad tab otherwise.
 */
package com.velmenex.asproject.wutongphxxb.aboutgood;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.WTBaseActivity;
import com.velmenex.asproject.wutongphxxb.aboutgood.presenter.GoodSourceManagerPresenter;
import com.velmenex.asproject.wutongphxxb.aboutgood.view.IGoodSourceManagerView;
import com.velmenex.asproject.wutongphxxb.main.PhxxbMainViewActivity;

import java.util.List;

public class GoodSourceManagerActivity extends WTBaseActivity<IGoodSourceManagerView,GoodSourceManagerPresenter>
                        implements IGoodSourceManagerView, View.OnClickListener,RadioGroup.OnCheckedChangeListener{
    private ImageButton igBack;
    private RadioGroup rgSelection;
    private RadioButton rgbtHome,rgbtAbroad;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;
    /**
     * The radio button id of the visible tab; onCheckedChanged compares against it so that
     * reselecting, or a programmatic setChecked, does not switch twice.
     */
    private int currentId;
    private GoodSourceManagerHomeFragment homeFragment;
    private  GoodSourceManagerAbroadFragment abroadFragment;
    /**
     * The request code onActivityResult matches to choose which tab to show.
     */
    private static final int ACTIVITY_RESULT=23;

    @Override
    protected GoodSourceManagerPresenter createPresenter() {
        return new GoodSourceManagerPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_good_source_manager);
        fragmentManager=getSupportFragmentManager();
        // After recreation the manager restores the old fragments. commitNow removes them at once,
        // before initView adds fresh ones, so stale copies do not stack in the container.
        if(savedInstanceState!=null){
            List<Fragment> fragments=fragmentManager.getFragments();
            FragmentTransaction transaction=fragmentManager.beginTransaction();
            for(Fragment fragment:fragments){
                transaction.remove(fragment);
            }
            transaction.commitNow();}
        initView();
    }
    private void initView(){
        igBack=(ImageButton) getView(R.id.call_title_back);
        rgSelection=(RadioGroup)findViewById(R.id.rg_good_source);
        rgbtHome=(RadioButton)findViewById(R.id.good_source_manager_home);
        rgbtAbroad=(RadioButton)findViewById(R.id.good_source_manager_abroad);

        igBack.setOnClickListener(this);
        rgSelection.setOnCheckedChangeListener(this);

        Intent intent=getIntent();
        // A missing extra defaults to 0, which falls into the domestic branch.
        int type=intent.getIntExtra("type",0);
        if(type==1)//国际市场
        {
            abroadFragment=new GoodSourceManagerAbroadFragment();
            currentFragment=abroadFragment;
            // currentId is set before setChecked. The checked-change listener, registered above,
            // then fires with the same id and returns at once, leaving the add below as the only
            // transaction.
            currentId=R.id.good_source_manager_abroad;
            rgbtAbroad.setChecked(true);
            // The fragment's tag is its radio button id as a string.
            fragmentManager.beginTransaction().add(R.id.fl_good_source_manager,abroadFragment,String.valueOf(currentId)).commit();
        }
        else //国内市场
        {
            homeFragment=new GoodSourceManagerHomeFragment();
            currentFragment=homeFragment;
            currentId=R.id.good_source_manager_home;
            rgbtHome.setChecked(true);
            fragmentManager.beginTransaction().add(R.id.fl_good_source_manager,homeFragment,String.valueOf(currentId)).commit();
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.call_title_back:
                finish();
                break;
                default:
                    break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Selecting the tab that is already shown does nothing.
        if(checkedId==currentId){
            return;
        }
        switch (checkedId){
            case R.id.good_source_manager_home:
                // Each fragment is created lazily, on the first selection of its tab.
                if(homeFragment==null){
                    homeFragment=new GoodSourceManagerHomeFragment();
                }
                currentId=R.id.good_source_manager_home;
                showFragment(homeFragment);
                break;
            case R.id.good_source_manager_abroad:
                if(abroadFragment==null){
                    abroadFragment=new GoodSourceManagerAbroadFragment();
                }
                currentId=R.id.good_source_manager_abroad;
                showFragment(abroadFragment);
                break;
                default:
                    break;
        }
    }
    /**
     * 根据传入的参数切换fragment
     * @param fragment 目标fragment
     */
    public void showFragment(Fragment fragment) {
        // An added fragment is just hidden and shown again, so it keeps its view and list state. A
        // new one is added without a tag.
        if (fragment.isAdded()) {
            fragmentManager.beginTransaction().hide(currentFragment).show(fragment).commit();
        } else {
            fragmentManager.beginTransaction().hide(currentFragment).add(R.id.fl_good_source_manager,fragment).commit();
        }
        // Records the fragment that the next switch will hide.
        currentFragment = fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The main screen is started before this one finishes, and returning true consumes the
            // back key.
            backToMain();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    public void backToMain() {
        Intent intent = new Intent();
        intent.setClass(this, PhxxbMainViewActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==ACTIVITY_RESULT){
            // RESULT_OK leads to the domestic tab, and any other result code leads to the abroad
            // tab.
            if(resultCode== Activity.RESULT_OK){
                setCheckedHome();
            }
            else{
                setCheckedAbroad();
            }
        }
    }

    public void setCheckedHome(){
        if(homeFragment==null){
            homeFragment=new GoodSourceManagerHomeFragment();
        }
        // currentId changes before setChecked, so the listener call that setChecked triggers
        // returns early. For example, with abroad shown and RESULT_OK, currentId becomes the
        // domestic id, onCheckedChanged returns, and showFragment hides abroad and shows or adds
        // domestic.
        currentId=R.id.good_source_manager_home;
        rgbtHome.setChecked(true);
        showFragment(homeFragment);
    }
    public void setCheckedAbroad(){
        if(abroadFragment==null){
            abroadFragment=new GoodSourceManagerAbroadFragment();
        }
        // The same order as in setCheckedHome: the id is updated first so the listener skips, and
        // showFragment does the single switch.
        currentId=R.id.good_source_manager_abroad;
        rgbtAbroad.setChecked(true);
        showFragment(abroadFragment);
    }
}
