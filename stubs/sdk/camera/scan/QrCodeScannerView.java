/*
 * Stand-in for the camera's QR code scanner (the camera is a device, not rebuilt here): a plain
 * view where the camera preview would be. Started, it "sees" the text held in the
 * camera_stand_in preferences under qr_text (nothing while that is unset) and hands it over once,
 * on the main thread, as a scanner hands over the text it decoded.
 */
package camera.scan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QrCodeScannerView extends FrameLayout {

    /** Receives the text of a decoded code. */
    public interface OnDecodedListener {
        void onDecoded(String text);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public QrCodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the preview; the code in front of the camera is decoded once. */
    public void start(OnDecodedListener listener) {
        stop();
        String text = getContext().getSharedPreferences("camera_stand_in", Context.MODE_PRIVATE)
                .getString("qr_text", null);
        if (text != null && !text.isEmpty()) {
            pending = () -> {
                pending = null;
                listener.onDecoded(text);
            };
            handler.post(pending);
        }
    }

    /** Stops the preview; a decoding not handed over yet is dropped. */
    public void stop() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
