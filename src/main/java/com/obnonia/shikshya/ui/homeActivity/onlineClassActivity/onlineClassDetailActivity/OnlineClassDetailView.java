/*
 * Empty callback contract that the detail activity implements and AttendancePresenter holds.
 */
package com.obnonia.shikshya.ui.homeActivity.onlineClassActivity.onlineClassDetailActivity;

public interface OnlineClassDetailView {

}
