/*
 * Base activity that wraps the runtime permission flow of Android 6.0 and later. Subclasses call
 * one of the verifyPermission overloads and learn the outcome through the overridable
 * finallyRequestedPermission and finallyDeniedPermission hooks. Below API 23 the granted hook runs
 * at once. Otherwise only the missing permissions are requested under one request code.
 * onRequestPermissionsResult stops at the first denial and routes it by whether the system would
 * still show its dialog. The pending permission array is kept in a field, so onActivityResult can
 * run the check again when another screen returns.
 */
package com.pelrinor.gamecenter.android.activitys.bases;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.pelrinor.gamecenter.android.BuildConfig;

import java.util.ArrayList;
import java.util.List;

public class DynamicPermissionsActivity extends AppCompatActivity {

    /**
     * The only request code the shown code passes to requestPermissions; results carrying any
     * other code are reported as granted.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 0x3E9;
    /**
     * Results arriving with this code make onActivityResult run the check again over the stored
     * permissions.
     */
    private static final int REQUEST_SET_PERMISSION = 0x270F;

    /**
     * 读取日历的权限
     */
    public static final String PERMISSION_CALENDAR = Manifest.permission.READ_CALENDAR;

    /**
     * 读写通信录的权限
     */
    public static final String PERMISSION_CONTACTS = Manifest.permission.READ_CONTACTS;

    /**
     * 定位权限
     */
    public static final String PERMISSION_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    /**
     * 接收手机状态
     */
    public static final String PERMISSION_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;

    /**
     * 拨打电话和读取通话记录的权限
     */
    public static final String PERMISSION_PHONE = Manifest.permission.READ_CALL_LOG;

    /**
     * 传感器的权限
     */
    public static final String PERMISSION_SENSORS = Manifest.permission.BODY_SENSORS;

    /**
     * 接收，发送信息的权限
     */
    public static final String PERMISSION_SMS = Manifest.permission.READ_SMS;

    /**
     * 存储的权限
     */
    public static final String PERMISSION_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * 调用照相机的权限
     */
    public static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;

    /**
     * 获取手机录音机使用权限
     */
    public static final String PERMISSION_MICROPHONE = Manifest.permission.RECORD_AUDIO;

    /**
     * Permissions still pending. They may be narrowed in place to the ones that are missing; null
     * or empty means there is nothing to ask for.
     */
    private String[] mPerminssin;
    private String mHintMessage;
    /**
     * Set by the single-permission overload on every API level and never cleared; only
     * isCurrentSingleApplyName reads it.
     */
    private String mSinglePerminssin;


    /**
     * 验证权限
     * 如果不需要验证 就调用需要申请权限的那个方法
     */
    private void verifyPermission() {
        // With no permissions to check, the request counts as granted straight away.
        if (mPerminssin == null || mPerminssin.length == 0){
            finallyRequestedPermission();
        } else {
            // A single permission is checked directly, and if it is missing the whole one-element
            // array is requested.
            if (mPerminssin.length == 1){
                int hasWriteStoragePermission = ActivityCompat.checkSelfPermission(this, mPerminssin[0]);
                if(hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED){
                    if (BuildConfig.DEBUG) {
                        Log.e("tag", "权限申请");
                    }
                    //没有写取文件的权限，去申请读写文件的权限
                    ActivityCompat.requestPermissions(this, mPerminssin, REQUEST_EXTERNAL_STORAGE);
                } else {
                    finallyRequestedPermission();
                    //已经有了权限 不用再申请
                }
            } else {
                // Collects only the missing permissions. Asking for CAMERA and STORAGE with CAMERA
                // already granted yields {STORAGE}.
                List<String> requestPerminssin = new ArrayList<>();
                for (String perminssinStr : mPerminssin) {
                    int permission = ActivityCompat.checkSelfPermission(this, perminssinStr);

                    if(permission != PackageManager.PERMISSION_GRANTED){
                        requestPerminssin.add(perminssinStr);
                    }
                }
                if (requestPerminssin.size() > 0){
                    if (BuildConfig.DEBUG) {
                        Log.e("tag", "权限申请");
                    }
                    //没有写取文件的权限，去申请读写文件的权限
                    if (requestPerminssin.size() != mPerminssin.length){
                        mPerminssin = requestPerminssin.toArray(new String[requestPerminssin.size()]);
                    }
                    ActivityCompat.requestPermissions(this, mPerminssin,  REQUEST_EXTERNAL_STORAGE);
                }else {
                    finallyRequestedPermission();
                    //已经有了权限 不用再申请
                }
                requestPerminssin.clear();
            }
        }
    }

