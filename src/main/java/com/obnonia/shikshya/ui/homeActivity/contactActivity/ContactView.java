/*
 * Screen contract for showing a list of contacts and for dialing a number.
 */
package com.obnonia.shikshya.ui.homeActivity.contactActivity;

import com.obnonia.shikshya.model.itemModels.ContactsItem;

import java.util.List;

public interface ContactView{
    void showContacts(List<ContactsItem> contactsResponse);

    void dialNumber(String number);

}
