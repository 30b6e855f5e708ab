/*
 * Lets the user type a plate number on a custom plate keyboard and pick the plate type, then
 * submits both to the presenter for binding. The type can be chosen by swiping a pager of plate
 * previews or by tapping a radio group kept in step with it. The order of plateTypes defines the
 * pager pages and must match the radio children; the selected page sets plateColor, which drives
 * the keyboard and preview formatting. Each keystroke reaches OnPlateNumChanged, which redraws the
 * current preview and enables adding only for a complete plate. After a successful binding the
 * screen either returns the plate to its caller or goes back.
 */
package com.hikvision.park.user.vehicle.binding;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.DensityUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.common.widget.PlateNumEditText;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.api.bean.PlateInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.util.PlateKeyboardHelper;
import com.hikvision.park.common.util.PlateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明 : 车辆绑定界面
 */

public class PlateBindingFragment extends BaseMvpFragment<PlateBindingPresenter>
		implements PlateBindingView, PlateNumEditText.PlateNumChangeListener {

	@BindView(R.id.plate_board_view_pager)
	ViewPager mPlateBoardViewPager;
	@BindView(R.id.plate_num_et)
	PlateNumEditText mPlateNumEt;
	@BindView(R.id.add_btn)
	Button mAddBtn;
	@BindView(R.id.plate_type_name_rg)
	RadioGroup mPlateTypeNameRg;
	private Unbinder unbinder;
	private PlateKeyboardHelper keyboardHelper;

	/**
	 * The radio button currently drawn at the larger text size, kept so the next selection can
	 * shrink it back.
	 */
	private RadioButton checkedRadio;
	/**
	 * 所有车牌类型
	 */
	private List<Integer> plateTypes = new ArrayList<>();
	/**
	 * 界面启动模式，是否是“选择车牌”模式
	 */
	private boolean chooseMode = false;
	/**
	 * 是否是第一次登录 (首次登录，用于判断是否显示跳过按钮，不判断此页面是否是第一次展示）
	 */
	private boolean isFirstLogin = false;
	/**
	 * 当前车牌颜色
	 */
	private int plateColor = 1;

	@Override
	public PlateBindingPresenter createPresenter() {
		return new PlateBindingPresenter();
	}

	@Override
	public boolean loadData() {
		// Starts loading options through the presenter; the pager has no adapter until
		// showPlateTypes is called.
		presenter.loadOptions();
		return false;
	}

	@Override
	public void showBindSuccess(PlateInfo plateInfo, boolean openDeduction) {
		// The toast text depends on whether deduction opening came with the binding; the screen
		// then closes through finishWithPlate.
		ToastUtils.showShortToast(getActivity(),
				openDeduction ? R.string.plate_bind_success_with_deduction_opening :
						R.string.plate_bind_success, true);
		finishWithPlate(plateInfo);
	}

	/**
	 * 界面结束并传递车辆信息结果
	 *
	 * @param plateInfo
	 */
	private void finishWithPlate(PlateInfo plateInfo) {
		// In choose mode the bound plate goes back to the caller as the "plate_info" extra with
		// RESULT_OK; otherwise the screen just goes back and sets no result.
		if (chooseMode) {
			Intent intent = new Intent();
			intent.putExtra("plate_info", plateInfo);
			requireActivity().setResult(Activity.RESULT_OK, intent);
			requireActivity().finish();
		} else {
			//结束当前界面
			requireActivity().onBackPressed();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			chooseMode = arguments.getBoolean("choose_mode", false);
			isFirstLogin = arguments.getBoolean("is_first_login", false);
		}
		// The options menu, which holds only the skip item, is enabled only for a first-login
		// launch; missing arguments leave both flags false.
		setHasOptionsMenu(isFirstLogin);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clearing first drops any items already in the menu, so skip is the only entry.
		menu.clear();
		inflater.inflate(R.menu.skip, menu);
	}

	@Override
	public void onResume() {
		setToolbarTitle(getString(R.string.add_vehicle));
		super.onResume();
		// On first login the up arrow is hidden, leaving skip as the way out; actionBar can be
		// null, hence the check.
		if (isFirstLogin && (actionBar != null)) {
			actionBar.setDisplayHomeAsUpEnabled(false);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		switch (menuItem.getItemId()) {
			case R.id.skip:
				requireActivity().onBackPressed();
				return true;
			default:
				// Returning false for other items lets other handlers still process them.
				return false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_plate_binding, container, false);
		unbinder = ButterKnife.bind(this, view);
		// Touches on the page that no child consumes hide the plate keyboard.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				toggleKeyboard(false);
				return true;   //不让这个点击事件继续传递
			}
		});
		// Keeps up to two pages on each side alive, so the pages next to the current one stay
		// instantiated and can be found by tag.
		mPlateBoardViewPager.setOffscreenPageLimit(2);

		// 16 dp, converted to pixels for the screen density, separates neighbouring plate
		// previews.
		int pageMargin = DensityUtils.dp2px(getResources(), 16);
		mPlateBoardViewPager.setPageMargin(pageMargin);

		// A newly checked radio grows to 14sp, the previous one shrinks to 12sp, and the pager
		// moves to the page named by the radio's tag.
		mPlateTypeNameRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb = (RadioButton) view.findViewById(checkedId);
				if (rb.isChecked()) {
					if (checkedRadio != null && checkedRadio != rb) {
						checkedRadio.setTextSize(12f);
					}
					rb.setTextSize(14);
					checkedRadio = rb;
					// Each radio's tag must be a decimal string naming its page, e.g. "1" selects
					// page 1; any other tag makes Integer.valueOf throw NumberFormatException.
					mPlateBoardViewPager.setCurrentItem(Integer.valueOf((String) rb.getTag()));
				} else {
					rb.setTextSize(12);
				}
			}
		});
		// Checking the blue plate radio runs the listener above, which enlarges it as the starting
		// choice.
		mPlateTypeNameRg.check(R.id.blue_plate_rb);
		mPlateNumEt.setPlateNumChangeListener(this);

		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The plate keyboard opens as soon as the view exists, and this first call creates the
		// keyboard helper.
		toggleKeyboard(true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	/**
	 * 显示所有车牌类型
	 *
	 * @param plateTypes
	 */
	@Override
	public void showPlateTypes(List<Integer> plateTypes) {
		// This list sets the shared order of pages, types and radio indexes that every later
		// lookup uses.
		this.plateTypes = plateTypes;
		mPlateBoardViewPager.setAdapter(new PlateViewPagerAdapter(this.plateTypes));
		// Page 1 is the starting page; when this changes the page, onPlateBoardViewPageChanged
		// syncs the radio, plateColor and the preview text.
		mPlateBoardViewPager.setCurrentItem(1);
	}

	/**
	 * 点击添加按钮
	 */
	@OnClick(R.id.add_btn)
	public void onAddButtonClicked() {
		// Needs at least one plate type from showPlateTypes, since the page index is taken modulo
		// the list size; e.g. page 1 of three types submits plateTypes.get(1).
		int plateType = plateTypes.get(mPlateBoardViewPager.getCurrentItem() % plateTypes.size());
		//打点
		Analytics.onEventWithChild(getActivity(), "plate_color", PlateUtils.getPlateTypeName(getActivity(), plateType));
		//提交
		presenter.bindPlate(mPlateNumEt.getText().toString(), plateType);
	}

	/**
	 * Viewpager页面改变，切换车牌类型
	 *
	 * @param position
	 */
	@OnPageChange(R.id.plate_board_view_pager)
	public void onPlateBoardViewPageChanged(int position) {
		// The selected page decides the type, and the radio at the same index is checked.
		// RadioGroup ignores a check on an id that is already checked, so a radio tap that moved
		// the pager does not loop back.
		plateColor = plateTypes.get(position % plateTypes.size());
		mPlateTypeNameRg.check(mPlateTypeNameRg.getChildAt(position % plateTypes.size()).getId());
		// Switching type discards the typed plate number.
		mPlateNumEt.setText("");
		// 切换车牌界面的时候清除旁边界面的车牌内容
		clearAdjacentPlateText();
		// The helper exists only after toggleKeyboard has run once; when it exists, the keyboard
		// is shown again for the new plateColor.
		if (keyboardHelper != null) {
			keyboardHelper.showKeyboard(true, plateColor);
		}
	}

	/**
	 * 车牌号输入变化时回调此处
	 *
	 * @param plateNum
	 * @param isComplete
	 */
	@Override
	public void OnPlateNumChanged(String plateNum, boolean isComplete) {
		updatePlateText(plateNum);
		// A complete plate enables the add button and hides the keyboard; any incomplete state
		// disables adding again.
		if (isComplete) {
			mAddBtn.setEnabled(true);
			toggleKeyboard(false);
		} else {
			mAddBtn.setEnabled(false);
		}
	}

	/**
	 * 控制车牌键盘显示隐藏
	 *
	 * @param display
	 */
	private void toggleKeyboard(boolean display) {
		if (keyboardHelper == null) {
			// The helper is built on the first call and reused afterwards; the system soft
			// keyboard is turned off for the plate field only when the helper is created.
			keyboardHelper = new PlateKeyboardHelper(getActivity(), mPlateNumEt, 1);
			keyboardHelper.disableSystemSoftInput();
		}
		if (display) {
			keyboardHelper.showKeyboard(false, plateColor);
		} else {
			keyboardHelper.hideKeyboard();
		}
	}

	/**
	 * 更新当前页的车牌文字
	 *
	 * @param plate
	 */
	private void updatePlateText(String plate) {
		// The current page's preview is found by the Integer position tag that
		// PlateViewPagerAdapter sets; if that page isn't instantiated, nothing is drawn.
		AutoScalingTextView targetTv = mPlateBoardViewPager
				.findViewWithTag(mPlateBoardViewPager.getCurrentItem() % plateTypes.size());
		if (targetTv != null) {
			CharSequence plateFormatted = PlateUtils.formatPlateNumWithType(getResources(), plate, plateColor);
			targetTv.setScalingText(plateFormatted);
		}
	}

	/**
	 * 清除当前车牌占位符旁边的两个占位符输入内容
	 */
	private void clearAdjacentPlateText() {
		// Neighbours wrap around the ends: with three types, page 0 clears pages 2 and 1, page 2
		// clears 1 and 0, and page 1 clears 0 and 2.
		int position = mPlateBoardViewPager.getCurrentItem() % plateTypes.size();
		int leftPos, rightPos;
		if (position == 0) {
			leftPos = plateTypes.size() - 1;
			rightPos = position + 1;
		} else if (position == (plateTypes.size() - 1)) {
			leftPos = position - 1;
			rightPos = 0;
		} else {
			leftPos = position - 1;
			rightPos = position + 1;
		}
		// 设置上一页与下一页的车牌号为空
		AutoScalingTextView leftPlateTv = mPlateBoardViewPager.findViewWithTag(leftPos);
		// A neighbour page that isn't instantiated has no view to clear.
		if (leftPlateTv != null) {
			leftPlateTv.setScalingText("");
		}
		AutoScalingTextView rightPlateTv = mPlateBoardViewPager.findViewWithTag(rightPos);
		if (rightPlateTv != null) {
			rightPlateTv.setScalingText("");
		}
	}

	@OnTouch({R.id.plate_num_et, R.id.viewpager_parent_layout})
	public boolean onViewTouched(View view, MotionEvent event) {
		// Both cases return true, so the plate field never gets its own touch handling and the
		// parent layout's touches are only relayed.
		switch (view.getId()) {
			case R.id.plate_num_et:
				// The keyboard opens when the finger lifts, not on press.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					toggleKeyboard(true);
				}
				break;
			case R.id.viewpager_parent_layout:
				// Relaying touches from the surrounding layout lets swipes outside the pager's own
				// bounds still turn its pages.
				mPlateBoardViewPager.dispatchTouchEvent(event);
				break;
		}
		return true;
	}
}
