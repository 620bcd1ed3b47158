/*
 * Shows key-mapping entries in a RecyclerView as rows of six buttons, drawn from one of two lists
 * chosen by model: single keys or key combinations. The constructor builds both lists up front,
 * one KeyMapCustom per entry of Constant.BUTTON_KEY and Constant.BUTTON_COMBINATION.
 * onBindViewHolder maps row and slot to a list index and gives each visible button a mipmap
 * background named after its key, along with a 200 ms long-press handler. On a long press,
 * onLongClick marks the entry selected and passes it and the touch point to the
 * CustomKeyViewGroup. It hides the button only when rvRoot's CoordinatorLayout behavior is a
 * MoveBehavior.
 */
package com.pelrinor.gamecenter.android.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.adapters.bases.ObBaseRecyclerAdapter;
import com.pelrinor.gamecenter.android.bean.KeyMapCustom;
import com.pelrinor.gamecenter.android.behavior.MoveBehavior;
import com.pelrinor.gamecenter.android.constant.Constant;
import com.pelrinor.gamecenter.android.customs.CustomKeyViewGroup;
import com.pelrinor.gamecenter.android.helps.LogHelp;
import com.pelrinor.gamecenter.android.helps.LongClickUtils;
import com.pelrinor.gamecenter.android.interfaces.OnSmosLongClickListener;

import java.util.ArrayList;
import java.util.List;

public class KeyMapCustomAdapter extends ObBaseRecyclerAdapter<KeyMapCustom> implements OnSmosLongClickListener {
	
	/**
	 * Equal to KeyMapCustom.MODEL_KEY selects mKeyList; any other value selects
	 * mKeyCombinationList, both for binding and for getItemCount.
	 */
	private int model;
	public List<KeyMapCustom> mKeyList;
	public List<KeyMapCustom> mKeyCombinationList;
	/**
	 * A main-looper handler, given to LongClickUtils for every visible button.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private RecyclerView mRvCustomKey;
	/**
	 * Buttons per row. The item layout needs at least this many Button children, because
	 * onBindViewHolder casts child i for i below maxCount.
	 */
	private int maxCount = 6;
	private CustomKeyViewGroup rvRoot;

	public KeyMapCustomAdapter(Context context, int model, RecyclerView rvCustomKey, CustomKeyViewGroup rvRoot) {
		super(context);
		this.model = model;
		mRvCustomKey = rvCustomKey;
		this.rvRoot = rvRoot;
		// Only the length of each array is used: entry i gets the model and the index i, not the
		// array's string.
		mKeyList = new ArrayList<>(Constant.BUTTON_KEY.length);
		initList(mKeyList, Constant.BUTTON_KEY, KeyMapCustom.MODEL_KEY);

		mKeyCombinationList = new ArrayList<>(Constant.BUTTON_COMBINATION.length);
		initList(mKeyCombinationList, Constant.BUTTON_COMBINATION, KeyMapCustom.MODEL_COMBINATION);
	}

	public int getModel() {
		return model;
	}

	/**
	 * Only stores the value; getItemCount and binding read it on their next call.
	 */
	public void setModel(int model) {
		if (model == this.model) return;
		this.model = model;
	}

	@Override
	public int convertViewResourceId(int position) {
		return R.layout.item_key_maps;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType) {
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		ViewHolder viewHolder = (ViewHolder) holder;
		// The row at position covers indices 6*position to 6*position+5; for example, row 2 covers
		// 12 to 17.
		for (int i = 0; i < maxCount; i++) {
			int index = maxCount * position + i;
			// The last row may be partial, e.g. 14 keys give 3 rows, so index 17 there would be
			// past the end of the list: its button stays invisible as a key without a name does.
			KeyMapCustom mapCustom = getKeyMapCustomByModel(index);
			final Button btn = (Button) ((ViewGroup)viewHolder.itemView).getChildAt(i);
			// The tag is set before the visibility check, so a hidden slot carries its entry or
			// null and never a stale entry from a recycled row.
			btn.setTag(R.id.key_custom, mapCustom);
			// Entries already set to SELECT by a long press stay hidden on every later bind.
			if (mapCustom == null || mapCustom.getSelect() == KeyMapCustom.SELECT || TextUtils.isEmpty(mapCustom.getKey())) {
				btn.setVisibility(View.INVISIBLE);
				btn.setOnTouchListener(null);
				continue;
			}
			btn.setVisibility(View.VISIBLE);
			// The key, lowercased, names a mipmap in this package; getIdentifier returns 0 when no
			// such resource exists.
			int resID = mContext.getResources().getIdentifier(mapCustom.getKey().toLowerCase(), "mipmap", mContext.getPackageName());
			btn.setBackgroundResource(resID);
			LongClickUtils.setLongClick(mHandler, btn, 200L, this);
		}
	}
	
	/**
	 * Returns null for any index at or past the end of the selected list, which is how
	 * onBindViewHolder detects empty slots.
	 */
	private KeyMapCustom getKeyMapCustomByModel(int position){
		if (model == KeyMapCustom.MODEL_KEY) {
			return position < mKeyList.size() ? mKeyList.get(position) : null;
		} else {
			return position < mKeyCombinationList.size() ? mKeyCombinationList.get(position) : null;
		}
	}

	@Override
	public boolean onLongClick(View v, int x, int y) {
		LogHelp.i("GAMESMOS---", "onLongClick:X" + v.getX() + ";Y:" + v.getY());
		// rvRoot must be laid out in a CoordinatorLayout, or this cast throws ClassCastException.
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) rvRoot.getLayoutParams();
		CoordinatorLayout.Behavior behavior = params.getBehavior();
		if (behavior instanceof MoveBehavior) {
			((MoveBehavior)behavior).isIntercept = true;
			// The tag here is never null, because null-tagged buttons are invisible and have their
			// touch listener removed.
			KeyMapCustom tag = (KeyMapCustom) v.getTag(R.id.key_custom);
			tag.setSelect(KeyMapCustom.SELECT);
			rvRoot.initCurrentButton(tag);
			rvRoot.updateMoveCurreButton(x, y);
			v.setVisibility(View.INVISIBLE);
			rvRoot.showOrHideKeyMapViews(false);
		}
		// Returns false whether or not the behavior matched.
		return false;
	}

	private Button initFloatButton(View v) {
		Button button = new Button(mContext);
		button.setBackground(v.getBackground());
		button.setTag(v.getTag());
		int rW = v.getWidth();
		int rH = v.getHeight();
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rW, rH);
		int[] location = new int[2];
		v.getLocationInWindow(location);

		button.getParent();
		return button;
	}

	private void initList(List<KeyMapCustom> list, String[] keys, int model) {
		int length = keys.length;
		KeyMapCustom mapCustom;
		for (int i = 0; i < length; i++) {
			mapCustom = new KeyMapCustom(model, i);
			list.add(mapCustom);
		}
	}

	@Override
	public int getItemCount() {
		if (model == KeyMapCustom.MODEL_KEY) {
			// The row count rounds up. For example, 7 keys / 6 = 1.17, which gives 2 rows, and an
			// empty list gives 0 rows.
			return mKeyList != null ? (int) Math.ceil(mKeyList.size() * 1.0f / maxCount) : 0;
		} else {
			return mKeyCombinationList != null ? (int) Math.ceil(mKeyCombinationList.size() * 1.0f / maxCount) : 0;
		}
	}

	/**
	 * Holds no fields; the buttons are reached as children of itemView by index.
	 */
	static class ViewHolder extends RecyclerView.ViewHolder {
		ViewHolder(View itemView) {
			super(itemView);
		}
	}
}