    /**
     * 验证 需要在自己的方法中调用 finallyRequestedPermission 方法
     * @param permissins 需要验证的权限
     * @param hintMessage 权限的提示
     */
    protected void verifyPermission(String[] permissins, String hintMessage){
        // Below API 23 permissions are granted at install, so neither the hint nor the array is
        // stored and the granted hook runs directly.
        if (isNeedVerifyPermission()) {
            mHintMessage = hintMessage;
            mPerminssin = permissins;
            verifyPermission();
        } else {
            finallyRequestedPermission();
        }
    }

    /**
     * 验证单个权限 （在外部 权限失败 需要调用 finallyDeniedPermission 方法）
     */
    public void verifyPermission(String permissins, String hintMessage){
        // Stored before the version check, so isCurrentSingleApplyName also works below API 23.
        mSinglePerminssin = permissins;
        if (isNeedVerifyPermission()) {
            mHintMessage = hintMessage;
            mPerminssin = new String[]{permissins};
            verifyPermission();
        } else {
            finallyRequestedPermission();
        }
    }

    /**
     * 判断当前版本是否大于6.0
     */
    private boolean isNeedVerifyPermission(){
        // M is API level 23, the first level with runtime permissions.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    /**
     * 权限申请回调
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.length > 0) {
                int grantResultsLength = grantResults.length;
                // Scans in order and returns at the first denial. For results {GRANTED, DENIED,
                // DENIED}, only the second permission is reported and the granted hook is not
                // called.
                for (int i = 0; i < grantResultsLength; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED){
                        if (BuildConfig.DEBUG) {
                            Log.e("tag", "权限不容许");
                        }
                        //用户第二次拒绝权限时执行的方法
                        if (! shouldShowRequestPermissionRationale(permissions[i])){
                            deniedPermissionNoSystemDialog(permissions[i]);
                        } else {
                            deniedPermissionHaveSystemDialog(permissions[i]);
                        }
                        return;
                    }
                }
                // Reached only when every result is PERMISSION_GRANTED.
                finallyRequestedPermission();
            } else {
                // No results: the request was interrupted, which counts as a refusal.
                finallyDeniedPermission();
            }
        } else {
            finallyRequestedPermission();
        }
    }

    /**
     * 进入设置权限
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-runs the check against the stored array, which may already have been narrowed to the
        // permissions that were missing.
        if (requestCode == REQUEST_SET_PERMISSION) {
            verifyPermission();
        }
    }


    /**
     * 系统第二次弹出权限的时候要执行的方法
     */
    protected void deniedPermissionNoSystemDialog(String permission) {
    }

    /**
     * 系统弹出权限的时候要执行的方法
     */
    protected void deniedPermissionHaveSystemDialog(String permission) {
        // The default turns a plain denial into the final denied hook.
        finallyDeniedPermission();
    }

    /**
     * 最终允许的权限
     */
    protected void finallyRequestedPermission() {
        // By default this only logs in debug builds; subclasses override it to carry on with the
        // work that needed the permissions.
        if (BuildConfig.DEBUG) {
            Log.e("tag", "权限容许");
        }
    }

    /**
     * 最终不容许的权限
     */
    protected void finallyDeniedPermission() {
        if (BuildConfig.DEBUG) {
            Log.e("tag", "取消权限验证");
        }
    }

    /**
     * True only when the key equals the permission last passed to the single-permission overload;
     * it is false if that overload never ran, and TextUtils.equals also accepts a null key.
     */
    protected boolean isCurrentSingleApplyName(String perminssinKey){
        if (mSinglePerminssin != null){
            return TextUtils.equals(perminssinKey, mSinglePerminssin);
        }else {
            return false;
        }
    }
}
