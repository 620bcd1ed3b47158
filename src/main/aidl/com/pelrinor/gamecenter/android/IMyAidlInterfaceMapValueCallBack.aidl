// IMyAidlInterfaceMapValueCallBack.aidl
package com.pelrinor.gamecenter.android;

// The handle screens' listener: every raw notification of the handle, and its link state.
interface IMyAidlInterfaceMapValueCallBack {
    void callBackByHandlerKey(in byte[] values);
    void updateValue(int state);
}
