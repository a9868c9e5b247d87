package com.obnonia.shikshya.ui.homeActivity.noticeActivity;

import com.obnonia.shikshya.model.itemModels.NoticeItem;

import java.util.List;

public interface NoticeView {

    void openNotice(NoticeItem noticeItem);

    void onNoticeLoaded(String unreadIds);

    void showNotices(List<NoticeItem> noticeItemList);

    /**
     * errorType is 1 for a bad server response and 0 when no response arrived.
     */
    void showServerError(int errorType);

    void showConnectionError();

    void showNetworkError();

    void onDeviceLoggedOut();
}
