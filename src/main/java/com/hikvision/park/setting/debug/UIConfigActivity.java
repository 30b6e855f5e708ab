/*
 * Lets the user pick one of five interface types and, for type 5, switch single features on or
 * off, writing every choice straight into UiConfig as it is made. initView reads the stored type,
 * which onCreate uses after binding to show or hide the checkbox list and to check the matching
 * radio button. Checking that button fires the radio listener, so opening the page re-applies the
 * flags for the stored type. The finish button calls UiConfig.save and, only when that returns
 * true, stores the type under "UI_CONFIG_TYPE" and shows a dialog whose closing ends the activity.
 */
package com.hikvision.park.setting.debug;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.SPUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.dialog.TipDialog;
import com.hikvision.park.common.util2.UiConfig;

/**
 * Description: 界面类型设置页面
 */
public class UIConfigActivity extends BaseActivity {

    /**
     * Indexed by configType - 1, so the order here must match the type numbers in the radio
     * listener's switch, for example type 3 maps to index 2, the geo button. Only values 1 to 5
     * have an entry.
     */
    private static final int[] typeRadioIds = new int[]{
            R.id.cloud_type_radio_btn,
            R.id.only_pos_type_radio_btn,
            R.id.geo_pos_type_radio_btn,
            R.id.only_parking_lot_type_radio_btn,
            R.id.custom_type_radio_btn,
    };
    @BindView(R.id.type_radio_group)
    RadioGroup mTypeRadioGroup;
    @BindView(R.id.custom_list_layout)
    LinearLayout mCustomListLayout;
    @BindView(R.id.bag_chk)
    CheckBox mBagChk;
    @BindView(R.id.coupon_chk)
    CheckBox mCouponChk;
    @BindView(R.id.invoice_chk)
    CheckBox mInvoiceChk;
    @BindView(R.id.charging_chk)
    CheckBox mChargingChk;
    @BindView(R.id.auto_deduction_chk)
    CheckBox mAutoDeductionChk;
    /**
     * Selected type, 1 to 5; it reaches preferences only after a successful save.
     */
    private int configType;

    /**
     * The activity finishes only when the dialog is closed, so the user sees the confirmation
     * before leaving.
     */
    private void showSuccessDialog() {
        TipDialog tipDialog = new TipDialog();
        Bundle bundle = new Bundle();
        bundle.putString("tip_content", getString(R.string.ui_config_success_tip));
        tipDialog.setArguments(bundle);
        tipDialog.setCloseListener(new TipDialog.OnCloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
        tipDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * For types 1 to 4 the checkboxes are ignored and fixed flags are written. For example, type 2
     * gives parking type "1" with bag, coupon and invoice on and charging off. Type 4 gives "2"
     * with charging on. Only type 5 reads mBagChk, mCouponChk, mInvoiceChk, mChargingChk and
     * mAutoDeductionChk.
     */
    private void applyConfig(int configType) {
        UiConfig.setParkingType(toConfigCode(configType));
        UiConfig.setBagable(configType != 5 || mBagChk.isChecked());
        UiConfig.setCoupon(configType != 5 || mCouponChk.isChecked());
        UiConfig.setInvoice(configType != 5 || mInvoiceChk.isChecked());
        // Type 1 turns charging on and type 3 turns it off; type 5 takes the checkbox value.
        UiConfig.setCharging(configType == 1
                || configType == 4
                || (configType == 5 && mChargingChk.isChecked()));
        // Auto deduction is on for types 1, 3 and 4 and off for type 2. For example, type 3 fails
        // the first clause but passes configType != 2 && configType != 5. Type 5 takes the
        // checkbox value.
        UiConfig.setAutoDeduction((configType == 5 && mAutoDeductionChk.isChecked())
                || (configType != 2 && configType != 5));
    }

    /**
     * Types 2 and 3 give "1", type 4 gives "2", and every other value, including 1 and 5, falls
     * through to "3".
     */
    private String toConfigCode(int configType) {
        return (configType == 2 || configType == 3) ? "1"
                : (configType == 4) ? "2" : "3";
    }

    @Override
    protected void initView() {
        // Falls back to 1, the first radio button, when the key gives that default.
        configType = (int) SPUtils.get(this, "UI_CONFIG_TYPE", 1);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ui_config);
        setToolbarTitle(getString(R.string.ui_config));
    }

    /**
     * The checkbox handlers only change UiConfig in memory, and nothing is persisted until the
     * finish button succeeds. They also fire when onCreate calls setChecked and the state changes.
     */
    @OnCheckedChanged(R.id.auto_deduction_chk)
    public void onAutoDeductionChkClicked(boolean isChecked) {
        UiConfig.setAutoDeduction(isChecked);
    }

    @OnCheckedChanged(R.id.bag_chk)
    public void onBagChkClicked(boolean isChecked) {
        UiConfig.setBagable(isChecked);
    }

    @OnCheckedChanged(R.id.charging_chk)
    public void onChargingChkClicked(boolean isChecked) {
        UiConfig.setCharging(isChecked);
    }

    @OnCheckedChanged(R.id.coupon_chk)
    public void onCouponChkClicked(boolean isChecked) {
        UiConfig.setCoupon(isChecked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before any use of the m* view fields below.
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.ui_config));
        // For the custom type, the checkboxes show the current UiConfig values. Because setChecked
        // fires the handlers, the same values are written back.
        if (configType == 5) {
            mCustomListLayout.setVisibility(View.VISIBLE);
            mBagChk.setChecked(UiConfig.isBagable());
            mCouponChk.setChecked(UiConfig.isCouponEnabled());
            mInvoiceChk.setChecked(UiConfig.isInvoiceEnabled());
            mChargingChk.setChecked(UiConfig.isCharging());
            mAutoDeductionChk.setChecked(UiConfig.isAutoDeduction());
        } else {
            mCustomListLayout.setVisibility(View.GONE);
        }
        // Registered before the check() call at the end of onCreate, so that call runs this
        // listener and applies the stored type's flags.
        mTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.cloud_type_radio_btn:
                        configType = 1;
                        break;
                    case R.id.only_pos_type_radio_btn:
                        configType = 2;
                        break;
                    case R.id.geo_pos_type_radio_btn:
                        configType = 3;
                        break;
                    case R.id.only_parking_lot_type_radio_btn:
                        configType = 4;
                        break;
                    case R.id.custom_type_radio_btn:
                        configType = 5;
                        break;
                }
                // Types 1 to 4 hide the checkboxes because applyConfig ignores them for those
                // types.
                mCustomListLayout.setVisibility(configType == 5 ? View.VISIBLE
                        : View.GONE);
                applyConfig(configType);
            }
        });
        // For example, a stored type of 5 checks index 4, the custom button, which shows the list
        // and re-applies the checkbox values.
        mTypeRadioGroup.check(typeRadioIds[configType - 1]);
    }

    @OnClick(R.id.finish_config_btn)
    public void onFinishConfigBtnClicked() {
        // On failure the type is not stored and the page stays open, but the UiConfig changes made
        // in memory are left as they are.
        if (UiConfig.save(this)) {
            SPUtils.put(this, "UI_CONFIG_TYPE", configType);
            showSuccessDialog();
        } else {
            ToastUtils.showShortToast(this, R.string.ui_config_fail, false);
        }
    }

    @OnCheckedChanged(R.id.invoice_chk)
    public void onInvoiceChkClicked(boolean isChecked) {
        UiConfig.setInvoice(isChecked);
    }
}
