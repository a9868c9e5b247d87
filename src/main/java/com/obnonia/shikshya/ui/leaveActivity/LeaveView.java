/*
 * Callbacks through which LeaveListPresenter reports a fetch result, plus onLeaveItemClicked for
 * opening a chosen leave item.
 */
package com.obnonia.shikshya.ui.leaveActivity;

import com.obnonia.shikshya.model.itemModels.LeaveItem;

import java.util.List;

public interface LeaveView {

    void onLeaveItemClicked(LeaveItem leaveItem);

    void showLeaves(List<LeaveItem> leaveItemList);

    void showNetworkError();

    void showServerError();

    void onUnauthorized();

    void showEmptyState();
}
