/*
 * Shows the user's games as pages in a ViewPager, with a row of indicator lines below it, and
 * handles launching, deleting and adding games. initView requests a bundle list from the server,
 * marginAllPackages strips names saved under "DELETE_SERVER_GAMES", stores the result in
 * RunningTaskUtil.serviewBundleModels and passes each name saved under "ADD_MY_GAMES" to that
 * shared model. loadAllAppInfo then matches the shared names against installed launcher activities
 * off the main thread and refills mlistAppInfo. Deleting and adding games edit the two
 * comma-separated preferences and the shared model, so the same set of games appears on the next
 * load.
 */
package com.pelrinor.gamecenter.android.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.GameHomeActivity;
import com.pelrinor.gamecenter.android.activitys.HandleValidateActivity;
import com.pelrinor.gamecenter.android.activitys.bases.BaseActivity;
import com.pelrinor.gamecenter.android.adapters.MyGamePageAdapter;
import com.pelrinor.gamecenter.android.bean.AppInfo;
import com.pelrinor.gamecenter.android.bean.NewGameAdd;
import com.pelrinor.gamecenter.android.bean.SelectedResolveInfo;
import com.pelrinor.gamecenter.android.bean.bases.BaseModelBean;
import com.pelrinor.gamecenter.android.bean.models.BundlesModel;
import com.pelrinor.gamecenter.android.dialogs.AddResolveInfosDialog;
import com.pelrinor.gamecenter.android.dialogs.BasicViewDialog;
import com.pelrinor.gamecenter.android.fragments.base.BaseFragment;
import com.pelrinor.gamecenter.android.helps.FilesHelp;
import com.pelrinor.gamecenter.android.helps.RxjavaHelper;
import com.pelrinor.gamecenter.android.helps.SharedPreferencesHelper;
import com.pelrinor.gamecenter.android.helps.ToastHelper;
import com.pelrinor.gamecenter.android.https.OkhttpUtils;
import com.pelrinor.gamecenter.android.https.ResponseTwoListener;
import com.pelrinor.gamecenter.android.utils.BitmapDealWithUtils;
import com.pelrinor.gamecenter.android.utils.GlobalUtils;
import com.pelrinor.gamecenter.android.utils.LogUtils;
import com.pelrinor.gamecenter.android.utils.RunningTaskUtil;
import com.pelrinor.gamecenter.android.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Also acts as its own page-change listener so the selected indicator line follows the current
 * page.
 */
