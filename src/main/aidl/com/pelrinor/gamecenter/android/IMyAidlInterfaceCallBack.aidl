// IMyAidlInterfaceCallBack.aidl
package com.pelrinor.gamecenter.android;

// The home screen's listener: the handle's link state and what the user must do about it.
interface IMyAidlInterfaceCallBack {
    void update(int code);
    // 2: the handle is connected and answered the handshake; 1: no handle.
    void updateValue(int value);
    // Bluetooth is missing or off.
    void anAbleBle();
    // Pairing the handle again failed.
    void showReBondDialog();
}
