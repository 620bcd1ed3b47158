/*
 * Shows the server's contact list in a horizontal RecyclerView. A loading indicator stays up while
 * the request runs, and the title's left button closes the screen.
 */
package com.pelrinor.gamecenter.android.activitys;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.bases.BaseActivity;
import com.pelrinor.gamecenter.android.adapters.ContactUsAdapter;
import com.pelrinor.gamecenter.android.bean.Contacts;
import com.pelrinor.gamecenter.android.bean.models.ContactUsModel;
import com.pelrinor.gamecenter.android.https.OkhttpUtils;
import com.pelrinor.gamecenter.android.https.ResponseTwoListener;
import com.pelrinor.gamecenter.android.utils.ScreenUtils;

import java.util.List;

/**
 * 联系我们
 */
@Route(path = "/manager/ContactUs")
public class ContactUsActivity extends BaseActivity {
	@BindView(R.id.rv_contact)
	RecyclerView rvContact;
	int screenWidth;
	private final static boolean IS_TEST = false;

	@Override
	public int getLayoutId() {
		return R.layout.activity_contact_us;
	}

	@Override
	public void initView() {
		showLoading();
		// The longest side is taken so that the width split below does not depend on the current
		// orientation.
		screenWidth = ScreenUtils.getScreenSizeMax(this);//屏幕最大边长
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rvContact.setLayoutManager(linearLayoutManager);//layoutManager
		//请求服务器，获取数据
		OkhttpUtils.request(getApiService().gameContact(), this, new ResponseTwoListener<ContactUsModel>() {

			@Override
			public void responseErrListener(String errMsg) {
				hideLoading();
			}

			@Override
			public void responseSucess(ContactUsModel baseBean) {
				// Loading is hidden first on both success and error, so the indicator never stays
				// up. A null body or an empty list leaves the RecyclerView without an adapter.
				hideLoading();
				if (baseBean == null) {
					return;
				}
				List<Contacts> contactsList = baseBean.getContacts();
				if (contactsList == null || contactsList.size() == 0) {
					return;
				}
				// Fewer than 5 contacts share the longest side equally: a 2340-pixel side with 3
				// contacts gives 780 each. With 5 or more contacts, 0 is passed as the width.
				int itemWidth = 0 ;
				if(contactsList.size()<5){
					itemWidth = screenWidth/contactsList.size();
				}
				ContactUsAdapter contactUsAdapter = new ContactUsAdapter(ContactUsActivity.this, itemWidth);
				contactUsAdapter.setData(contactsList);
				rvContact.setAdapter(contactUsAdapter);
			}
		});

	}

	@OnClick({R.id.title_btn_left})
	public void onViewClicked(View view) {
		if (view.getId() == R.id.title_btn_left) {
			finish();
		}
	}

}