public class MyGameFragment extends BaseFragment implements ViewPager.OnPageChangeListener{


    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.ll_lines)
    LinearLayout llLines;


    /**
     * The adapter built in initView; addLinesView takes the page count from it, so indicators must
     * be rebuilt after each notifyDataSetChanged.
     */
    private MyGamePageAdapter myGamePageAdapter;
    /**
     * Handed to the adapter at construction and afterwards only changed in place (clear, addAll,
     * add, remove), never reassigned.
     */
    private List<AppInfo> mlistAppInfo;
    /**
     * Set in initView and also read from the background work in queryAppInfo and
     * loadAllAppInfoByUser.
     */
    private PackageManager pm;


    /**
     * Index of the page whose indicator line is selected; read by addLinesView and updated by
     * onPageSelected.
     */
    private int currentPageIndex;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot;
    }




    @Override
    public void initView() {

        // requireNonNull throws a NullPointerException if the fragment is not attached to an
        // activity at this point.
        pm = Objects.requireNonNull(getActivity()).getPackageManager();

        mlistAppInfo = new ArrayList<>();
        myGamePageAdapter = new MyGamePageAdapter(getContext(), this, mlistAppInfo);
        myGamePageAdapter.setOnItemClickListener(new MyGamePageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position, Intent intent) {

                LogUtils.d("lv-", "我的游戏 点击：position:"+position);

                // Launching is gated twice: a toast when isAnableBle() is false, and otherwise by
                // getHandleValidaState(): 0 offers verification, 1 shows a toast, 2 launches; any
                // other value does nothing.
                if (!GlobalUtils.getInstance().isAnableBle()) {
                    ToastUtil.showShortToast(getString(R.string.hint_no_handle_run_game));
                } else {
                    if (GlobalUtils.getInstance().getHandleValidaState() == 0) {
                        // Casting requires the host to be a GameHomeActivity; any other host
                        // throws a ClassCastException here.
                        final GameHomeActivity activity = (GameHomeActivity) getActivity();
                        final String bleAddress = activity.getConnectBleAdress();
                        if (TextUtils.isEmpty(bleAddress)) {
                            ToastHelper.shortShow(getContext(),
                                    getString(R.string.hint_no_handle_run_game));
                        } else {
                            final BasicViewDialog baseDialog = new BasicViewDialog(getActivity(),
                                    getString(R.string.tip_handle_not_verified),
                                    getString(R.string.immediately_verify),
                                    getString(R.string.no_validation),
                                    new BasicViewDialog.OnDialogClickListener() {
                                        @Override
                                        public void onLeftClick() {
                                            // The left button opens HandleValidateActivity,
                                            // passing the connected address under the "address"
                                            // extra.
                                            Intent intent = new Intent(getActivity(), HandleValidateActivity.class);
                                            intent.putExtra("address", bleAddress);
                                            startActivity(intent);
                                        }
                                        @Override
                                        public void onRightClick() {
                                            //不验证
                                        }
                                    });
                            baseDialog.show();
                        }
                    } else if (GlobalUtils.getInstance().getHandleValidaState() == 1) {
                        ToastUtil.showShortToast(getString(R.string.tip_handle_verification));
                    } else if (GlobalUtils.getInstance().getHandleValidaState() == 2) {

                        // The tapped view is marked selected before the item's own intent is
                        // started from the host activity.
                        view.setSelected(true);
                        Objects.requireNonNull(getActivity()).startActivity(intent);
                    }
                }
            }

            @Override
            public void onItemDelClick(View view, final int position) {

                LogUtils.d("lv-", "我的游戏 点击删除：position:"+position);

                // The confirmation dialog gets empty button texts; only the left button acts.
                BasicViewDialog dialog = new BasicViewDialog(getActivity(), getString(R.string.delete_tip), "", "", new BasicViewDialog.OnDialogClickListener() {
                    @Override
                    public void onLeftClick() {
                        // position is the index given at tap time and is used straight into
                        // mlistAppInfo, so it must still match the list when the user confirms.
                        String pkg = mlistAppInfo.get(position).getPkgName();
                        // A name found in "ADD_MY_GAMES" is only removed from that list; otherwise
                        // it is recorded in "DELETE_SERVER_GAMES" so marginAllPackages drops it
                        // from later server lists. Both paths also remove it from the shared
                        // bundle model.
                        if (!deleteLocalPkg(pkg)){
                            deleteServerPkg(pkg);
                        }
                        // The in-memory list is trimmed in place, the adapter refreshed and the
                        // indicator lines rebuilt.
                        mlistAppInfo.remove(position);
                        myGamePageAdapter.notifyDataSetChanged();
                        addLinesView();

                    }

                    @Override
                    public void onRightClick() {

                    }
                });
                dialog.show();
            }
        });

        myGamePageAdapter.setOnItemLongClickListener(new MyGamePageAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                LogUtils.d("lv-", "我的游戏 长按：position:"+position);
            }
        });


        //ViewPager
        vpContent.setAdapter(myGamePageAdapter);
        vpContent.addOnPageChangeListener(this);
        // Starts on the first page; addLinesView later selects the indicator at this index.
        currentPageIndex = 0;
        vpContent.setCurrentItem(currentPageIndex);


        //请求网络
        ((BaseActivity) getActivity()).showLoading();
        // Loading is shown first. On failure it is hidden here and only local additions are
        // merged; on success it is hidden in loadAllAppInfo's main-thread callback.
        OkhttpUtils.request(((BaseActivity) getActivity()).getApiService().bundle(), (BaseActivity) getActivity(), new ResponseTwoListener<BundlesModel>() {

            @Override
            public void responseErrListener(String errMsg) {

                ((BaseActivity) getActivity()).hideLoading();
                marginAllPackages( null);
            }

            @Override
            public void responseSucess(BundlesModel baseBean) {

                marginAllPackages(baseBean);
            }
        });
    }


    /**
     * Removes pkg from the comma-separated "ADD_MY_GAMES" preference and from the shared bundle
     * model. Returns true only when pkg was stored locally.
     */
    public boolean deleteLocalPkg(String pkg) {
        // loadLocalPackages returns null for an empty preference, which ends here with false.
        String strAllLocalPkg[] = loadLocalPackages();
        if (strAllLocalPkg == null || strAllLocalPkg.length == 0) {
            return false;
        }

        if (Arrays.asList(strAllLocalPkg).contains(pkg)) {
            StringBuilder sb = new StringBuilder();
            for (String s : strAllLocalPkg) {
                if (!s.equals(pkg)){
                    sb.append(s);
                    sb.append(",");
                }
            }

            // Drops the trailing comma; for example "a,b,c" without "b" builds "a,c," and is
            // stored as "a,c". When pkg was the only entry, "" is stored.
            if (sb.length() > 0){
                sb.deleteCharAt(sb.length() - 1);
            }

            // Removing the name from the shared model also makes loadAllAppInfoByUser offer this
            // app again, since that method leaves out names already in the model.
            List<String> serverPkgs = RunningTaskUtil.serviewBundleModels.getBundles();
            serverPkgs.remove(pkg);
            RunningTaskUtil.serviewBundleModels.setBundles(serverPkgs);

            SharedPreferencesHelper.putString(getContext(), "ADD_MY_GAMES", sb.toString());
            return true;
        }else {
            return false;
        }
    }

    private void deleteServerPkg(String pkg) {
        // The name is appended with a comma separator: "" becomes "a", then "a" becomes "a,b". No
        // check is made for a name already present.
        String delSps = SharedPreferencesHelper.getString(getContext(), "DELETE_SERVER_GAMES", "");
        if (TextUtils.isEmpty(delSps)){
            delSps = pkg;
        }else {
            delSps = delSps + "," + pkg;
        }

        // Removing the name from the shared model also keeps it out of the pages until the next
        // server load, where the saved list filters it.
        List<String> serverPkgs = RunningTaskUtil.serviewBundleModels.getBundles();
        serverPkgs.remove(pkg);
        RunningTaskUtil.serviewBundleModels.setBundles(serverPkgs);

        SharedPreferencesHelper.putString(getContext(), "DELETE_SERVER_GAMES", delSps);
    }

    /**
     * Splits "DELETE_SERVER_GAMES" on commas, e.g. "a,b" gives {"a","b"}; an empty preference
     * gives null rather than an empty array.
     */
    public String[] loadDelServerPackages() {
        String sp = SharedPreferencesHelper.getString(getContext(), "DELETE_SERVER_GAMES", "");
        if (!TextUtils.isEmpty(sp)){
            return sp.split("[,]");
        }else {
            return null;
        }
    }

    /**
     * Rebuilds one indicator per adapter page. The first uses includ_line_first and the rest
     * includ_line; e.g. with three pages and currentPageIndex 1, the second line is selected. If
     * currentPageIndex is not below the count, no line is selected.
     */
    private void addLinesView() {
        llLines.removeAllViews();
        int allCount = myGamePageAdapter.getCount();
        for (int i = 0; i < allCount; i++) {
            int lineViewLayoutId = i == 0 ? R.layout.includ_line_first : R.layout.includ_line;
            View lineChild = LayoutInflater.from(getContext()).inflate(lineViewLayoutId, llLines, false);
            if (i == currentPageIndex) {
                lineChild.setSelected(true);
            }
            llLines.addView(lineChild);
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // getChildAt assumes llLines has one child per page, which holds only when addLinesView
        // ran after the last adapter change.
        if (currentPageIndex != position) {
            llLines.getChildAt(currentPageIndex).setSelected(false);
            llLines.getChildAt(position).setSelected(true);
            currentPageIndex = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * baseBean is null when the request failed; then the shared model keeps its earlier value and
     * only local names are merged into it.
     */
    public void marginAllPackages(BundlesModel baseBean) {

        if (baseBean != null) {
            List<String> serverPkgs = baseBean.getBundles();
            if (serverPkgs != null && serverPkgs.size() > 0) {
                String delServerPkgs[] = loadDelServerPackages();
                if (delServerPkgs != null && delServerPkgs.length > 0) {
                    LogUtils.d("lv-", "删除 delServerPkgs："+Arrays.asList(delServerPkgs));
                    for (String s : delServerPkgs) {
                        // remove(Object) drops the first match only, so a name listed twice by the
                        // server keeps one copy.
                        serverPkgs.remove(s);
                    }
                    baseBean.setBundles(serverPkgs);
                }
            }
            // The shared model is replaced even when the server list is empty or null, so local
            // names merge into this response and not into an older one.
            RunningTaskUtil.serviewBundleModels = baseBean;
        }


        // Local names are merged on every path, including the failed request.
        String strAllLocalPkg[] = loadLocalPackages();
        if (strAllLocalPkg != null && strAllLocalPkg.length > 0) {
            LogUtils.d("lv-", "添加 local："+Arrays.asList(strAllLocalPkg));
            for (String packageName : strAllLocalPkg) {
                RunningTaskUtil.addNewPackageToBundleModels(packageName);
            }
        }
        // Reads the shared model rather than baseBean, so after a failed request the earlier
        // shared model, if any, is displayed.
        loadAllAppInfo(RunningTaskUtil.serviewBundleModels);
    }

    /**
     * Same splitting as loadDelServerPackages, applied to "ADD_MY_GAMES"; empty gives null.
     */
    public String[] loadLocalPackages() {
        String sp = SharedPreferencesHelper.getString(getContext(), "ADD_MY_GAMES", "");
        if (!TextUtils.isEmpty(sp)){
            return sp.split("[,]");
        }else {
            return null;
        }
    }


    public void loadAllAppInfo(final BundlesModel baseBean) {
        // With no model at all the list is emptied and indicators rebuilt at once, with no
        // background step.
        if (baseBean == null) {
            mlistAppInfo.clear();
            myGamePageAdapter.notifyDataSetChanged();
            addLinesView();
        } else {
            RxjavaHelper.execObservable(new RxjavaHelper.RxjavaLinstener<List<AppInfo>>() {

                @Override
                public List<AppInfo> execIoListener() {
                    // The games are gathered on the IO thread into a new list; the adapter's list
                    // takes them on the main thread, just before it is notified.
                    return queryAppInfo(baseBean);
                }

                @Override
                public void execMainThreadListener(List<AppInfo> appInfos) {

                    ((BaseActivity)Objects.requireNonNull(getActivity())).hideLoading();

                    // The contents are replaced on the main thread, so the adapter never sees a
                    // list being changed from the background work.
                    mlistAppInfo.clear();
                    mlistAppInfo.addAll(appInfos);
                    myGamePageAdapter.notifyDataSetChanged();
                    addLinesView();
                }
            });
        }
    }


    /**
     * Called from loadAllAppInfo's background step; it reads pm, so initView must have run first.
     */
    public List<AppInfo> queryAppInfo(BundlesModel baseBean) {
        List<ResolveInfo> resolveInfos = loadAllThirdAppInfo();
        return loadMarginInfos(baseBean, pm, resolveInfos);
    }


    /**
     * Returns one entry per activity that answers ACTION_MAIN with CATEGORY_LAUNCHER, this app's
     * own included, sorted by display label.
     */
    private List<ResolveInfo> loadAllThirdAppInfo() {
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(mainIntent, 0);
        Collections.sort(resolveInfos, new ResolveInfo.DisplayNameComparator(pm));
        return resolveInfos;
    }



    /**
     * Builds the result in bundle order rather than label order; each name takes the first
     * matching launcher activity and names with no installed app are skipped. E.g. bundles [b, x,
     * a] with a and b installed give [b, a].
     */
    private List<AppInfo> loadMarginInfos(BundlesModel baseBean, PackageManager pm, List<ResolveInfo> resolveInfos) {
        List<AppInfo> appInfos = new ArrayList<>();
        if (mlistAppInfo != null) {
            //相当于合并数据
            if (baseBean != null && baseBean.getBundles() != null && baseBean.getBundles().size() > 0) {
                List<String> arrPackgeNames = baseBean.getBundles();
                for (String allowPackageName : arrPackgeNames) {
                    for (ResolveInfo reInfo : resolveInfos){
                        String pkgName = reInfo.activityInfo.packageName;
                        if (pkgName.equals(allowPackageName)){
                            AppInfo appInfo = new AppInfo(reInfo, pm);
                            appInfos.add(appInfo);
                            break;
                        }
                    }
                }


            }
        }
        return appInfos;
    }


    /**
     * Lists installed apps the user may add, shows them in AddResolveInfosDialog and, on confirm,
     * saves and uploads the picks.
     */
    public void loadAllAppInfoByUser() {

        ((BaseActivity) Objects.requireNonNull(getContext())).showLoading();

        RxjavaHelper.execObservable(new RxjavaHelper.RxjavaLinstener<List<SelectedResolveInfo>>() {

            @Override
            public List<SelectedResolveInfo> execIoListener() {

                List<ResolveInfo> resolveInfos = loadAllThirdAppInfo();

                List<SelectedResolveInfo> addInfos = new ArrayList<>();

                String selfPackageName = getContext().getPackageName();

                // When the shared model has names, apps already in it are left out along with this
                // app; otherwise only this app is left out. Each launcher activity becomes its own
                // candidate.
                if (RunningTaskUtil.serviewBundleModels != null
                        && RunningTaskUtil.serviewBundleModels.getBundles() != null
                        && RunningTaskUtil.serviewBundleModels.getBundles().size() > 0){

                    List<String> exists = RunningTaskUtil.serviewBundleModels.getBundles();

                    for (ResolveInfo resolveInfo : resolveInfos){
                        String pkgName = resolveInfo.activityInfo.packageName;

                        if (pkgName.equals(selfPackageName) || exists.contains(pkgName)){
                            continue;
                        }else {
                            addInfos.add(new SelectedResolveInfo(resolveInfo));
                        }
                    }

                }else {
                    for (ResolveInfo resolveInfo : resolveInfos){
                        String pkgName = resolveInfo.activityInfo.packageName;
                        if (pkgName.equals(selfPackageName)){
                            continue;
                        }else {
                            addInfos.add(new SelectedResolveInfo(resolveInfo));
                        }
                    }
                }

                return addInfos;
            }

            @Override
            public void execMainThreadListener(final List<SelectedResolveInfo> appInfos) {

                ((BaseActivity)getContext()).hideLoading();

                AddResolveInfosDialog dialog = new AddResolveInfosDialog(getContext(), appInfos, new AddResolveInfosDialog.IClickListener() {
                    @Override
                    public void clickSure() {

                        //保存到本地
                        //保存到本地服务器

                        StringBuilder sb = new StringBuilder();
                        // The existing local list is copied first so picks are appended to it,
                        // e.g. "a,b" plus pick c builds "a,b,c," and is saved as "a,b,c".
                        String[] strAllLocalPkg = loadLocalPackages();
                        if (strAllLocalPkg != null) {
                            for (String s1 : strAllLocalPkg) {
                                sb.append(s1);
                                sb.append(",");
                            }
                        }

                        for (SelectedResolveInfo appInfo : appInfos) {
                            if (appInfo.isSelected()) {

                                AppInfo info = new AppInfo(appInfo.getResolveInfo(), pm);

                                // Picks are appended to the shown list directly rather than
                                // reloaded, so they follow the existing games.
                                mlistAppInfo.add(info);

                                RunningTaskUtil.addNewPackageToBundleModels(info.getPkgName());

                                // A pick that had earlier been deleted as a server game is taken
                                // out of "DELETE_SERVER_GAMES"; otherwise marginAllPackages would
                                // drop it again on the next load.
                                String delSpkgs[] = loadDelServerPackages();
                                if (delSpkgs != null && delSpkgs.length > 0){
                                    if (Arrays.asList(delSpkgs).contains(info.getPkgName())){
                                        StringBuilder delSB = new StringBuilder();
                                        for (String delSpkg : delSpkgs){
                                            if (!delSpkg.equals(info.getPkgName())){
                                                delSB.append(delSpkg);
                                                delSB.append(",");
                                            }
                                        }
                                        if (delSB.length() > 0){
                                            delSB.deleteCharAt(delSB.length() - 1);
                                        }
                                        LogUtils.d("lv-", "删除："+delSB.toString());
                                        SharedPreferencesHelper.putString(getContext(), "DELETE_SERVER_GAMES", delSB.toString());
                                    }
                                }

                                sb.append(info.getPkgName());
                                sb.append(",");

                                //需要变成 base64编码
                                String appIcon = BitmapDealWithUtils.bitmapToStrByBase64(BitmapDealWithUtils.drawableToBitmap(info.getAppIcon()));
                                requestAddNewGame(info.getPkgName(), info.getAppLabel(), appIcon);
                            }
                        }
                        myGamePageAdapter.notifyDataSetChanged();
                        addLinesView();

                        // Drops the trailing comma left by the loops; if nothing was stored or
                        // picked, "" is saved.
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        LogUtils.d("lv-", "添加："+sb.toString());
                        SharedPreferencesHelper.putString(getContext(), "ADD_MY_GAMES", sb.toString());
                    }
                });
                dialog.show();
            }
        });
    }


    /**
     * Sends one game to the server as a NewGameAdd with system "2"; either outcome is only logged
     * and the local lists are not changed.
     */
    private void requestAddNewGame(String packge, String appName, String appIcon){
        NewGameAdd newGameAdd = new NewGameAdd();
        newGameAdd.setBundle_id(packge);
        newGameAdd.setName(appName);
        newGameAdd.setImg(appIcon);
        newGameAdd.setSystem("2");

        OkhttpUtils.request(((BaseActivity) getActivity()).getApiService().addNewGame(newGameAdd), (BaseActivity) getActivity(), false,new ResponseTwoListener<BaseModelBean>() {
            @Override
            public void responseErrListener(String errMsg) {
                LogUtils.e("lv-", "addNewGame  errMsg:"+errMsg);
            }

            @Override
            public void responseSucess(BaseModelBean baseBean) {
                LogUtils.d("lv-", "addNewGame  添加成功");
            }
        });

    }

    /**
     * Sends the same fields as a multipart form instead, with the icon saved to a file at a path
     * built from appName and attached as the "img" part with type image/png.
     */
    private void requestAddNewGame(String packge, String appName, Drawable appIcon){


        File imgFile = BitmapDealWithUtils.saveBitmapFile(
                BitmapDealWithUtils.drawableToBitmap(appIcon),
                FilesHelp.getFilePathBySubFileName(appName));

        // 创建 RequestBody，用于封装 构建RequestBody
        RequestBody requestImgFile = RequestBody.create(MediaType.parse("image/png"), imgFile);

        RequestBody multipartBody = new MultipartBody.Builder()
                .addFormDataPart("system", "2")
                .addFormDataPart("name", appName)
                .addFormDataPart("img", imgFile.getName(), requestImgFile)
                .addFormDataPart("bundle_id", packge)
                .build();


        OkhttpUtils.request(((BaseActivity) getActivity()).getApiService().addNewGame(multipartBody), (BaseActivity) getActivity(), false,new ResponseTwoListener<BaseModelBean>() {
            @Override
            public void responseErrListener(String errMsg) {
                LogUtils.e("lv-", "addNewGame  errMsg:"+errMsg);
            }

            @Override
            public void responseSucess(BaseModelBean baseBean) {
                LogUtils.d("lv-", "addNewGame  添加成功");
            }
        });
    }

}
