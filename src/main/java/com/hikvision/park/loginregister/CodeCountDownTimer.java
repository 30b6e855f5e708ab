package com.hikvision.park.loginregister;

import android.os.CountDownTimer;
import android.widget.Button;

import com.hikvision.cloudpark.R;

/**
 * Counts down the 60 seconds before an SMS code may be asked for again, on the get-code button.
 */
public class CodeCountDownTimer extends CountDownTimer {

    private final Button button;

    public CodeCountDownTimer(Button button) {
        // 60 s in total, one tick per second.
        super(60 * 1000, 1000);
        this.button = button;
        button.setEnabled(false);
        // The button is disabled and shows 60 from construction, before start is called.
        button.setText(button.getContext().getString(R.string.retry_in_some_time, 60));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates; for example, 59 400 ms left shows 59.
        button.setText(button.getContext().getString(R.string.retry_in_some_time, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(R.string.get_verification_code_again);
    }
}
