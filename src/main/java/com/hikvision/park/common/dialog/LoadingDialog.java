/*
 * Shows a loading dialog with one text line and an animated image, created through the static
 * show() helpers. show() writes the text, layout and position rule into static fields before
 * calling Dialog.show(), because onCreate reads them while the dialog is being shown. Because the
 * fields are static, every dialog created afterwards uses the values from the latest show() call.
 */
package com.hikvision.park.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.cloudpark.R;

public class LoadingDialog extends Dialog {

    private static String loadingText;

    // 默认的布局位置规则
    private static int positionRule = RelativeLayout.CENTER_IN_PARENT;

    private static int layoutRes;

    private TextView titleView;

    private Context context;

    /**
     * Both constructors store context, which is used when the animation loads.
     */
    public LoadingDialog(Context context) {
        this(context, R.style.LoadingDialog);
        this.context = context;
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public static LoadingDialog show(Context context, CharSequence message,
                                     boolean cancelable) {
        return show(context, message, cancelable, RelativeLayout.CENTER_IN_PARENT);
    }

    public static LoadingDialog show(Context context, CharSequence message,
                                     boolean cancelable, int gravity) {
        LoadingDialog dialog = new LoadingDialog(context);

        // message must not be null, because toString() is called on it.
        loadingText = message.toString();

        positionRule = gravity;
        layoutRes = R.layout.progress_anim_dialog;

        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

        return dialog;
    }

    /**
     * 设置动画dialog布局的位置
     */
    private void applyAnimationLayout() {
        // Only the top and bottom rules move the container; for any other rule, such as the
        // default CENTER_IN_PARENT, the placement from the layout file stays. The rule is added
        // with the single-argument addRule, and the container is also centred horizontally.
        if (positionRule == RelativeLayout.ALIGN_PARENT_TOP
                || positionRule == RelativeLayout.ALIGN_PARENT_BOTTOM) {
            RelativeLayout loadingRelativeLayout = (RelativeLayout) findViewById(R.id.loading_rl);
            if (loadingRelativeLayout != null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(positionRule);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                loadingRelativeLayout.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(layoutRes);
        titleView = (TextView) findViewById(R.id.loading_title);
        titleView.setText(loadingText);

        applyAnimationLayout();

        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on every focus change, both when focus is gained and when it is lost, and restarts the
     * anim_carrier animation each time.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ImageView mImageView = (ImageView) findViewById(R.id.anim_carrier);
        Animation mAnimation = AnimationUtils.loadAnimation(context,
                R.anim.animation);
        mImageView.startAnimation(mAnimation);
    }

    /**
     * titleView is assigned only in onCreate, so this works only after the dialog has been shown.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
