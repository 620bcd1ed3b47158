/*
 * Shows live input from a gamepad reached through SmosService. initView binds the service, and
 * onServiceConnected registers the callback object and sends the mode packet built with true. Each
 * frame the callback receives becomes hex text, key names and stick positions, and the results are
 * posted to mBaseHandler under what codes 0 (keys held), 1 (release all) and 2 (disconnect).
 * handleBaseMessage branches on those codes, scaling button icons and moving the two stick icons.
 * The packet built with false is sent from onStop, finish and onServiceDisconnected, and the
 * packet built with true is sent again from onResume.
 */
package com.pelrinor.gamecenter.android.activitys;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrinor.gamecenter.android.IMyAidlInterfaceMapValueCallBack;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.bases.BaseActivity;
import com.pelrinor.gamecenter.android.bean.IMyAidlInterface;
import com.pelrinor.gamecenter.android.constant.Constant;
import com.pelrinor.gamecenter.android.helps.ByteCreateHelp;
import com.pelrinor.gamecenter.android.services.SmosService;
import com.pelrinor.gamecenter.android.utils.BytesToHexStrUtils;
import com.pelrinor.gamecenter.android.utils.HexToKeyUtils;
import com.pelrinor.gamecenter.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/manager/HandleDetection")
public class HandleDetectionActivity extends BaseActivity {

	/**
	 * Whole-frame hex text that callBackByHandlerKey treats as the release frame and answers with
	 * message 1; any other new frame is decoded into keys.
	 */
	private static final String UP_DATA = "008080808000000f0000";
	@BindView(R.id.iv_key_l1)
	ImageView ivKeyl1;
	@BindView(R.id.iv_key_l2)
	ImageView ivKeyl2;
	@BindView(R.id.iv_key_r1)
	ImageView ivKeyr1;
	@BindView(R.id.iv_key_r2)
	ImageView ivKeyr2;
	@BindView(R.id.iv_key_up)
	ImageView ivKeyup;
	@BindView(R.id.iv_key_down)
	ImageView ivKeydown;
	@BindView(R.id.iv_key_left)
	ImageView ivKeyleft;
	@BindView(R.id.iv_key_right)
	ImageView ivKeyright;
	@BindView(R.id.iv_key_a)
	ImageView ivKeya;
	@BindView(R.id.iv_key_b)
	ImageView ivKeyb;
	@BindView(R.id.iv_key_x)
	ImageView ivKeyx;
	@BindView(R.id.iv_key_y)
	ImageView ivKeyy;
	@BindView(R.id.iv_key_back)
	ImageView ivKeyback;
	@BindView(R.id.iv_key_start)
	ImageView ivKeystart;
	@BindView(R.id.iv_key_turbo)
	ImageView ivKeyturbo;
	@BindView(R.id.iv_key_home)
	ImageView ivKeyhome;
	@BindView(R.id.iv_key_m1)
	ImageView ivKeym1;
	@BindView(R.id.iv_key_m2)
	ImageView ivKeym2;
	@BindView(R.id.iv_key_m3)
	ImageView ivKeym3;
	@BindView(R.id.iv_key_m4)
	ImageView ivKeym4;
	@BindView(R.id.iv_key_ls)
	ImageView ivKeyls;
	@BindView(R.id.iv_key_rs)
	ImageView ivKeyrs;
	@BindView(R.id.iv_key_rocker_left)
	ImageView ivKeyRockerLeft;
	@BindView(R.id.iv_key_rocker_right)
	ImageView ivKeyRockerRight;
	@BindView(R.id.rl_rocker_left)
	RelativeLayout rlRockerLeft;
	@BindView(R.id.rl_rocker_right)
	RelativeLayout rlRockerRight;
	private float rockerIconSize;
	/**
	 * Distance a stick icon may travel: the size_200 dimension minus the icon size, in pixels,
	 * used as the full span when an axis value from 0 to 255 is turned into a translation.
	 */
	private float rockerLayoutSize;
	/**
	 * Maps each key name from the HexToKeyUtils tables to the view that shows it; it is filled
	 * once in initIVList, before the service is bound.
	 */
	private Map<String, ImageView> ivMap;
	/**
	 * Views currently drawn as held (scaled up or moved off center); it is read and changed only
	 * in handleBaseMessage.
	 */
	private List<ImageView> selectIVList;
	/**
	 * Key names of the frame being decoded; cleared at the start of each non-release frame, which
	 * is why a copy of it goes into the message.
	 */
	private List<String> selectKeys;
	/**
	 * Key names of the frame the handler is processing, used to find the views in selectIVList
	 * that were let go.
	 */
	private List<String> newSelectKeyList;
	private IMyAidlInterface mMyAidlInterface;
	private boolean isBindService = false;
	/**
	 * Hex text of the previous frame; it starts empty, so the first frame is never dropped as a
	 * duplicate.
	 */
	private String lastData = "";

