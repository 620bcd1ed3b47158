package com.pelrinor.gamecenter.android.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import com.android.internal.app.IAppOpsService;
import com.pelrinor.gamecenter.android.AppTestBase;
import com.pelrinor.gamecenter.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The two screens that ask for a permission: a 30 s countdown on Skip, Open goes to the system
 * settings, and coming back closes the screen only when the permission is on.
 */
public class JurisdictionRequestActivityTest extends AppTestBase {

    @Test
    public void floatScreenWaitsForTheOverlayPermission() {
        // The screen's fallback check asks the app-ops service through the hidden checkOp, which
        // Robolectric's AppOpsManager answers with its service's default, 0 (allowed): the
        // service answers "ignored", as a device does while the permission is off.
        final AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // The real service is kept so that every call except checkOperation still reaches it.
        final Object service = ReflectionHelpers.getField(appOps, "mService");
        ReflectionHelpers.setField(appOps, "mService", Proxy.newProxyInstance(IAppOpsService.class.getClassLoader(),
                new Class<?>[]{IAppOpsService.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Every checkOperation overload answers "ignored". All other calls go on
                        // to the real service.
                        return method.getName().startsWith("checkOperation") ? AppOpsManager.MODE_IGNORED : method.invoke(service, args);
                    }
                }));
        Activity activity = Robolectric.setupActivity(JurisdictionRequestFloatActivity.class);
        countsDownThenEnablesSkip(activity);

        Intent settings = open(activity);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // The overlay settings are opened for this package only.
        assertEquals(Uri.parse("package:" + app.getPackageName()), settings.getData());
        comeBack(activity, settings);
        assertFalse(activity.isFinishing());
        // Coming back without the permission keeps the screen open and says why.
        assertEquals(activity.getString(R.string.open_float_window), ShadowToast.getTextOfLatestToast());

        // With the permission on, the same return now closes the screen.
        ShadowSettings.setCanDrawOverlays(true);
        comeBack(activity, open(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void dataScreenWaitsForUsageAccess() {
        // Usage access starts off.
        usageAccess(AppOpsManager.MODE_IGNORED);
        Activity activity = Robolectric.setupActivity(JurisdictionRequestDataActivity.class);
        countsDownThenEnablesSkip(activity);

        Intent settings = open(activity);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.getAction());
        comeBack(activity, settings);
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.open_use_data_hint), ShadowToast.getTextOfLatestToast());

        usageAccess(AppOpsManager.MODE_ALLOWED);
        comeBack(activity, open(activity));
        assertTrue(activity.isFinishing());
    }

    private static void countsDownThenEnablesSkip(Activity activity) {
        TextView pass = activity.findViewById(R.id.tv_pass);
        // Skip starts at 30 s and stays disabled through the countdown.
        assertEquals("Skip (30s)", pass.getText().toString());
        assertFalse(pass.isEnabled());
        // At 29 s the count has not run out yet.
        idleFor(29000);
        assertFalse(pass.isEnabled());
        // Each step runs a little after its second is up.
        idleFor(2000);
        assertEquals(activity.getString(R.string.pass), pass.getText().toString());
        assertTrue(pass.isEnabled());
    }

    private static Intent open(Activity activity) {
        activity.findViewById(R.id.tv_open).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The user comes back from the settings; the float screen looks again 500 ms later.
     */
    private static void comeBack(Activity activity, Intent settings) {
        // The result code is always RESULT_CANCELED here, so only the permission itself decides
        // whether the screen closes.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idleFor(500);
    }
}
