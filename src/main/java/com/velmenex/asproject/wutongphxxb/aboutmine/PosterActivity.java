/*
 * Shows posters built from a PosterEditResult in a non-looping, gallery-style banner. From there
 * the user can edit one poster's bottom text, edit the whole data set, share the visible poster as
 * an image, or open the shared-poster page. PosterUtils must be initialised and measured before
 * anything is drawn, so the banner is built only from its measure callback, using the DATA and
 * POSITION intent extras. Every edit clears the PosterUtils cache, for one poster or for all,
 * before init rebuilds the adapter at the banner's current item, so the rebuilt banner does not
 * show images cached before the change.
 */
package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velmenex.asproject.wutongphxxb.BaseActivity;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.adapter.MyPosterBannerAdapter;
import com.velmenex.asproject.wutongphxxb.bean.PosterEditResult;
import com.velmenex.asproject.wutongphxxb.popup.PopupPosterEdit;
import com.velmenex.asproject.wutongphxxb.popup.PopupPosterShare;
import com.velmenex.asproject.wutongphxxb.utils.ActivityUtils;
import com.velmenex.asproject.wutongphxxb.utils.ImgUtils;
import com.velmenex.asproject.wutongphxxb.utils.PosterSpUtils;
import com.velmenex.asproject.wutongphxxb.utils.PosterUtils;
import com.velmenex.asproject.wutongphxxb.utils.RunOnThreadSwitchUtils;
import com.youth.banner.Banner;

public class PosterActivity extends BaseActivity {

    private Banner<Integer, MyPosterBannerAdapter> banner;
    private MyPosterBannerAdapter adapter;
    private View v_red;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
        v_red = findViewById(R.id.v_red);
        // The red dot follows a stored flag read through ActivityUtils; it is cleared when the
        // poster database entry is tapped.
        v_red.setVisibility(ActivityUtils.isPosterRedPoint() ? View.VISIBLE : View.GONE);
        PosterUtils.getInstance().init(this).measure(() -> {
            PosterEditResult data = (PosterEditResult) getIntent().getSerializableExtra("DATA");
            // POSITION defaults to 0; with no DATA extra, init does nothing and the banner stays
            // unset.
            init(getIntent().getIntExtra("POSITION", 0), data, true);
        });
    }

    /**
     * 初始化海报轮播，并滚到指定的海报处
     */
    private void init(int position, PosterEditResult data, boolean isFirstPage) {
        // A null data set leaves adapter and banner as they were, so edit and share stay inactive
        // when nothing has been shown.
        if (data != null) {
            adapter = new MyPosterBannerAdapter(this, data);
            banner = findViewById(R.id.banner);
            // Gallery effect with 25 on both sides, no auto scrolling, opened at position;
            // isFirstPage is true only on the first build from onCreate.
            banner.setAdapter(adapter)
                    .setBannerGalleryEffect(25, 25)
                    .isAutoLoop(false)
                    .setCurrentItem(position, isFirstPage)
                    .start();
            // Tapping a poster opens the bottom-text editor, seeded with that poster's current
            // text from PosterUtils.
            adapter.setOnClickListener(new MyPosterBannerAdapter.OnClickListener() {
                @Override
                public void click(int position) {
                    PopupPosterEdit.getInstance().setCallBack(new PopupPosterEdit.CallBack() {
                        @Override
                        public void onResult(String nameS, String recommendS) {
                            //保存底部文案
                            PosterSpUtils.putBottomBody(position, nameS + "|" + recommendS);
                            //清除这张图的缓存
                            PosterUtils.getInstance().clearCache(position);
                            // The text is stored as name and recommendation joined by a vertical
                            // bar, then the banner is rebuilt from the adapter's own result at the
                            // current item, so the saved text and the cleared cache take effect.
                            init(banner.getCurrentItem(), adapter.getResult(), false);
                        }
                    })
                            .create(PosterActivity.this,
                                    PosterUtils.getInstance().getBottomBody(position, adapter.getResult()))
                            .show();
                }
            });
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_title_back:
                finish();
                break;
            case R.id.tv_edit:
                // Edit and share are ignored until init has built the adapter and banner.
                if (adapter == null) break;
                // The edited result comes back under request code 777 and is handled in
                // onActivityResult.
                startActivityForResult(new Intent(this, PosterEditActivity.class)
                                .putExtra("RESULT", adapter.getResult())
                        , 777);
                break;
            case R.id.tv_share:
                if (banner == null) break;
                showProgressDialog();
                // The bitmap is rendered and saved off the UI thread behind the progress dialog,
                // which is dismissed before the share popup opens with threadData.msg as its image
                // path.
                RunOnThreadSwitchUtils.getInstance().onSingleSwitchRun(new RunOnThreadSwitchUtils.CallBack() {
                    @Override
                    public RunOnThreadSwitchUtils.ThreadData runOnThread() {
                        return RunOnThreadSwitchUtils.ThreadData
                                .create(ImgUtils.outShareToPhoto(PosterUtils.getInstance()
                                        .viewToBmp(banner.getCurrentItem() - 1), getCacheDir().getPath(), false));
                    }

                    @Override
                    public void onUiThread(RunOnThreadSwitchUtils.ThreadData threadData) {
                        dismissProgressDialog();
                        PopupPosterShare.getInstance()
                                .setImgPath(threadData.msg)
                                .create(PosterActivity.this)
                                .show();
                    }
                });
                break;
            case R.id.fl_database:
                //清除海报界面红点
                ActivityUtils.setPosterRedPoint(false);
                v_red.setVisibility(View.GONE);

                ActivityUtils.startPosterSharePage(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return under request code 777 that carries data is handled.
        if (resultCode == RESULT_OK && requestCode == 777 && data != null) {
            try {
                // The whole cache is cleared, unlike after a single-poster edit, because every
                // poster is rebuilt from the returned RESULT; any exception, including one from a
                // banner that was never built, is only printed.
                PosterUtils.getInstance().clearCache();//清缓存
                init(banner.getCurrentItem(), (PosterEditResult) data.getSerializableExtra("RESULT"), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
