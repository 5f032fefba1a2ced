// Stand-in for PhotoView (not served): told when the photo view is tapped.
package com.github.chrisbanes.photoview;

import android.view.View;

public interface OnViewTapListener {

    /** x and y are where the tap landed, in view coordinates. */
    void onViewTap(View view, float x, float y);
}
