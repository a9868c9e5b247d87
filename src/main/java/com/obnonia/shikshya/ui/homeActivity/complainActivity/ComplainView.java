/*
 * Callbacks the presenter reports through; type is 0 for loads and 1 for sends, and silent repeats
 * the load's flag.
 */
package com.obnonia.shikshya.ui.homeActivity.complainActivity;

import com.obnonia.shikshya.model.complain.MessageListItem;

import java.util.List;

public interface ComplainView {
    void showMessages(List<MessageListItem> messages, boolean silent);
    void showServerError(int type);

    void showNetworkError(int type);

    void showUnauthorized(int type);

    void showNoComplains(boolean silent);

    void showSendSuccess();
}
