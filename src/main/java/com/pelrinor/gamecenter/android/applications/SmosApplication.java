package com.pelrinor.gamecenter.android.applications;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrinor.gamecenter.android.utils.HexToKeyUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets up the process before any screen: the global context, then the routes, then HexToKeyUtils.
 */
public class SmosApplication extends Application {

    /**
     * The application context, for the classes that are handed none.
     */
    public static Context applicationGloableContext;

    /**
     * The route tables that arouter-compiler writes for the library and for this app.
     */
    private static final String[] ROUTE_ROOTS = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app"};

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the later steps can already reach it.
        applicationGloableContext = getApplicationContext();
        registerRoutes();
        ARouter.init(this);
        HexToKeyUtils.getInstance().init();
    }

    /**
     * ARouter finds its tables by scanning the apk's dex files, which a plain build does not have:
     * register each generated group before init, as the build-time register plugin would.
     */
    private void registerRoutes() {
        for (String root : ROUTE_ROOTS) {
            // Each root is tried on its own. A missing or broken table is printed and skipped, the
            // other still registers, and start-up goes on.
            try {
                Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
                ((IRouteRoot) Class.forName(root).getConstructor().newInstance()).loadInto(groups);
                for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                    LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().getConstructor().newInstance());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
