package com.hikvision.park.main.mine;

import androidx.annotation.IdRes;

public class EntryItem {

    @IdRes
    private int nameResId;

    @IdRes
    private int iconResId;

    private int itemId;

    private Object data;

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getNameResId() {
        return nameResId;
    }

    public void setNameResId(int nameResId) {
        this.nameResId = nameResId;
    }

    public Object getData() {
        return data;
    }


    @Override
    public String toString() {
        return "EntryItem{" +
                "itemId=" + itemId +
                ", obj=" + data +
                '}';
    }
}
