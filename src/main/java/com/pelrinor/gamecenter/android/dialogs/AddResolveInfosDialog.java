/*
 * Shows a list of SelectedResolveInfo items in a vertical RecyclerView inside a dialog sized to
 * 60% of the screen width and 81% of its height. The list is given to the adapter once, in the
 * constructor. Cancel closes the dialog without a callback, while confirm calls the listener first
 * and then closes.
 */
package com.pelrinor.gamecenter.android.dialogs;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.adapters.AddResolveInfoAdapter;
import com.pelrinor.gamecenter.android.bean.SelectedResolveInfo;
import com.pelrinor.gamecenter.android.utils.SpacesLieanLayoutItemDecoration;

import java.util.List;

public class AddResolveInfosDialog extends BaseDialog {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private AddResolveInfoAdapter addResolveInfoAdapter;
    private IClickListener listener;

    public AddResolveInfosDialog(Context mcontext, List<SelectedResolveInfo> resolveInfoList, IClickListener dialogsListener) {
        super(mcontext, 0.6f, 0.81f);
        listener = dialogsListener;
        addResolveInfoAdapter = new AddResolveInfoAdapter(mcontext);
        addResolveInfoAdapter.setData(resolveInfoList);
        // rvContent is already bound here because BaseDialog's constructor inflates the layout and
        // runs ButterKnife before this body starts.
        rvContent.setLayoutManager(new LinearLayoutManager(mcontext));
        rvContent.setAdapter(addResolveInfoAdapter);
        rvContent.addItemDecoration(new SpacesLieanLayoutItemDecoration(mcontext, R.dimen.size_10, false));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_add_resolve_infos;
    }


    @OnClick({R.id.du_txt_cancel, R.id.du_txt_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.du_txt_cancel:
                cancel();
                break;
            case R.id.du_txt_sure:
                // The listener may be null, in which case confirm only closes the dialog.
                if (listener != null)
                    listener.clickSure();
                cancel();
                break;
        }
    }

    public interface IClickListener {
        void clickSure();
    }
}
