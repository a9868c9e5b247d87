/*
 * Callbacks LeaveSubmitter uses to report how a leave request ended.
 */
package com.obnonia.shikshya.ui.leaveActivity.leaveCreate;

public interface LeaveCreateView {
    void onLeaveSubmitted();
    void onNetworkFailure();
    void onServerError();
    void onUnauthorized();
}
