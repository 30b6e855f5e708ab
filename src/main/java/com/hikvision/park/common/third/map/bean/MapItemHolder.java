/*
 * Tagged holder for a map item that carries either a list index or a View. The constructor used
 * sets type to INDEX or VIEW, and only the matching getter returns a value that was set.
 */
package com.hikvision.park.common.third.map.bean;

import android.view.View;

/**
 * 地图item holder
 */
public class MapItemHolder {
    public static final int VIEW = 758;
    public static final int INDEX = 618;

    private int type;
    private View view;
    private int index;

    public MapItemHolder(int index) {
        this.type = INDEX;
        this.index = index;
    }

    public MapItemHolder(View view) {
        this.type = VIEW;
        this.view = view;
    }

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    public View getView() {
        return view;
    }
}
