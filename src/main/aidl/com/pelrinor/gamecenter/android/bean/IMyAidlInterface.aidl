// IMyAidlInterface.aidl
package com.pelrinor.gamecenter.android.bean;

import com.pelrinor.gamecenter.android.IMyAidlInterfaceCallBack;
import com.pelrinor.gamecenter.android.IMyAidlInterfaceMapValueCallBack;

// What SmosService offers to the screens that bind it; they run in the app's own process.
interface IMyAidlInterface {
    void initWithAndHeight(int width, int height, int offsetX, int offsetY, int orientation);
    void sendBleData(in byte[] data);
    void reConnect();
    void setMyCallBack(IMyAidlInterfaceCallBack callBack);
    void testShowFloat();
    void loadGameForPackageName(String packageName);
    int getHmdiState();
    String getConnectBleAdress();
    String getConnectBleName();
    void releaseResources();
    void addMapValueCallBack(IMyAidlInterfaceMapValueCallBack callBack);
    void removeMapValueCallBack(IMyAidlInterfaceMapValueCallBack callBack);
}
