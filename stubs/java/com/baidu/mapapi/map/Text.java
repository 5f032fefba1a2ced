// Stand-in for the Baidu map SDK's Text overlay: a label at a position on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Text extends Overlay {

    LatLng position;
    String text;
    int fontSize;
    int fontColor;
    int bgColor;
    int alignX;
    int alignY;

    Text() {
    }
}
