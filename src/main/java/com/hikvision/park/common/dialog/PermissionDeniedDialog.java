/*
 * Reuses ConfirmDialog's texts, buttons and listener with a different layout that also shows an
 * icon. That layout must contain the same view IDs, because super.onViewCreated looks them up. The
 * dialog always ends up non-cancelable.
 */
package com.hikvision.park.common.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.cloudpark.R;

public class PermissionDeniedDialog extends ConfirmDialog {

    private int iconRes;
    private SimpleDraweeView iconView;

    public void setIconRes(@DrawableRes int iconRes) {
        this.iconRes = iconRes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_permission_request, container,
                false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iconView = (SimpleDraweeView) view.findViewById(R.id.simpleDraweeView);
        // An icon resource of 0 means none was set, so the layout's own image is kept.
        if (iconRes != 0) {
            iconView.setImageResource(iconRes);
        }
        // Set after the view is created, so the dialog stays non-cancelable even if the caller
        // never called setNotCancelable.
        setCancelable(false);
    }
}
