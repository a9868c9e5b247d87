/*
 * Defines how the attendance presenter talks to its screen without knowing the activity class. The
 * activity supplies the eight abstract methods, while the presenter calls the seven default ones,
 * each of which forwards to exactly one abstract method with its argument unchanged. Error codes
 * and the refresh/first-download split are decided by the presenter; this interface only carries
 * them.
 */
package com.obnonia.shikshya.ui.homeActivity.addentanceActivity;

import com.obnonia.shikshya.model.attendance.AttendanceInfo;

import java.util.List;

/**
 * Screen side of the attendance flow. AttendanceActivity implements the abstract methods;
 * AttendancePresenter calls the default ones, which name the same events from the presenter's side
 * and forward to the activity's methods.
 */
public interface AttendanceView {

    /** Stored attendance of the month shown. */
    void showAttendance(List<AttendanceInfo> attendanceInfos);

    /** No stored attendance for the month shown. */
    void showEmptyState();

    /** The first download (mode 0) was stored. */
    void onAttendanceDownloaded();

    /** A refresh (mode 1) replaced the stored rows. */
    void onUpToDate();

    /** 1 = the server answered with an error, 0 = no response (network). */
    void showErrorSnackbar(int errorCode);

    /** The server answered 401: this account logged in on another device. */
    void onDuplicateLogin();

    /** The first download failed with a server error. */
    void showServerErrorDialog();

    /** The first download failed without a response. */
    void showNetworkErrorDialog();

    /**
     * Each default only forwards; if the activity overrides one, the presenter's call no longer
     * reaches the matching abstract method.
     */
    default void showEmptyAttendance() {
        showEmptyState();
    }

    default void onAttendanceFetched() {
        onAttendanceDownloaded();
    }

    default void onAttendanceRefreshed() {
        onUpToDate();
    }

    /**
     * errorCode passes through unchanged, so the 1/0 meaning documented on showErrorSnackbar
     * applies here too.
     */
    default void showRefreshError(int errorCode) {
        showErrorSnackbar(errorCode);
    }

    default void onSessionExpired() {
        onDuplicateLogin();
    }

    default void showServerError() {
        showServerErrorDialog();
    }

    default void showConnectionError() {
        showNetworkErrorDialog();
    }
}
