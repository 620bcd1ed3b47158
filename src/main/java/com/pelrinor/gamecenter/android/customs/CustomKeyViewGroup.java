/*
 * Provides a drag-and-drop editor for on-screen key buttons placed inside the rl_keys child
 * layout, each button carrying its KeyMapCustom and KeyValue as view tags. A touch on a button
 * hides it and draws its drawable with crosshair guide lines at the finger until release, when the
 * button is placed there or deleted if released over the trash view. A second press on the same
 * button within TIME_DOUBLE_CLICK ms is treated as a double click and passed to the listener set
 * by attchachAdapter instead of starting a drag. updateKeyMap and
 * synchronizingDataBeforeModification rebuild the buttons from a template or from another view's
 * children, reusing existing buttons before adding new ones, and update the adapter's selection
 * flags. The rl_keys and iv_trash children are captured in addView, so they must be added before
 * any key operation runs.
 */
package com.pelrinor.gamecenter.android.customs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.adapters.KeyMapCustomAdapter;
import com.pelrinor.gamecenter.android.bean.KeyMapCustom;
import com.pelrinor.gamecenter.android.bean.KeyValue;
import com.pelrinor.gamecenter.android.bean.MapJianWei;
import com.pelrinor.gamecenter.android.helps.LogHelp;
import com.pelrinor.gamecenter.android.interfaces.IViewDoubleClickListener;
import com.pelrinor.gamecenter.android.utils.DrawableUtils;
import com.pelrinor.gamecenter.android.utils.PointUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CustomKeyViewGroup extends RelativeLayout implements View.OnTouchListener {
	/**
	 * Delay in milliseconds before a press that stays within touch slop reveals the trash view.
	 */
	public static final int TIME_LONG = 1000;
	/**
	 * Window in milliseconds after a press during which a second press on the same button counts
	 * as a double click.
	 */
	public static final int TIME_DOUBLE_CLICK = 1000;
	public RelativeLayout rlKeys;
	private Drawable mMoveCurrentKeyDrawable;
	private ImageView mTranch;
	private View mLastSelectedButton;
	private Paint mPaint;
	/**
	 * Centre of the dragged key in this group's coordinates; zero on both axes means no drag is in
	 * progress.
	 */
	private int mMoveX;
	private int mMoveY;
	private int mTouchSlop;
	private CheckForLongPress checkForLongPress;
	/**
	 * rW and rH hold the normal button size, and rScalW and rScalH hold the size used for the
	 * selected or dragged button; init sets all four to the same cp_40 dimension.
	 */
	private int rW, rH;
	private int rScalW, rScalH;
	// 悬浮所在的位置
	private int zHeight = -90;
	// 悬浮所在的位置
	private int zLow = -100;
	/**
	 * Set by attchachAdapter and only notified when a button is dropped on the trash.
	 */
	private KeyMapCustomAdapter mKeyMapCustomAdapter;
	// 是否在垃圾桶中
	private boolean isInTranch = false;

	private CheckDoubleClick checkDoubleClick;
	private IViewDoubleClickListener iViewDoubleClickListener;

	public CustomKeyViewGroup(Context context) {
		super(context);
		init();
	}

	public CustomKeyViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomKeyViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * setWillNotDraw(false) is required so that onDrawForeground still runs for this otherwise
	 * non-drawing layout.
	 */
	private void init() {
		rW = rH = getResources().getDimensionPixelSize(R.dimen.cp_40);
		rScalH = rScalW = rH;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(getResources().getColor(R.color.blue_1));
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.cp_2));
		setWillNotDraw(false);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		checkForLongPress = new CheckForLongPress();
		checkDoubleClick = new CheckDoubleClick(this);
	}

	@Override
	public void onDrawForeground(Canvas canvas) {
		super.onDrawForeground(canvas);
		if (mMoveCurrentKeyDrawable != null) {
			int left = mMoveX - rScalW / 2;
			int top = mMoveY - rScalH / 2;
			int right = mMoveX + rScalW / 2;
			int bottom = mMoveY + rScalH / 2;
			mMoveCurrentKeyDrawable.setBounds(left, top, right, bottom);
			mMoveCurrentKeyDrawable.draw(canvas);

			canvas.drawLine(mMoveX, 0, mMoveX, top, mPaint);
			canvas.drawLine(mMoveX, bottom, mMoveX, getHeight(), mPaint);
			canvas.drawLine(0, mMoveY, left, mMoveY, mPaint);
			canvas.drawLine(right, mMoveY, getWidth(), mMoveY, mPaint);
		}
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		super.addView(child, params);
		if (child.getId() == R.id.iv_trash) {
			mTranch = (ImageView) child;
			LogHelp.i("attachView mTranch");
			checkForLongPress.attachView(mTranch);
		} else if (child.getId() == R.id.rl_keys) {
			rlKeys = (RelativeLayout) child;
		}
	}

	/**
	 * 初始化当前键值
	 * 
	 * @param keyMapCustom
	 */
	public void initCurrentButton(KeyMapCustom keyMapCustom) {
		mMoveCurrentKeyDrawable = getDrawableById(keyMapCustom);
		Button btn = addFloatButton(keyMapCustom);
		updateNomalLastSelectedButton(btn);
	}

	private Drawable getDrawableById(KeyMapCustom keyMapCustom) {
		return DrawableUtils.getKeyDrawable(getContext(), keyMapCustom.getKey());
	}

	/**
	 * 更新移动的当前按键位置
	 * 
	 * @param x
	 * @param y
	 */
	public void updateMoveCurreButton(int x, int y) {
		mMoveX = x;
		mMoveY = y;
		invalidate();
	}

	public void endMoveCurrentButton(int x, int y) {
		// A zero coordinate is treated as having no position, so the last move point is kept for
		// the drop.
		if (x != 0 && y != 0) {
			updateMoveCurreButton(x, y);
		}
		// Dropping on the trash unselects the key model, removes its button and clears the
		// selection; otherwise the button is shown at the drop point, with the centre saved only
		// in the temporary centre tags and not in its KeyValue.
		if (isInTranch) {
			isInTranch = false;
			LogHelp.i("delete   : view");
			Object obj = mLastSelectedButton.getTag(R.id.key_custom);
			if (obj instanceof KeyMapCustom) {
				KeyMapCustom custom = (KeyMapCustom) obj;
				custom.setSelect(KeyMapCustom.UN_SELECT);
			}
			rlKeys.removeView(mLastSelectedButton);
			mLastSelectedButton = null;
			if (mKeyMapCustomAdapter != null) {
				// 更新原始数据
				mKeyMapCustomAdapter.notifyDataSetChanged();
			}
		} else {
			updateEndScalButton(mLastSelectedButton, mMoveX, mMoveY, true);
		}
		showOrHideKeyMapViews(true);
		// Clearing the drawable and zeroing the move point stops the drag overlay from being
		// drawn.
		mMoveCurrentKeyDrawable = null;
		mMoveY = mMoveX = 0;
	}

	/**
	 * 显示或者隐藏非按键列表
	 * 
	 * @param isShow
	 */
	public void showOrHideKeyMapViews(boolean isShow) {
		showOrHideKeyMapViews(isShow, false);
	}

	/**
	 * 显示或者隐藏非按键列表
	 * 
	 * @param isShow
	 */
	public void showOrHideKeyMapViews(boolean isShow, boolean isFoucesUpdate) {
		// While the xiala view is selected the call is ignored unless forced, so those views stay
		// as they are.
		if (!isFoucesUpdate && findViewById(R.id.xiala).isSelected()) {
			return;
		}
		int ids = 0;
		View view;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			view = getChildAt(i);
			ids = view.getId();
			if (ids == R.id.jianweixianshi || ids == R.id.maincontent || ids == R.id.ll_confirms)
				view.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * On start, xiala and jianweixianshi are hidden and the key list and confirm row are shown. On
	 * end, xiala is shown again, jianweixianshi only when xiala is not selected, and the key list
	 * and confirm row are hidden only when it is.
	 */
	public void showOrHideKeyMapViewsForSettingViewProfile(boolean isStart) {
		int ids = 0;
		int count = getChildCount();
		View view;
		boolean isHideModel = findViewById(R.id.xiala).isSelected();
		for (int i = 0; i < count; i++) {
			view = getChildAt(i);
			ids = view.getId();
			// 下拉
			if (ids == R.id.xiala) {
				view.setVisibility(isStart ? View.INVISIBLE : View.VISIBLE);
			}
			// 键位显示
			else if (ids == R.id.jianweixianshi) {
				if (isStart) {
					view.setVisibility(View.INVISIBLE);
				} else if (!isHideModel) {
					view.setVisibility(View.VISIBLE);
				}
			}
			// 这个是按键列表
			else if (ids == R.id.maincontent || ids == R.id.ll_confirms) {
				if (isStart) {
					view.setVisibility(View.VISIBLE);
				} else if (isHideModel) {
					view.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	public Button addFloatButton(KeyMapCustom keyMapCustom) {
		// The KeyValue is built from the current move point, so this overload is meant for a
		// button created at the start of a drag.
		KeyValue keyValue = new KeyValue(keyMapCustom, mMoveX, mMoveY);
		return addFloatButton(keyMapCustom, mMoveCurrentKeyDrawable, keyValue, View.INVISIBLE);
	}

	@SuppressLint("ClickableViewAccessibility")
	public Button addFloatButton(KeyMapCustom keyMapCustom, Drawable drawable, KeyValue keyValue, int visible) {
		Button floatButton = new Button(getContext());
		floatButton.setBackground(drawable);
		floatButton.setTag(R.id.key_custom, keyMapCustom);
		floatButton.setTag(R.id.key_vlue, keyValue);
		RelativeLayout.LayoutParams layoutParamsKeys = new RelativeLayout.LayoutParams(rScalW, rScalH);
		layoutParamsKeys.leftMargin = PointUtils.transformScreenToViewX(keyValue.getPosition().getX()) - rScalW / 2;
		layoutParamsKeys.topMargin = PointUtils.transformScreenToViewY(keyValue.getPosition().getY()) - rScalH / 2;
		layoutParamsKeys.rightMargin = -rScalW;
		layoutParamsKeys.bottomMargin = -rScalH;
		// zHeight (-90) is above zLow (-100), so the newest or selected button draws over buttons
		// pushed down by updateNomalLastSelectedButton.
		floatButton.setZ(zHeight);
		floatButton.setVisibility(visible);
		rlKeys.addView(floatButton, layoutParamsKeys);
		floatButton.setOnTouchListener(this);
		return floatButton;
	}

	/**
	 * With isMoveUpdate true the centre goes only into the key_temp_center tags, leaving the
	 * KeyValue untouched; with false the KeyValue itself is updated. In both cases the button is
	 * resized to the selected size, centred on the point, raised and made visible.
	 */
	private void updateEndScalButton(View newButton, int centerX, int centerY, boolean isMoveUpdate) {
		if (newButton != null) {
			if (isMoveUpdate) {
				newButton.setTag(R.id.key_temp_center_x, centerX);
				newButton.setTag(R.id.key_temp_center_y, centerY);
			} else {
				Object obj = newButton.getTag(R.id.key_vlue);
				if (obj instanceof KeyValue) {
					((KeyValue) obj).updatePoint(centerX, centerY);
				}
			}
			RelativeLayout.LayoutParams layoutNewButton = (RelativeLayout.LayoutParams) newButton.getLayoutParams();
			layoutNewButton.width = rScalW;
			layoutNewButton.height = rScalH;
			layoutNewButton.leftMargin = centerX - rScalW / 2;
			layoutNewButton.topMargin = centerY - rScalH / 2;
			newButton.setLayoutParams(layoutNewButton);
			newButton.setZ(zHeight);
			newButton.setVisibility(View.VISIBLE);
		}
	}

	private void updateNomalLastSelectedButton(View newButton) {
		updateNomalLastSelectedButton(newButton, rScalW, rScalH);
	}

	/**
	 * Pushes the previously selected button below the others and, when the selected size differs
	 * from the normal one, shrinks it back around the same centre. For example, with rW 40 and
	 * rScalW 60 the left margin grows by 30 - 20 = 10 px. Selecting the button already selected
	 * does nothing.
	 */
	private void updateNomalLastSelectedButton(View newButton, int rScalW, int rScalH) {
		if (mLastSelectedButton == newButton) {
			return;
		}
		if (mLastSelectedButton != null) {
			if (rW != rScalW || rH != rScalH) {
				RelativeLayout.LayoutParams layoutLastSelectedButton = (RelativeLayout.LayoutParams) mLastSelectedButton.getLayoutParams();
				layoutLastSelectedButton.width = rW;
				layoutLastSelectedButton.height = rH;
				layoutLastSelectedButton.leftMargin = layoutLastSelectedButton.leftMargin + rScalW / 2 - rW / 2;
				layoutLastSelectedButton.topMargin = layoutLastSelectedButton.topMargin + rScalH / 2 - rH / 2;
				mLastSelectedButton.setLayoutParams(layoutLastSelectedButton);
			}
			mLastSelectedButton.setZ(zLow);
		}
		mLastSelectedButton = newButton;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true for every action keeps the later move and up events of the gesture coming
		// to this listener.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (checkDoubleClick != null) {
				removeCallbacks(checkDoubleClick);
			}
			// A press that completes a double click is consumed here, so no drag starts and no
			// timers are posted.
			if (checkDoubleClick.attachView(v)) {
				return true;
			}
			// The pressed button is hidden and its background drawn as the drag overlay instead,
			// while the other editor views are hidden.
			mMoveCurrentKeyDrawable = v.getBackground();
			v.setVisibility(View.INVISIBLE);
			this.showOrHideKeyMapViews(false);
			updateMoveCurreButton(PointUtils.transformScreenToViewX((int) event.getRawX()), PointUtils.transformScreenToViewY((int) event.getRawY()));
			updateNomalLastSelectedButton(v);
			// Both runnables are posted on this group, so removeCallbacks on it cancels them.
			this.postDelayed(checkForLongPress, TIME_LONG);
			postDelayed(checkDoubleClick, TIME_DOUBLE_CLICK);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			int x = PointUtils.transformScreenToViewX((int) event.getRawX());
			int y = PointUtils.transformScreenToViewY((int) event.getRawY());
			endMoveCurrentButton(x, y);
			if (mTranch != null) {
				// The trash is reset to its idle, hidden state after every release, whether or not
				// a key was dropped on it.
				mTranch.setBackgroundColor(Color.TRANSPARENT);
				mTranch.setVisibility(View.INVISIBLE);
			}
			removeLongPressCallback();
			break;
		case MotionEvent.ACTION_MOVE:
			updateMoveCurreButton(PointUtils.transformScreenToViewX((int) event.getRawX()), PointUtils.transformScreenToViewY((int) event.getRawY()));
			// Leaving the slop-expanded bounds of the pressed button cancels the pending long
			// press, and only then is the trash hover checked.
			if (!pointInView(mMoveX, mMoveY, mTouchSlop, v)) {
				removeLongPressCallback();
				checkTranchModel();
			}
			break;
		}

		return true;
	}

	/**
	 * 移动的时候检测是否是在垃圾桶中
	 */
	private void checkTranchModel() {
		// The highlight is changed only on entering or leaving, and only while the trash is
		// visible, that is, after a long press has revealed it.
		if (mTranch != null && mTranch.getVisibility() == View.VISIBLE) {
			if (pointInView(mMoveX, mMoveY, mTouchSlop, mTranch)) {
				if (!isInTranch) {
					isInTranch = true;
					LogHelp.i("checkTranchModel   : in");
					mTranch.setBackgroundColor(Color.RED);
				}
			} else if (isInTranch) {
				isInTranch = false;
				LogHelp.i("checkTranchModel   :  out");
				mTranch.setBackgroundColor(Color.TRANSPARENT);
			}
		}
	}

	/**
	 * 移除当前长按的runnable
	 */
	private void removeLongPressCallback() {
		if (checkForLongPress != null) {
			this.removeCallbacks(checkForLongPress);
		}
	}

	/**
	 * 检测长按
	 */
	private final class CheckForLongPress implements Runnable {
		/**
		 * The view revealed by the long press; set from addView to the trash image.
		 */
		private View view;

		@Override
		public void run() {
			if (view != null) {
				view.setVisibility(View.VISIBLE);
			}
		}

		public void attachView(View view) {
			this.view = view;
		}
	}

	/**
	 * 检测是否双击了
	 */
	private final class CheckDoubleClick implements Runnable {
		private CustomKeyViewGroup customKeyViewGroup;
		private View lastView;

		public CheckDoubleClick(CustomKeyViewGroup customKeyViewGroup) {
			this.customKeyViewGroup = customKeyViewGroup;
		}

		@Override
		public void run() {
			if (lastView != null) {
				lastView.setTag(R.id.key_click_count, 0);
			}
		}

		public boolean attachView(View view) {
			// A press on a different button clears the count of the previous one, so alternating
			// presses on two buttons never count as a double click.
			if (lastView != null && view != lastView) {
				lastView.setTag(R.id.key_click_count, 0);
			}
			lastView = view;
			Object countTag = view.getTag(R.id.key_click_count);
			int count = 0;
			if (countTag instanceof Integer) {
				count = (Integer) countTag;
				// A count of 1 means this is the second press on this button: the double click is
				// reported and the count reset. Otherwise the count becomes 1 and the caller
				// proceeds to a drag.
				if (count == 1) {
					if (customKeyViewGroup != null) {
						customKeyViewGroup.clickDoubleClick(view);
					}
					view.setTag(R.id.key_click_count, 0);
					return true;
				}
			}
			view.setTag(R.id.key_click_count, 1);
			return false;
		}
	}

	/**
	 * 清空新的按键按钮数据
	 */
	public void cleanAllKeyMaps() {
		// Iterates backwards so that removing a child does not shift children not yet visited;
		// only children tagged with a KeyMapCustom are unselected and removed.
		int count = rlKeys.getChildCount();
		View view;
		Object obj;
		for (int i = count - 1; i >= 0; i--) {
			view = rlKeys.getChildAt(i);
			obj = view.getTag(R.id.key_custom);
			if (obj instanceof KeyMapCustom) {
				((KeyMapCustom) obj).setSelect(KeyMapCustom.UN_SELECT);
				rlKeys.removeView(view);
			}
		}
	}

	/**
	 * 更新当前的按键信息
	 * 
	 * @param mapJianWei
	 */
	public void updateKeyMap(MapJianWei mapJianWei, KeyMapCustomAdapter mKeyMapCustomAdapter) {
		// Each template KeyValue is matched to an adapter item by key name; unmatched keys are
		// logged and skipped. Matched keys reuse existing tagged buttons in child order and add
		// new ones once the old children run out.
		Collection<KeyValue> list = mapJianWei.getKeyTemplate().values();
		// Captured before any addition, so buttons added in this loop are neither reused nor
		// removed below.
		int oldCount = rlKeys.getChildCount();
		int i = 0;
		View view;
		Object obj;
		List<KeyMapCustom> keyMapCustoms = new ArrayList<KeyMapCustom>();
		KeyMapCustom custom;
		KeyMapCustom old;
		boolean isNewAdd = false;
		boolean isFind;
		for (KeyValue keyValue : list) {
			custom = findlKeyMapCustom(mKeyMapCustomAdapter, keyValue);
			if (custom == null) {
				// 当前的键位值赞不支持
				LogHelp.e1("当前的键位值赞不支持:" + keyValue.getKeyName());
				continue;
			}
			keyMapCustoms.add(custom);
			isFind = false;
			if (i < oldCount) {
				int index = i;
				// Scans from the current position for the next child tagged with a KeyMapCustom;
				// when one is reused, i is set just past it so the next key starts after it.
				for (; i < oldCount; i++) {
					view = rlKeys.getChildAt(index++);
					obj = view.getTag(R.id.key_custom);
					if (obj != null && obj instanceof KeyMapCustom) {
						old = (KeyMapCustom) obj;
						old.setSelect(KeyMapCustom.UN_SELECT);
						view.setTag(R.id.key_custom, custom);
						view.setTag(R.id.key_vlue, keyValue);
						// Clearing the temporary centre tags drops any unsaved drag position,
						// since the template position is written into the KeyValue below.
						view.setTag(R.id.key_temp_center_y, null);
						view.setTag(R.id.key_temp_center_x, null);
						view.setBackground(getDrawableById(custom));
						updateEndScalButton(view, PointUtils.transformScreenToViewX(keyValue.getPosition().getX()), PointUtils.transformScreenToViewY(keyValue.getPosition().getY()), false);
						isFind = true;
						i = index;
						break;
					}
				}
			}
			if (!isFind) {
				addFloatButton(custom, getDrawableById(custom), keyValue, View.VISIBLE);
				isNewAdd = true;
			}
		}
		// Removes the remaining tagged children that no template key reused; index is decremented
		// after each removal because later children shift down by one.
		if (i < oldCount) {
			int index = i;
			for (; i < oldCount; i++) {
				view = rlKeys.getChildAt(index++);
				if (view != null) {
					obj = view.getTag(R.id.key_custom);
					if (obj != null && obj instanceof KeyMapCustom) {
						((KeyMapCustom) obj).setSelect(KeyMapCustom.UN_SELECT);
						rlKeys.removeView(view);
						index--;
					}
				}
			}
		}
		// Selection flags are set after the old ones were cleared, so a key that was both removed
		// and reused ends up selected.
		for (KeyMapCustom keyMap : keyMapCustoms) {
			keyMap.setSelect(KeyMapCustom.SELECT);
		}
		mKeyMapCustomAdapter.notifyDataSetChanged();
		if (isNewAdd) {
			// 有新的拖拽按钮添加，强制刷新
			LogHelp.i("updateKeyMap(MapJianWei mapJianWei)  有新的拖拽按钮添加，强制刷新 CustomKeyViewGroup");
		}
	}

	/**
	 * 找到对应的按键列表项目
	 * 
	 * @param mKeyMapCustomAdapter
	 * @param keyValue
	 * @return
	 */
	private KeyMapCustom findlKeyMapCustom(KeyMapCustomAdapter mKeyMapCustomAdapter, KeyValue keyValue) {
		// If a name matches in both lists, the item from the combination list is returned, since
		// the second loop overwrites the first match. The item is fetched again by its getKeyIndex
		// in the same list.
		KeyMapCustom custom = null;
		for (KeyMapCustom keyMapCustom : mKeyMapCustomAdapter.mKeyList) {
			if (keyValue.getKeyName().equals(keyMapCustom.getKey())) {
				custom = mKeyMapCustomAdapter.mKeyList.get(keyMapCustom.getKeyIndex());
				break;
			}
		}
		for (KeyMapCustom keyMapCustom : mKeyMapCustomAdapter.mKeyCombinationList) {
			if (keyValue.getKeyName().equals(keyMapCustom.getKey())) {
				custom = mKeyMapCustomAdapter.mKeyCombinationList.get(keyMapCustom.getKeyIndex());
				break;
			}
		}
		return custom;
	}

	/**
	 * 进入编辑数据前更新界面数据 需要更新主界面的按键和编辑界面按键样式
	 * 
	 * @param mWindowSmallIcons
	 * @param mKeyMapCustomAdapter
	 */
	public void synchronizingDataBeforeModification(WindowSmallIconsView mWindowSmallIcons, KeyMapCustomAdapter mKeyMapCustomAdapter) {
		// Pairs the i-th small icon with the i-th key button: existing buttons are retagged and
		// moved, missing ones are added, and surplus buttons beyond the icon count are removed
		// from the end backwards.
		List<KeyMapCustom> keyMapCustoms = new ArrayList<KeyMapCustom>();
		int oldCount = rlKeys.getChildCount();
		int count = mWindowSmallIcons.getChildCount();
		int i = 0;
		for (; i < count; i++) {
			View view = null;
			if (i < oldCount) {
				view = rlKeys.getChildAt(i);
			}
			View smallView = mWindowSmallIcons.getChildAt(i);
			KeyMapCustom keyMapCustom = null;
			Object obj = smallView.getTag(R.id.key_custom);
			if (obj instanceof KeyMapCustom) {
				keyMapCustom = (KeyMapCustom) obj;
				keyMapCustoms.add(keyMapCustom);
			}
			obj = smallView.getTag(R.id.key_vlue);
			if (obj instanceof KeyValue) {
				KeyValue keyValue = (KeyValue) obj;
				if (view != null) {
					view.setTag(R.id.key_temp_center_x, null);
					view.setTag(R.id.key_temp_center_y, null);
					view.setTag(R.id.key_vlue, keyValue);
					view.setTag(R.id.key_custom, keyMapCustom);
					view.setBackground(getDrawableById(keyMapCustom));
					// Uses the KeyValue's own view coordinates, and updateEndScalButton with false
					// writes the same centre back into that KeyValue.
					updateEndScalButton(view, keyValue.viewX(), keyValue.viewY(), false);
				} else {
					addFloatButton(keyMapCustom, getDrawableById(keyMapCustom), keyValue, View.VISIBLE);
				}
			}
		}

		if (count < oldCount) {
			View view;
			Object obj;
			for (int index = oldCount - 1; index >= count; index--) {
				view = rlKeys.getChildAt(index);
				if (view != null) {
					obj = view.getTag(R.id.key_custom);
					if (obj instanceof KeyMapCustom) {
						((KeyMapCustom) obj).setSelect(KeyMapCustom.UN_SELECT);
						rlKeys.removeView(view);
					}
				}
			}
		}
		for (KeyMapCustom keyMap : keyMapCustoms) {
			keyMap.setSelect(KeyMapCustom.SELECT);
		}
		mKeyMapCustomAdapter.notifyDataSetChanged();
		// Clears any stale drag overlay so nothing is drawn over the synchronised buttons.
		this.mMoveCurrentKeyDrawable = null;
	}

	/**
	 * 绑定需要的适配器
	 * 
	 * @param mKeyMapCustomAdapter
	 */
	public void attchachAdapter(KeyMapCustomAdapter mKeyMapCustomAdapter, IViewDoubleClickListener iViewDoubleClickListener) {
		this.mKeyMapCustomAdapter = mKeyMapCustomAdapter;
		this.iViewDoubleClickListener = iViewDoubleClickListener;
	}

	private void clickDoubleClick(View view) {
		// An existing key_vlue_temp copy is reused; otherwise the key_vlue KeyValue is cloned and
		// stored as key_vlue_temp, so the listener edits the copy rather than the button's saved
		// value.
		Object objKeyValue = view.getTag(R.id.key_vlue_temp);
		KeyValue keyValue = null;
		if (objKeyValue instanceof KeyValue) {
			keyValue = (KeyValue) objKeyValue;
		} else {
			objKeyValue = view.getTag(R.id.key_vlue);
			if (objKeyValue instanceof KeyValue) {
				keyValue = ((KeyValue) objKeyValue).clone();
				view.setTag(R.id.key_vlue_temp, keyValue);
			}
		}
		if (keyValue != null) {
			// Remembered for updateSingleViewProfileModel, which hides every other button around
			// this one.
			doubleClickedSelectView = view;
			LogHelp.i1("CustomKeyViewGroup clickDoubleClic view's key_vle is :" + keyValue.getKeyName());
			if (iViewDoubleClickListener != null) {
				iViewDoubleClickListener.doubleClickListener(view, keyValue);
			}
		} else {
			LogHelp.e1("err for CustomKeyViewGroup clickDoubleClic view's key_vle is null");
		}
	}

	public View doubleClickedSelectView;

	/**
	 * While the single profile mode is on, every other button is hidden and the double clicked
	 * button is disabled; turning it off shows them all and forgets the selection, and with
	 * isCleanTempProfile the selection's edit copy, so the next double click copies the key anew.
	 */
	public void updateSingleViewProfileModel(boolean isStart, boolean isCleanTempProfile) {
		// Does nothing when no button has been double clicked.
		if (doubleClickedSelectView != null) {
			int count = rlKeys.getChildCount();
			int state = View.VISIBLE;
			View view;
			if (isStart) {
				state = View.INVISIBLE;
				doubleClickedSelectView.setEnabled(false);
			} else {
				doubleClickedSelectView.setEnabled(true);
			}
			for (int i = 0; i < count; i++) {
				view = rlKeys.getChildAt(i);
				if (doubleClickedSelectView == view) {
					continue;
				}
				view.setVisibility(state);
			}
			if (!isStart) {
				if (isCleanTempProfile) {
					doubleClickedSelectView.setTag(R.id.key_vlue_temp, null);
				}
				doubleClickedSelectView = null;
			}
		}
	}

	public boolean pointInView(float localX, float localY, float slop, View view) {
		// Tests against the view's bounds in its parent, widened by slop on every side, with
		// strict comparisons. For example, a view spanning x 100..200 with slop 8 accepts x from
		// just above 92 to just below 208.
		return localX > view.getLeft() - slop && localX < view.getRight() + slop && localY > view.getTop() - slop && localY < view.getBottom() + slop;
	}
}
