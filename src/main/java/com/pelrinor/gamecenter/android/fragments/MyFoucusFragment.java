/*
 * Shows, in a five-column grid, the installed launcher apps whose package names appear in a bundle
 * list. initView requests that list from the server, and on success or error marginAllPackages
 * stores any received model in RunningTaskUtil.serviewBundleModels and passes each package cached
 * under "ADD_MY_GAMES" to RunningTaskUtil. loadAllAppInfo then matches the shared model against
 * installed apps on an IO thread and refreshes mlistAppInfo on the main thread.
 * loadAllAppInfoByUser offers the installed apps not yet listed in a dialog, and confirmed picks
 * are appended to the grid, passed to RunningTaskUtil and saved back to the cache as a
 * comma-joined string.
 */
package com.pelrinor.gamecenter.android.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.bases.BaseActivity;
import com.pelrinor.gamecenter.android.adapters.GameCenterMyAdapter;
import com.pelrinor.gamecenter.android.bean.AppInfo;
import com.pelrinor.gamecenter.android.bean.SelectedResolveInfo;
import com.pelrinor.gamecenter.android.bean.models.BundlesModel;
import com.pelrinor.gamecenter.android.dialogs.AddResolveInfosDialog;
import com.pelrinor.gamecenter.android.fragments.base.BaseFragment;
import com.pelrinor.gamecenter.android.helps.LogHelp;
import com.pelrinor.gamecenter.android.helps.RxjavaHelper;
import com.pelrinor.gamecenter.android.helps.SharedPreferencesHelper;
import com.pelrinor.gamecenter.android.https.OkhttpUtils;
import com.pelrinor.gamecenter.android.https.ResponseTwoListener;
import com.pelrinor.gamecenter.android.utils.RunningTaskUtil;
import com.pelrinor.gamecenter.android.utils.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyFoucusFragment extends BaseFragment {

    @BindView(R.id.rv_my)
    RecyclerView rvMy;

    private GridLayoutManager mGridLayoutManager;
    /**
     * Handed to the adapter once in initView; afterwards it is only cleared, refilled or appended
     * to in place, with notifyDataSetChanged called after each change.
     */
    private List<AppInfo> mlistAppInfo;
    /**
     * Set in initView before the server request is made, so it is ready for the IO-thread queries
     * and for every AppInfo built later.
     */
    private PackageManager pm;
    private GameCenterMyAdapter mGameCenterMyAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_focus;
    }

    @Override
    public void initView() {
        LogHelp.i("MyFoucusFragment -> initView");

        mlistAppInfo = new ArrayList<>();

        // The adapter gets the empty list before any data arrives, so the grid stays empty until
        // the request or its error fallback completes.
        mGameCenterMyAdapter = new GameCenterMyAdapter(getContext(), this);
        mGameCenterMyAdapter.setData(mlistAppInfo);

        mGridLayoutManager = new GridLayoutManager(getContext(), 5);
        rvMy.setLayoutManager(mGridLayoutManager);

        rvMy.setAdapter(mGameCenterMyAdapter);
        rvMy.addItemDecoration(new SpacesItemDecoration(getContext(), R.dimen.cp_5, 5));

        pm = getActivity().getPackageManager();

        // Both outcomes end in marginAllPackages, and an error passes null, so the locally cached
        // packages and any bundle model RunningTaskUtil already holds are still used.
        OkhttpUtils.request(((BaseActivity) getActivity()).getApiService().bundle(), (BaseActivity) getActivity(), new ResponseTwoListener<BundlesModel>() {
            @Override
            public void responseErrListener(String errMsg) {
                marginAllPackages(null);
            }

            @Override
            public void responseSucess(BundlesModel baseBean) {
                marginAllPackages(baseBean);
            }
        });
    }

    public void marginAllPackages(BundlesModel baseBean){
        // A null model leaves the previously shared serviewBundleModels as it was instead of
        // clearing it.
        if(baseBean != null){
            RunningTaskUtil.serviewBundleModels = baseBean;
        }

        // Packages the user picked earlier are handed one by one to
        // RunningTaskUtil.addNewPackageToBundleModels before the shared model is read below.
        String[] local = loadLocalPackages();
        if(local != null && local.length > 0){
            for (String s : local) {
                RunningTaskUtil.addNewPackageToBundleModels(s);
            }
        }

        // Reads the shared field rather than baseBean, so on the error path it uses whatever model
        // RunningTaskUtil already holds; if that is still null the grid is emptied.
        loadAllAppInfo(RunningTaskUtil.serviewBundleModels);
    }

    /**
     * 加载本地缓存的包名
     */
    public String[] loadLocalPackages(){
        String packages = SharedPreferencesHelper.getString(getContext(), "ADD_MY_GAMES", "");
        if(!TextUtils.isEmpty(packages)){
            // The stored value is comma-joined with no trailing comma, e.g. "a,b" splits to
            // {"a","b"}; an empty or missing value returns null rather than an empty array, and
            // both callers check for null.
            return packages.split("[,]");
        }

        return null;
    }

    public void loadAllAppInfo(final BundlesModel baseBean) {
        // With no model nothing can be matched, so the list is emptied and the grid refreshed at
        // once, without the IO step.
        if(baseBean == null){
            mlistAppInfo.clear();
            mGameCenterMyAdapter.notifyDataSetChanged();
            return;
        }

        RxjavaHelper.execObservable(new RxjavaHelper.RxjavaLinstener<List<AppInfo>>() {
            @Override
            public List<AppInfo> execIoListener() {
                // The apps are gathered on the IO thread into a new list; mlistAppInfo, which the
                // adapter is bound to, takes them on the main thread, just before it is notified.
                return queryAppInfo(baseBean);
            }

            @Override
            public void execMainThreadListener(List<AppInfo> appInfos) {
                mlistAppInfo.clear();
                mlistAppInfo.addAll(appInfos);
                mGameCenterMyAdapter.notifyDataSetChanged();
            }

        });
    }

    public List<AppInfo> queryAppInfo(BundlesModel baseBean) {
        // Called from loadAllAppInfo's IO-thread callback, so it works only on local lists and the
        // pm field and touches no views.
        List<ResolveInfo> resolveInfos = loadAllThirdAppInfo();
        return loadMarginInfos(baseBean, pm, resolveInfos);
    }

    /**
     * 检索到所有第三方应用程序
     */
    private List<ResolveInfo> loadAllThirdAppInfo() {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(mainIntent, 0);
        // Launcher activities come back sorted by display label, and the dialog built in
        // loadAllAppInfoByUser keeps this order.
        Collections.sort(resolveInfos, new ResolveInfo.DisplayNameComparator(pm));
        return resolveInfos;
    }

    /**
     * 按包名列表筛选出已安装的应用
     */
    private List<AppInfo> loadMarginInfos(BundlesModel baseBean, PackageManager pm, List<ResolveInfo> resolveInfos) {
        List<AppInfo> appInfos = new ArrayList<>();
        // The result is always a new list; mlistAppInfo is only checked here, and if it were null
        // the result would be empty.
        if (mlistAppInfo != null) {

            if (baseBean != null && baseBean.getBundles() != null && baseBean.getBundles().size() > 0) {
                // 开始过滤
                for (String allowPackageName : baseBean.getBundles()) {
                    for (ResolveInfo reInfo : resolveInfos) {
                        String pkgName = reInfo.activityInfo.packageName;
                        if (pkgName.equals(allowPackageName)) {
                            AppInfo appInfo = new AppInfo(reInfo, pm);
                            appInfos.add(appInfo);
                            // Stops at the first launcher activity of the package, so an app with
                            // several launcher activities yields one entry per bundle entry.
                            break;
                        }
                    }
                }
            }
        }
        return appInfos;
    }

    /**
     * Shows the activity's loading indicator while installed apps are queried on the IO thread,
     * then lets the user pick extra apps in AddResolveInfosDialog.
     */
    public void loadAllAppInfoByUser() {
        ((BaseActivity) getContext()).showLoading();

        RxjavaHelper.execObservable(new RxjavaHelper.RxjavaLinstener<List<SelectedResolveInfo>>() {
            @Override
            public List<SelectedResolveInfo> execIoListener() {
                List<ResolveInfo> resolveInfos = loadAllThirdAppInfo();

                List<SelectedResolveInfo> addInfos = new ArrayList<>();

                String selfPackageName = getContext().getPackageName();
                // This app itself is always left out of the choices; apps already in the shared
                // model are also left out when a non-empty model exists.
                if (RunningTaskUtil.serviewBundleModels != null && RunningTaskUtil.serviewBundleModels.getBundles() != null && RunningTaskUtil.serviewBundleModels.getBundles().size() > 0) {
                    List<String> exists = RunningTaskUtil.serviewBundleModels.getBundles();
                    for (ResolveInfo resolveInfo : resolveInfos) {
                        String pkgName = resolveInfo.activityInfo.packageName;

                        if(pkgName.equals(selfPackageName))
                            continue;

                        if(exists.contains(pkgName))
                            continue;

                        addInfos.add(new SelectedResolveInfo(resolveInfo));
                    }
                } else {
                    for (ResolveInfo resolveInfo : resolveInfos) {
                        String pkgName = resolveInfo.activityInfo.packageName;

                        if(pkgName.equals(selfPackageName))
                            continue;

                        addInfos.add(new SelectedResolveInfo(resolveInfo));
                    }
                }

                return addInfos;
            }

            @Override
            public void execMainThreadListener(final List<SelectedResolveInfo> appInfos) {
                ((BaseActivity) getContext()).hideLoading();

                // clickSure reads the isSelected flags of the same appInfos list passed to the
                // dialog, so the user's choices are seen only through those objects.
                AddResolveInfosDialog dialog = new AddResolveInfosDialog(getContext(), appInfos, new AddResolveInfosDialog.IClickListener() {
                    @Override
                    public void clickSure() {
                        StringBuilder sb = new StringBuilder();
                        // 加载旧的数据
                        String[] local = loadLocalPackages();
                        // Old cache entries are written first so that saving keeps earlier picks,
                        // and the new selections are appended after them.
                        if(local != null){
                            for (String s : local) {
                                sb.append(s).append(",");
                            }
                        }

                        for (SelectedResolveInfo appInfo : appInfos) {
                            if(appInfo.isSelected()) {
                                AppInfo info = new AppInfo(appInfo.getResolveInfo(), pm);
                                // New picks go to the end of the displayed list, without
                                // re-sorting and without matching against the model.
                                mlistAppInfo.add(info);

                                // 添加到总数据数据集合
                                RunningTaskUtil.addNewPackageToBundleModels(info.getPkgName());

                                sb.append(info.getPkgName()).append(",");
                            }
                        }

                        mGameCenterMyAdapter.notifyDataSetChanged();

                        // Removes the trailing comma the loops leave behind, e.g. old {"a"} plus
                        // pick "c" builds "a,c," and stores "a,c"; with nothing old and nothing
                        // picked the buffer is empty and an empty string is stored.
                        if(sb.length() > 0){
                            sb.deleteCharAt(sb.length() - 1);
                        }

                        SharedPreferencesHelper.putString(getContext(), "ADD_MY_GAMES", sb.toString());
                    }
                });
                dialog.show();
            }

        });
    }
}
