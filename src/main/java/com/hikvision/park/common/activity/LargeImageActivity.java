/*
 * Full-screen viewer for one PicInfo passed in the "pic" extra. It prefers a local file over a URL
 * and loads the image through a Fresco controller into a SimpleDraweeView that ImageViewPlus
 * wraps. A loading dialog covers the request, and the view's aspect ratio is set from the decoded
 * image. A missing image or a failed load shows a toast and closes the screen. On Lollipop and
 * later, a center-crop shared-element transition plays both on enter and on return.
 */
package com.hikvision.park.common.activity;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionSet;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.imageviewplus.view.ImageViewPlus;
import com.hikvision.park.common.api.bean.PicInfo;
import com.hikvision.park.common.base.BaseActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.DraweeTransition;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * 大图界面
 */
public class LargeImageActivity extends BaseActivity {
    /**
     * Set only by initView; stays null when the extra is missing.
     */
    private PicInfo picInfo;
    /**
     * Both views are looked up in initPage from activity_large_image.
     */
    private ImageViewPlus imageView;
    private SimpleDraweeView draweeView;

    private void loadImage() {
        // Tapping the image goes through onBackPressed, so the dialog is closed and the return
        // transition plays.
        imageView.setOnClickListener(v -> onBackPressed());

        Uri uri;
        // The file wins when both sources are present. With neither, the screen closes with the
        // no-image toast.
        if (picInfo.hasFile()) {
            uri = Uri.fromFile(picInfo.getFile());
        } else if (picInfo.hasPictureUrl()) {
            uri = Uri.parse(picInfo.getPictureUrl());
        } else {
            finishWithNoImage();
            return;
        }
        displayImage(uri);
    }

    private void finishWithNoImage() {
        ToastUtils.showShortToast(this, getString(R.string.img_null), false);
        finish();
    }

    private void displayImage(Uri photoUri) {
        // A null Uri ends the screen the same way as a missing image.
        if (photoUri == null) {
            finishWithNoImage();
            return;
        }

        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(photoUri);
        // For progressive JPEGs, Fresco shows the rougher scans while the rest is still
        // downloading.
        requestBuilder.setProgressiveRenderingEnabled(true);
        ImageRequest imageRequest = requestBuilder.build();
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setImageRequest(imageRequest);
        controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onSubmit(String id, Object callerContext) {
                // The dialog opened here is closed by the final-image, failure and release
                // callbacks, so it does not outlive the request.
                showLoadingDialog(getString(R.string.loading_hard), true);
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                dismissLoadingDialog();
                // The float cast avoids integer division: a 1920x1080 image gives about 1.78
                // rather than 1, so the view's height follows its width in the right proportion.
                draweeView.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                dismissLoadingDialog();
                // Adds the throwable's message after the failure text, then closes the screen.
                showLoadError(throwable);
            }

            @Override
            public void onRelease(String s) {
                dismissLoadingDialog();
            }
        });
        AbstractDraweeController controller = controllerBuilder.build();
        draweeView.setController(controller);
    }

    private void showLoadError(Throwable throwable) {
        ToastUtils.showShortToast(this, getString(R.string.download_floor_pic_failed)
                + " " + throwable.getMessage(), false);
        finish();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        PicInfo info = (PicInfo) intent.getSerializableExtra("pic");
        // Leaves picInfo null, which is what makes initData skip loading.
        if (info == null) {
            finishWithNoImage();
            return;
        }
        this.picInfo = info;
    }

    @Override
    protected void initData() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Runs after setSupportActionBar; skipped when initView found no picInfo.
        if (picInfo == null) {
            return;
        }
        loadImage();
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_large_image);
        imageView = (ImageViewPlus) findViewById(R.id.image_view_plus);
        draweeView = (SimpleDraweeView) findViewById(R.id.simple_drawee_view);
        imageView.setDraweeView(draweeView);
    }

    @Override
    public void onBackPressed() {
        dismissLoadingDialog();
        // ActivityCompat plays the shared-element return transition on API 21 and later and does a
        // plain finish on older versions.
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same scale type is used at both ends, so the image does not change cropping while it
        // moves between screens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 共享元素转场动画
            TransitionSet transition = DraweeTransition.createTransitionSet(ScalingUtils.ScaleType.CENTER_CROP,
                    ScalingUtils.ScaleType.CENTER_CROP);
            getWindow().setSharedElementEnterTransition(transition);
            getWindow().setSharedElementReturnTransition(transition);
        }
    }
}
