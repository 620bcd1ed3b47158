/*
 * Carries the list of contact entries beside the inherited code and message; the getter returns
 * the list as set, or null if it was never set.
 */
package com.pelrinor.gamecenter.android.bean.models;

import com.pelrinor.gamecenter.android.bean.Contacts;
import com.pelrinor.gamecenter.android.bean.bases.BaseModelBean;
import java.util.List;

/**
 * The ways to reach the maker.
 */
public class ContactUsModel extends BaseModelBean {

    private List<Contacts> contacts;

    public List<Contacts> getContacts() {
        return contacts;
    }

    public void setContacts(List<Contacts> contacts) {
        this.contacts = contacts;
    }
}
