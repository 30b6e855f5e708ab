/*
 * Shows a full-window bottom sheet with camera, gallery and cancel choices, and reports the choice
 * to a listener found when the dialog attaches. onAttach uses a parent fragment that implements
 * PhotoPathListener before trying the host context. onCreateView wires the three buttons and
 * builds the slide-in animation, which onResume then plays on the board. Each choice button
 * reports its code only if a listener was found, and dismisses the dialog either way.
 */
package com.hikvision.park.user;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.hikvision.cloudpark.R;

public class PhotoPathSelectDialog extends AppCompatDialogFragment {
    private RelativeLayout boardLayout;
    private PhotoPathListener pathListener;
    private TranslateAnimation slideAnimation;

    public PhotoPathSelectDialog() {
        setStyle(STYLE_NORMAL, R.style.FullWindowDialog);
    }

    /**
     * Moves the board from one full own height below its place up to its resting position over 500
     * ms. It is built in onCreateView, so it exists before onResume starts it.
     */
    private void initAnimation() {
        slideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        slideAnimation.setDuration(500);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment is checked first, so a dialog shown from a fragment reports there
        // even if the activity also implements the listener. If neither implements it,
        // pathListener stays null and the choice buttons only dismiss.
        if (getParentFragment() instanceof PhotoPathListener) {
            pathListener = (PhotoPathListener) getParentFragment();
        } else if (context instanceof PhotoPathListener) {
            pathListener = (PhotoPathListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_photo_path_select, container, false);
        boardLayout = rootView.findViewById(R.id.float_board_layout);
        Button takePhotoBtn = rootView.findViewById(R.id.take_photo_btn);
        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pathListener != null) {
                    // Code 1 means take a photo and code 2 means choose from the album, as the
                    // listener's contract states.
                    pathListener.onPathSelected(1);
                }
                dismiss();
            }
        });
        Button galleryBtn = rootView.findViewById(R.id.gallery_btn);
        galleryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pathListener != null) {
                    pathListener.onPathSelected(2);
                }
                dismiss();
            }
        });
        Button cancelBtn = rootView.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initAnimation();
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        // The slide runs only while the board is not shown. The animation starts before the board
        // is made visible, so it enters from below instead of appearing in place first.
        if (!boardLayout.isShown()) {
            boardLayout.startAnimation(slideAnimation);
            boardLayout.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    public interface PhotoPathListener {
        /**
         * 1为拍照，2为选择相册
         */
        void onPathSelected(int pathType);
    }
}
