package com.hikvision.park.common.dialog;

import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * 对话框的基类
 */
public abstract class BaseDialogFragment extends AppCompatDialogFragment {
}