	/**
	 * Current translation of the left stick icon in pixels; it is the start value of the next move
	 * and goes back to 0 on release.
	 */
	private float[] lastLeftXY = {0, 0};
	/**
	 * Raw left stick axes from the latest frame, 0x80 on both axes meaning centered; a frame with
	 * the stick centered sets it to null.
	 */
	private int[] leftXY = {0x80, 0x80};

	private float[] lastRightXY = {0, 0};
	private int[] rightXY = {0x80, 0x80};

	@Override
	public int getLayoutId() {
		return R.layout.activity_handle_detection;
	}

	@Override
	public void initView() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The key map and the rocker sizes are set up before bindService, so they exist when
		// frames start to arrive.
		initIVList();
		initBaseHandle();
		Intent intent = new Intent(this, SmosService.class);
		// The result is kept so onDestroy unbinds only when this bind call succeeded.
		isBindService = bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
	}

	private void initIVList() {
		ivMap = new HashMap<String, ImageView>();
		selectIVList = new ArrayList<ImageView>();
		selectKeys = new ArrayList<String>();
		newSelectKeyList = new ArrayList<String>();
		// Names come from the byte6Key, byte7Key, byte8Key and rockers tables, the same tables
		// whose lookups produce the names in each frame, so those names match these map keys.
		ivMap.put(HexToKeyUtils.getInstance().byte6Key[0], ivKeya);
		ivMap.put(HexToKeyUtils.getInstance().byte6Key[1], ivKeyb);
		ivMap.put(HexToKeyUtils.getInstance().byte6Key[3], ivKeyx);
		ivMap.put(HexToKeyUtils.getInstance().byte6Key[4], ivKeyy);
		ivMap.put(HexToKeyUtils.getInstance().byte6Key[6], ivKeyl1);
		ivMap.put(HexToKeyUtils.getInstance().byte6Key[7], ivKeyr1);

		ivMap.put(HexToKeyUtils.getInstance().byte7Key[0], ivKeyl2);
		ivMap.put(HexToKeyUtils.getInstance().byte7Key[1], ivKeyr2);
		ivMap.put(HexToKeyUtils.getInstance().byte7Key[2], ivKeyback);
		ivMap.put(HexToKeyUtils.getInstance().byte7Key[3], ivKeystart);
		ivMap.put(HexToKeyUtils.getInstance().byte7Key[4], ivKeyhome);
		ivMap.put(HexToKeyUtils.getInstance().byte7Key[5], ivKeyls);
		ivMap.put(HexToKeyUtils.getInstance().byte7Key[6], ivKeyrs);
		ivMap.put(HexToKeyUtils.getInstance().byte7Key[7], ivKeyturbo);

		ivMap.put(HexToKeyUtils.getInstance().byte8Key[0], ivKeyup);
		ivMap.put(HexToKeyUtils.getInstance().byte8Key[1], ivKeyright);
		ivMap.put(HexToKeyUtils.getInstance().byte8Key[2], ivKeydown);
		ivMap.put(HexToKeyUtils.getInstance().byte8Key[3], ivKeyleft);
		ivMap.put(HexToKeyUtils.getInstance().byte8Key[4], ivKeym1);
		ivMap.put(HexToKeyUtils.getInstance().byte8Key[5], ivKeym2);
		ivMap.put(HexToKeyUtils.getInstance().byte8Key[6], ivKeym3);
		ivMap.put(HexToKeyUtils.getInstance().byte8Key[7], ivKeym4);

		ivMap.put(HexToKeyUtils.getInstance().rockers[0], ivKeyRockerLeft);
		ivMap.put(HexToKeyUtils.getInstance().rockers[1], ivKeyRockerRight);

		// getDimension returns pixels; for example, with size_200 at 200 px and size_30 at 30 px,
		// rockerLayoutSize is 170.
		rockerIconSize = getResources().getDimension(R.dimen.size_30);
		rockerLayoutSize = getResources().getDimension(R.dimen.size_200) - rockerIconSize;
	}


	private IMyAidlInterfaceMapValueCallBack iMyAidlInterfaceMapValueCallBack = new IMyAidlInterfaceMapValueCallBack() {
		@Override
		public void callBackByHandlerKey(byte[] values) throws RemoteException {
			LogUtils.d("lv-", "byte[] values:" + Arrays.toString(values));
			// bytesToHex gives one string per byte; they are joined into hexStr so that whole
			// frames can be compared as text.
			String[] hex = BytesToHexStrUtils.bytesToHex(values);
			LogUtils.d("lv-", "String[] hex values:" + Arrays.toString(hex));
			StringBuilder hexStr = new StringBuilder();
			for (String str : hex) {
				hexStr.append(str);
			}
			//判断是否重复数据，是否向下松开键; rocker    left   :byteToInt[1],byteToInt[2]     right:byteToInt[3],byteToInt[4]
			if (!TextUtils.isEmpty(lastData) && lastData.equals(hexStr.toString())) {
				// A frame identical to the previous one would change nothing on screen, so it is
				// dropped before any state is touched.
				return;
			}
			// Saved before decoding, so a release frame also becomes lastData and a second release
			// frame in a row is dropped.
			lastData = hexStr.toString();

			if (hexStr.toString().equals(UP_DATA)) {
				// Every release frame releases the views, even after a frame with no keys. A release
				// frame that follows another release frame is already dropped by the duplicate check.
				mBaseHandler.sendEmptyMessage(1);
			} else {
				selectKeys.clear();
				// Null stick values mean centered; the handler skips a stick whose values are
				// null, so a stick icon moves only when that frame set its values.
				leftXY = null;
				rightXY = null;
				//判断值rocker
				if (!hex[1].equals("80") || !hex[2].equals("80") || !hex[3].equals("80") || !hex[4].equals("80")) {
					// Decodes the frame again as integers; indices 1 and 2 are the left stick axes
					// and 3 and 4 the right ones, so a byte shown as ff gives 255.
					int[] valueInts = BytesToHexStrUtils.HextoInts(String.valueOf(BytesToHexStrUtils.bytesToHexstr(values)));
					LogUtils.d("lv-", "int[] values:" + Arrays.toString(valueInts));
					//左右摇杆
					if (!hex[1].equals("80") || !hex[2].equals("80")) {
						// The left stick counts as held when either of its axes differs from 80
						// hex.
						selectKeys.add(HexToKeyUtils.getInstance().rockers[0]);
						//x,y
						leftXY = new int[2];
						leftXY[0] = valueInts[1];
						leftXY[1] = valueInts[2];
					}

					if (!hex[3].equals("80") || !hex[4].equals("80")) {
						selectKeys.add(HexToKeyUtils.getInstance().rockers[1]);
						//x,y
						rightXY = new int[2];
						rightXY[0] = valueInts[3];
						rightXY[1] = valueInts[4];
					}
				}

				//存在多个值，有啥按啥
				Map<String, String[]> byte6Data = HexToKeyUtils.getInstance().getByte6Data();
				Map<String, String[]> byte7Data = HexToKeyUtils.getInstance().getByte7Data();
				Map<String, String[]> byte8Data = HexToKeyUtils.getInstance().getByte8Data();

				// Bytes 5, 6 and 7 each look up a list of key names, so several buttons coded in
				// one byte all come out; a byte value with no table entry adds nothing.
				String[] byte6Keys = byte6Data.get(hex[5]);
				String[] byte7Keys = byte7Data.get(hex[6]);
				String[] byte8Keys = byte8Data.get(hex[7]);

				//具体按键
				if (byte6Keys != null && byte6Keys.length > 0) {
					selectKeys.addAll(Arrays.asList(byte6Keys));
				}

				if (byte7Keys != null && byte7Keys.length > 0) {
					selectKeys.addAll(Arrays.asList(byte7Keys));
				}

				if (byte8Keys != null && byte8Keys.length > 0) {
					selectKeys.addAll(Arrays.asList(byte8Keys));
				}

				if (selectKeys != null && selectKeys.size() > 0) {
					// A copy is sent because selectKeys is cleared and refilled by the next frame;
					// a frame that maps to no keys posts nothing, so the views keep their last
					// state.
					mBaseHandler.obtainMessage(0, new ArrayList<String>(selectKeys)).sendToTarget();
				}
			}
		}

		@Override
		public void updateValue(int state) throws RemoteException {
			// A disconnect closes this screen via message 2.
			if (state == Constant.EVENT_BLE_DISCONNECT) {
				mBaseHandler.sendEmptyMessage(2);
			}
		}

		@Override
		public IBinder asBinder() {
			return null;
		}
	};

	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Stub.asInterface wraps the binder so its calls go to the service.
			mMyAidlInterface = IMyAidlInterface.Stub.asInterface(service);
			try {
				// The callback is registered before the mode packet is sent, so frames that follow
				// the switch have a listener.
				mMyAidlInterface.addMapValueCallBack(iMyAidlInterfaceMapValueCallBack);
				//连接时切模式
				mMyAidlInterface.sendBleData(ByteCreateHelp.createChangeModel(true));
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Sends the false mode packet and drops the callback while the reference is still set,
			// then clears it and closes the screen on the UI thread.
			changeModleToHid();
			removeMapValueCallBack();
			mMyAidlInterface = null;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			});
		}
	};


	@OnClick({R.id.title_btn_left})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.title_btn_left:
				finish();
				break;
		}
	}

	/**
	 * Scales both axes together over 200 ms; presses use 1.0 to 1.2 and releases use 1.2 to 1.0.
	 */
	public void animator(View view, float valueStart, float valueEnd) {
		AnimatorSet animatorSetsuofang = new AnimatorSet();
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", valueStart, valueEnd);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", valueStart, valueEnd);
		animatorSetsuofang.setDuration(200);
		animatorSetsuofang.setInterpolator(new DecelerateInterpolator());
		animatorSetsuofang.play(scaleX).with(scaleY);
		animatorSetsuofang.start();
	}

	/**
	 * Moves the view over 50 ms; the start values come from lastLeftXY or lastRightXY, not from
	 * the view's current translation.
	 */
	public void animatorMove(View view, float valueStartX, float valueEndX, float valueStartY,
							 float valueEndY) {
		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "translationX", valueStartX, valueEndX);
		ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", valueStartY, valueEndY);
		animatorSet.setDuration(50);
		animatorSet.setInterpolator(new DecelerateInterpolator());
		animatorSet.play(translationX).with(translationY);
		animatorSet.start();
	}

	@Override
	public void handleBaseMessage(Message msg) {
		super.handleBaseMessage(msg);

		if (msg.what == 0) {
			// Iterates over the copy the binder thread made of this frame's keys, since it may
			// clear and refill selectKeys while this loop runs.
			List<String> selectKeysCopy = (List<String>) msg.obj;

			// The stick values are read from the fields when the message is handled, not from the
			// message, so they come from the latest decoded frame.
			float[] lastLeftXY = this.lastLeftXY;
			int[] leftXY = this.leftXY;

			float[] lastRightXY = this.lastRightXY;
			int[] rightXY = this.rightXY;

			if (newSelectKeyList == null) {
				newSelectKeyList = new ArrayList<String>();
			}
			// Cleared so it holds only this message's keys.
			newSelectKeyList.clear();

			for (String key : selectKeysCopy) {
				ImageView iv = ivMap.get(key);
				// The tag holds the key name, so the release loop can match views against
				// newSelectKeyList.
				iv.setTag(key);
				newSelectKeyList.add(key);
				//判断是否已经按过了
				int result = selectIVList.indexOf(iv);
				//rockers
				if (iv == ivKeyRockerLeft) {
					// A stick with null values is skipped, but its key is already in
					// newSelectKeyList, so a stick icon that is already held is not released.
					if (leftXY == null || leftXY.length == 0)
						continue;

					int lx = leftXY[0];
					int ly = leftXY[1];

					// Centers the axis on 128 and scales it to the span; with a span of 170, a
					// value of 255 gives 170*127/255, about 84.7, a value of 0 gives about -85.3,
					// and 128 gives 0.
					float newX = (rockerLayoutSize * (lx - 128)) / 255.0f;
					float newY = (rockerLayoutSize * (ly - 128)) / 255.0f;

					animatorMove(iv, lastLeftXY[0], newX, lastLeftXY[1], newY);
					lastLeftXY[0] = newX;
					lastLeftXY[1] = newY;
					if (result == -1) {
						selectIVList.add(iv);
					}

				} else if (iv == ivKeyRockerRight) {
					if (rightXY == null || rightXY.length == 0)
						continue;

					int lx = rightXY[0];
					int ly = rightXY[1];

					float newX = (rockerLayoutSize * (lx - 128)) / 255.0f;
					float newY = (rockerLayoutSize * (ly - 128)) / 255.0f;

					animatorMove(iv, lastRightXY[0], newX, lastRightXY[1], newY);
					lastRightXY[0] = newX;
					lastRightXY[1] = newY;

					if (result == -1) {
						selectIVList.add(iv);
					}
				} else {
					//是否已经存在
					if (result == -1) {
						//进行动画
						animator(iv, 1.0f, 1.2f);
						// A button animates only in the first frame it appears in, so holding it
						// keeps it at 1.2 without restarting the animation.
						selectIVList.add(iv);
					}
				}
			}

			// Views held before but missing from this frame are restored and removed; after a
			// removal i-- keeps the index on the element that moved into place.
			for (int i = 0; i < selectIVList.size(); i++) {
				ImageView iv = selectIVList.get(i);
				if (!newSelectKeyList.contains(iv.getTag())) {
					//松开键
					if (iv == ivKeyRockerLeft) {
						animatorMove(iv, lastLeftXY[0], 0, lastLeftXY[1], 0);
						lastLeftXY[0] = lastLeftXY[1] = 0;

					} else if (iv == ivKeyRockerRight) {
						animatorMove(iv, lastRightXY[0], 0, lastRightXY[1], 0);
						lastRightXY[0] = lastRightXY[1] = 0;
					} else {
						animator(iv, 1.2f, 1.0f);
					}
					selectIVList.remove(i);
					i--;
				}
			}
		} else if (msg.what == 1) {
			//全部恢复
			for (ImageView iv : selectIVList) {
				if (iv == ivKeyRockerLeft) {
					animatorMove(iv, lastLeftXY[0], 0, lastLeftXY[1], 0);
					lastLeftXY[0] = lastLeftXY[1] = 0;

				} else if (iv == ivKeyRockerRight) {
					animatorMove(iv, lastRightXY[0], 0, lastRightXY[1], 0);
					lastRightXY[0] = lastRightXY[1] = 0;
				} else {
					animator(iv, 1.2f, 1.0f);
				}
			}
			selectIVList.clear();
		} else if (msg.what == 2) {
			// Message 2 drops the callback and then calls finish, which also sends the false mode
			// packet.
			removeMapValueCallBack();
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Before the service connects, mMyAidlInterface is null and nothing is sent;
		// onServiceConnected sends the same packet then.
		changeModleToIOS();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Sends the false mode packet whenever the screen stops being visible; onResume sends the
		// true packet when it returns.
		changeModleToHid();
	}

	private void changeModleToHid() {
		if (mMyAidlInterface != null) {
			try {
				mMyAidlInterface.sendBleData(ByteCreateHelp.createChangeModel(false));
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	private void changeModleToIOS() {
		if (mMyAidlInterface != null) {
			try {
				mMyAidlInterface.sendBleData(ByteCreateHelp.createChangeModel(true));
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The false mode packet is sent after super.finish, and onStop sends it again as the
		// activity stops.
		changeModleToHid();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The callback is removed before the unbind, while mMyAidlInterface may still be set.
		removeMapValueCallBack();
		//解绑服务
		if (isBindService)
			unbindService(serviceConnection);
	}

	private void removeMapValueCallBack() {
		if (mMyAidlInterface != null) {
			try {
				mMyAidlInterface.removeMapValueCallBack(iMyAidlInterfaceMapValueCallBack);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
