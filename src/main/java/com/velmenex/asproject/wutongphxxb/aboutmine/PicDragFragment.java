package com.velmenex.asproject.wutongphxxb.aboutmine;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.bean.ImageShowInfo;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;

public class PicDragFragment extends BaseFragment {

    private View view;
    private PhotoView photoView;
    private String picPathStr;
    public static final String SHOW_INFO_PIC="show_info_pic";
    private ImageShowInfo imageShowInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pic_drag,container,false);
        initData();
        initView();
        return view;
    }

    @Override
    protected void initView() {
        photoView= (PhotoView) getChildView(view, R.id.img_large_pic);
        RequestOptions requestOptions= RequestOptions.bitmapTransform(new RoundedCorners(4));
        Glide.with(this).asBitmap().load(picPathStr).apply(requestOptions).into(target);
    }

    @Override
    protected void initData() {
        imageShowInfo= getArguments().getParcelable(SHOW_INFO_PIC);
        picPathStr=imageShowInfo.getLargeImgPath();
    }

    private SimpleTarget<Bitmap> target=new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            putIntoImageView(resource);
        }
    };

    private void putIntoImageView(Bitmap resource) {
        BitmapDrawable bitmapDrawable=new BitmapDrawable(resource);
        photoView.setImageDrawable(bitmapDrawable);
        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    getActivity().finishAfterTransition();
                }else{
                    getActivity().finish();
                }
            }
        });
    }
}
