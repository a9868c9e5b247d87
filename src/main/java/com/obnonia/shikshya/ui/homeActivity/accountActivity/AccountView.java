/*
 * Callbacks the account screen implements so that AccountPresenter can hand it a built statement
 * with pending payments, or signal empty data, finished reloads, session expiry and the offline,
 * load and network error states.
 */
package com.obnonia.shikshya.ui.homeActivity.accountActivity;

import com.obnonia.shikshya.model.account.PendingPaymentItem;
import com.obnonia.shikshya.model.itemModels.StatementItem;

import java.util.List;

public interface AccountView {

    void showStatementItem(StatementItem statementItem);

    void showStatement(List<StatementItem> result, List<PendingPaymentItem> pendingPaymentItems);

    void showNetworkError(int errorCode);

    void showLoadError();

    void showOfflineError();

    void showEmptyStatement();

    void showRefreshedData();

    void showLoadedData();

    void showSessionExpired();


}
