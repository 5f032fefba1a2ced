// Stand-in for the Baidu map SDK's TextOptions: builder of a Text overlay.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class TextOptions extends OverlayOptions {

    private LatLng position;
    private String text;
    private int fontSize = 12;
    private int fontColor = 0xFF000000;
    private int bgColor;
    private int alignX;
    private int alignY;

    public TextOptions() {
    }

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions fontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public TextOptions fontColor(int fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public TextOptions bgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public TextOptions align(int alignX, int alignY) {
        this.alignX = alignX;
        this.alignY = alignY;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (position == null) {
            throw new IllegalArgumentException("text's position can not be null");
        }
        Text t = new Text();
        t.position = position;
        t.text = text;
        t.fontSize = fontSize;
        t.fontColor = fontColor;
        t.bgColor = bgColor;
        t.alignX = alignX;
        t.alignY = alignY;
        return t;
    }
}
