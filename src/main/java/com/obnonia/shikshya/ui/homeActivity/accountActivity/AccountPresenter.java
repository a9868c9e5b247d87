/*
 * Turns the locally stored fee ledger for a registration number into a numbered statement with a
 * running balance, and refreshes that ledger and the pending payments from the remote service.
 * loadStatement reads only from the repository and pushes its result to the AccountView.
 * fetchFeeLedger writes server data into the same repository and then tells the view that data
 * changed, so a fetch is normally followed by another loadStatement. The mode argument decides
 * whether stored rows are replaced or added to, and which error callback the view gets. The silent
 * flag suppresses every error callback.
 */
package com.obnonia.shikshya.ui.homeActivity.accountActivity;

import android.util.Log;

import com.obnonia.shikshya.data.AcademicDataAccess;
import com.obnonia.shikshya.model.account.FeeLedger;
import com.obnonia.shikshya.model.account.FeeLedgerFServer;
import com.obnonia.shikshya.model.account.PendingPaymentItem;
import com.obnonia.shikshya.model.itemModels.StatementItem;
import com.obnonia.shikshya.remote.CDSService;
import com.obnonia.shikshya.remote.ServiceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountPresenter {

    private static final String TAG = AccountPresenter.class.getSimpleName();

    private AccountView view;
    private AcademicDataAccess repository;
    private CDSService remoteService;

    public AccountPresenter(AccountView view, AcademicDataAccess repository) {
        this.view = view;
        this.repository = repository;
    }

    /**
     * Builds the statement from stored rows only. An empty ledger gives showEmptyStatement, and
     * the pending payments are not passed on in that case.
     */
    public void loadStatement(String regNo) {

        List<FeeLedger> data = repository.getFeeLedger(regNo);
        List<PendingPaymentItem> pendingPaymentItemList = repository.getPendingPayments();

        if(data.size()==0) view.showEmptyStatement();
        else {
            List<StatementItem> statement = new ArrayList<>();


            float amount,balance;
            balance = 0;
            int sn = 1;

            // running balance is built from the oldest entry
            Collections.reverse(data);
            // The reverse above changes the list the repository returned. Example, oldest first:
            // Dr 500 then Cr 200 gives row sn 1 with balance 500 and row sn 2 with balance 300.
            for(FeeLedger feeLedger : data){
                String amountText;

                // A row whose Cr is zero counts as a charge and raises the balance. Any nonzero Cr
                // is treated as a payment and lowers it, so a row with both values zero adds an
                // amount of 0.
                if(feeLedger.getCr()==0){
                    amount = feeLedger.getDr();
                    amountText = "+ "+amount;
                    balance = balance+amount;

                }else{
                    amount = feeLedger.getCr();
                    amountText = "- "+amount;
                    balance = balance-amount;
                }

                StatementItem statementItem = new StatementItem(sn++,feeLedger.getTransactionDate(),feeLedger.getParticular(), amount,amountText,balance,feeLedger.getVchrno());
                statement.add(statementItem);
            }


            // Flipping back puts the newest row first for display. Each row keeps the serial
            // number and balance it got in oldest-first order, so the top row carries the highest
            // sn and the current balance.
            Collections.reverse(statement);
            view.showStatement(statement,pendingPaymentItemList);

        }


    }



    /**
     * Requests the ledger asynchronously with a new service instance on every call. The outcome
     * arrives only through the Retrofit callbacks below, never as a return value.
     */
    public void fetchFeeLedger(final String token, final String regNo, int mode, Boolean silent){

        remoteService = ServiceFactory.createCoreService();
        Call<FeeLedgerFServer> call = remoteService.getFeeLedgerServer("bearer "+token,regNo);

        call.enqueue(new Callback<FeeLedgerFServer>() {
            @Override
            public void onResponse(Call<FeeLedgerFServer> call, Response<FeeLedgerFServer> response) {
                if(response.isSuccessful()){
                    Log.d(TAG, "posts loaded from API");
                    FeeLedgerFServer results = response.body();

                    // Mode 1 deletes the stored ledger and pending payments before saving, which
                    // replaces them. Any other mode saves on top of the rows already stored.
                    if(mode==1){
                        repository.deleteFeeLedger(regNo);
                        repository.clearPendingPayments();

                        repository.saveFeeLedger(results.getData(),regNo);
                        repository.savePendingPayments(results.getPendingPaymentItems());

                        view.showLoadedData();
                    }else{

                        repository.saveFeeLedger(results.getData(),regNo);
                        repository.savePendingPayments(results.getPendingPaymentItems());
                        view.showRefreshedData();

                    }


                }else{
                    int statusCode = response.code();
                    Log.v(TAG,"statusCode "+statusCode);
                    // A silent refresh stops here, so a failed background fetch leaves the view
                    // untouched.
                    if(silent) return;
                    if(mode==0){
                        // A 401 always leads to showSessionExpired. Other codes give showLoadError
                        // in mode 0 and showNetworkError(1) in any other mode.
                        if(response.code()==401){
                            view.showSessionExpired();
                        }else{
                            view.showLoadError();
                        }
                    }else{
                        if(response.code()==401) view.showSessionExpired();
                        else view.showNetworkError(1);

                    }
                }


            }

            @Override
            public void onFailure(Call<FeeLedgerFServer> call, Throwable t) {
                Log.d(TAG, call.toString());
                Log.d(TAG, "error loading from API");
                Log.d(TAG, t.toString());

                if(silent) return;

                // Only Exceptions reach the view: showOfflineError in mode 0, showNetworkError(0)
                // otherwise. An Error subclass is only logged by the lines above.
                if(t instanceof Exception){
                    t.printStackTrace();
                    Log.v(TAG,"this is ioException");
                    if(mode==0) view.showOfflineError();
                    else view.showNetworkError(0);

                }
            }
        });

    }
}
