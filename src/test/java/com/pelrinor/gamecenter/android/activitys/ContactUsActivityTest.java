package com.pelrinor.gamecenter.android.activitys;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelrinor.gamecenter.android.AppTestBase;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.utils.ScreenUtils;

import org.junit.Test;

public class ContactUsActivityTest extends AppTestBase {

    @Test
    public void showsTheServersContactsSharingTheScreenWidth() throws Exception {
        ContactUsActivity activity = open();
        // The rows only exist once the server's answer has been bound, so everything below must
        // come after this wait.
        RecyclerView list = loadedList(activity);
        JSONArray contacts = server().data().getJSONArray("contacts");
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < contacts.size(); i++) {
            ViewGroup item = (ViewGroup) list.getChildAt(i);
            // Each item is a third of the longest side, using integer division: with a longest
            // side of 1560 px, each item is 520 px, and any remainder is dropped.
            assertEquals(ScreenUtils.getScreenSizeMax(activity) / 3, item.getWidth());
            assertEquals(contacts.getJSONObject(i).getString("name"), ((TextView) item.findViewById(R.id.tv_name)).getText().toString());
            assertEquals(contacts.getJSONObject(i).getString("content"), ((TextView) item.findViewById(R.id.tv_content)).getText().toString());
        }
    }

    @Test
    public void fiveContactsKeepTheirOwnWidthAndScroll() throws Exception {
        JSONArray contacts = server().data().getJSONArray("contacts");
        // The data is changed before the screen is opened, so the screen's request sees five
        // contacts rather than three.
        contacts.add(new JSONObject().fluentPut("name", "Forum").fluentPut("content", "forum.example"));
        contacts.add(new JSONObject().fluentPut("name", "Chat").fluentPut("content", "chat.example"));
        RecyclerView list = loadedList(open());
        assertEquals(5, list.getAdapter().getItemCount());
        // With five contacts the items no longer split the width evenly, so the first item is
        // sized by its content.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, list.getChildAt(0).getLayoutParams().width);
    }

    /**
     * Opens the screen by its route, as the management tab does.
     */
    private static ContactUsActivity open() {
        return openRoute(ARouter.getInstance().build("/manager/ContactUs"), ContactUsActivity.class);
    }

    private static RecyclerView loadedList(ContactUsActivity activity) throws Exception {
        final RecyclerView list = activity.findViewById(R.id.rv_contact);
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }
}
