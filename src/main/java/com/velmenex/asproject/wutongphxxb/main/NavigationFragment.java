/*
 * Plays one of five GIF animations in a full-view ImageView, picking it by an int passed through
 * setType before the view is created. onCreateView inflates the layout, looks up both image views,
 * then loads and starts the matching GIF. Types 0 to 3 hide the second image view. Type 4 leaves
 * it as laid out until the animation completes, then shows it and makes a tap on either image view
 * call the page-finish listener. onDestroyView recycles whichever GIF was loaded and clears all
 * five fields so a new view loads its GIF again.
 */
package com.velmenex.asproject.wutongphxxb.main;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velmenex.asproject.wutongphxxb.R;
import com.velmenex.asproject.wutongphxxb.fragment.BaseFragment;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public class NavigationFragment extends BaseFragment{

    private ImageView imageView;
    /**
     * Each view creation assigns only the field that matches type, so the rest stay null and
     * recycleGif skips them.
     */
    private GifDrawable firstAnim,secondAnim,thirdAnim,fourthAnim,fifthAnim;
    /**
     * Screen size in pixels, filled by getScreenSize after the GIF has already started.
     */
    private int width,height;
    /**
     * Root of the inflated layout; it must be set before initView runs, because both image views
     * are looked up from it.
     */
    private ViewGroup view;
    private ImageView imgView;
    /**
     * Must be called before onCreateView, since only initGif reads type. The default 0 selects the
     * first animation, and a value outside 0 to 4 matches no case, so no GIF is loaded.
     */
    public void setType(int type) {
        this.type = type;
    }

    private int type;

    private OnPageFinishListener onPageFinishListener;

    /**
     * Fired by a tap on either image view, but those taps are wired only after the type 4
     * animation completes; with a null listener the taps do nothing.
     */
    public void setOnPageFinishListener(OnPageFinishListener onPageFinishListener) {
        this.onPageFinishListener = onPageFinishListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState){
        view = (ViewGroup) inflater.inflate(R.layout.layout_navigation,container,false);
        // Order matters: initView needs view from the inflate, and initGif needs imageView and
        // imgView from initView.
        initView();
        initData();
        initGif();
        getScreenSize();
        return view;
    }

    private void getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        // Uses getActivity(), so this needs the fragment to be attached, which holds while
        // onCreateView runs.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

         width = dm.widthPixels;
         height = dm.heightPixels;
    }

    /**
     * Each case decodes its drawable resource into a GifDrawable, sets it on imageView and starts
     * it. If decoding throws, the catch only prints the trace, leaving imageView without that
     * drawable and imgView with its layout visibility.
     */
    private void initGif() {
          switch (type){
              case 0:
                  try {

                      firstAnim = new GifDrawable(mActivity.getResources(), R.drawable.navigation_publish_good);

                      firstAnim.addAnimationListener(new AnimationListener() {
                          @Override
                          public void onAnimationCompleted(int loopNumber) {

                          }
                      });
                      imageView.setImageDrawable(firstAnim);
                      firstAnim.start();
                      // Types 0 to 3 never show the second image, so it is hidden as soon as the
                      // animation starts.
                      imgView.setVisibility(View.GONE);
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
                  break;
              case 1:
                  try {

                      secondAnim = new GifDrawable(mActivity.getResources(),R.drawable.navigation_publish_car);

                      secondAnim.addAnimationListener(new AnimationListener() {
                          @Override
                          public void onAnimationCompleted(int i) {

                          }
                      });
                      imageView.setImageDrawable(secondAnim);
                      secondAnim.start();
                      imgView.setVisibility(View.GONE);
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
                  break;
              case 2:
                  try {

                      thirdAnim = new GifDrawable(mActivity.getResources(),R.drawable.navigation_publish_line);

                       thirdAnim.addAnimationListener(new AnimationListener() {
                          @Override
                          public void onAnimationCompleted(int i) {

                          }
                      });
                      imageView.setImageDrawable(thirdAnim);
                      thirdAnim.start();
                      imgView.setVisibility(View.GONE);
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
                  break;
              case 3:
                  try {

                      fourthAnim = new GifDrawable(mActivity.getResources(), R.drawable.navigation_find_car);


                      fourthAnim.addAnimationListener(new AnimationListener() {
                          @Override
                          public void onAnimationCompleted(int i) {

                          }
                      });
                      imageView.setImageDrawable(fourthAnim);
                      fourthAnim.start();
                      imgView.setVisibility(View.GONE);
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
                  break;
              case 4:
                  try {

                      fifthAnim = new GifDrawable(mActivity.getResources(), R.drawable.navigation_fast_good);
                      // Only the last type reacts to completion; the callback runs each time a
                      // loop finishes, and each run sets the same click handlers again.
                      fifthAnim.addAnimationListener(new AnimationListener() {
                          @Override
                          public void onAnimationCompleted(int i) {

                              showView();
                              imageView.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View view) {
                                      if(onPageFinishListener!=null){
                                          onPageFinishListener.onPageFinish();
                                      }
                                  }
                              });
                          }
                      });
                      // imgView is not hidden for this type, so it keeps its layout visibility
                      // until showView runs.
                      imageView.setImageDrawable(fifthAnim);
                      fifthAnim.start();
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
                  break;
          }
    }

    @Override
    protected void initView() {
        imageView = (ImageView) view.findViewById(R.id.img_navigation);
        imgView = (ImageView) view.findViewById(R.id.imgView);

    }

    /**
     * Shows the second image and makes a tap on it report that the page is finished.
     */
    private void showView(){
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        imgView.setVisibility(View.VISIBLE);
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onPageFinishListener!=null){
                    onPageFinishListener.onPageFinish();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Recycling frees the GIF's decoded frames once the view is gone; the nulls below make the
        // next onCreateView create a fresh drawable.
        recycleGif(firstAnim);
        recycleGif(secondAnim);
        recycleGif(thirdAnim);
        recycleGif(fourthAnim);
        recycleGif(fifthAnim);
        firstAnim = secondAnim = thirdAnim = fourthAnim = fifthAnim = null;
    }

    private void recycleGif(GifDrawable gif) {
        if (gif != null) {
            gif.recycle();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Implemented by the host to learn that the user tapped past the final animation.
     */
    public interface OnPageFinishListener{
         void onPageFinish();
    }
}
