/*
 * Lets a student pay the fee amount stored in preferences through eSewa, or through Khalti's
 * wallet, e-banking, mobile banking, connectIPS and SCT checkouts, then records the purchase in
 * analytics and finishes with RESULT_OK. onCreate asks the PaymentPresenter for Khalti merchant
 * details. onKhaltiMerchantInfo then reveals the buttons and gives each Khalti button its own
 * checkout config, whose success callback sends the token back for verification. The eSewa button
 * goes through initiatePayment and onPaymentSuccess to showMerchantDetails, which starts the eSewa
 * activity whose result returns in onActivityResult. Shared fields carry state between these
 * callbacks: progressFragment is dismissed by whichever callback ends a request, retryAction and
 * paymentRef decide what retryVerification repeats, and productId and amountText feed the
 * analytics hit.
 */
package com.obnonia.shikshya.ui.homeActivity.accountActivity.payActivity;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnonia.shikshya.R;
import com.obnonia.shikshya.data.AcademicDataAccess;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.model.account.KhaltiMerchantInfo;
import com.obnonia.shikshya.ui.AnalyticsApplication;
import com.obnonia.shikshya.ui.dialogFragment.NetworkErrorDFragment;
import com.obnonia.shikshya.ui.dialogFragment.ProgressDFragment;
import com.obnonia.shikshya.ui.homeActivity.BaseActivity;
import com.obnonia.shikshya.utility.preferences.AppPreferences;
import com.esewa.android.sdk.payment.ESewaPaymentActivity;
import com.esewa.android.sdk.payment.ESewaConfiguration;
import com.esewa.android.sdk.payment.ESewaPayment;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.khalti.checkout.helper.Config;
import com.khalti.checkout.helper.OnCheckOutListener;
import com.khalti.checkout.helper.PaymentPreference;
import com.khalti.widget.KhaltiButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PayOptionActivity extends BaseActivity implements PaymentView {

    @BindView(R.id.btEbanking)
    KhaltiButton btEbanking;

    @BindView(R.id.btMbanking)
    KhaltiButton btMbanking;

    @BindView(R.id.btConnectIps)
    KhaltiButton btConnectIps;

    @BindView(R.id.btSCT)
    KhaltiButton btSCT;

    @BindView(R.id.btKhalti)
    KhaltiButton btKhalti;

    @BindView(R.id.btEsewa)
    ImageButton btEsewa;

    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    PaymentPresenter paymentPresenter;

    AppPreferences prefs;

    String schoolId;
    String amountText;

    ProgressDFragment progressFragment;
    androidx.fragment.app.FragmentManager fragmentManager;

    /**
     * Opened lazily by getDatabaseHelper and released in onDestroy only if it was opened, which
     * keeps OpenHelperManager's acquire and release calls matched.
     */
    DatabaseHelper databaseHelper = null;

    /**
     * Proof passed to onPaymentSuccess. While it is null, a retry that is not eSewa or Khalti
     * verification reloads Khalti merchant details instead of requesting eSewa merchant details
     * again.
     */
    String paymentRef ;

    /**
     * Khalti reference id from onKhaltiMerchantInfo; it is also copied into productId and sent
     * with every Khalti verification.
     */
    String refId = "";

    /**
     * Token from the last successful Khalti checkout, kept so retryVerification can resend it.
     */
    String khaltiToken = "";



    String merchantName = "shikshya App";

    /**
     * Transaction id for analytics. It holds either the timestamp-based eSewa id or the Khalti
     * reference id, whichever flow set it last.
     */
    String productId ;

    String paymentDescription = "online fee";

    /**
     * Product id for analytics, taken in onCreate from the stored payment_id counter.
     */
    int analyticsCategory;

    AnalyticsApplication application;

    Tracker tracker;

    int retryAction = 0; //0-> retry eSewa verification, 2-> retry Khalti verification, otherwise reload merchant details (Khalti's before any eSewa payment)

    private DatabaseHelper getDatabaseHelper(){
        if(null==databaseHelper){
            databaseHelper = OpenHelperManager.getHelper(this,DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * Both this method and showLoading add a new progress fragment and overwrite progressFragment,
     * so later callbacks dismiss only the latest one.
     */
    private void showProgressDialog(String message){
        progressFragment = ProgressDFragment.newInstance(message);
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(progressFragment, "PayOption").addToBackStack((String)null);
        transaction.commit();
    }

    /**
     * Keeps the proof in paymentRef so that a retry can repeat this request, then asks the
     * presenter for eSewa merchant details with that proof.
     */
    @Override
    public void onPaymentSuccess(String proofOfPayment) {

        paymentRef = proofOfPayment;

        paymentPresenter.loadMerchantDetails(prefs.getString("token",""),prefs.getString("REGNO",""), proofOfPayment);


    }

    /**
     * Receives the eSewa merchant credentials, closes the progress dialog and launches the eSewa
     * payment screen in the live environment for the temp_amount value.
     */
    @Override
    public void showMerchantDetails(String merchantCode, String secretKey, String productName, String callbackUrl) {


        progressFragment.dismiss();

        ESewaConfiguration config = new ESewaConfiguration().clientId(merchantCode).secretKey(secretKey).environment("live");

        long timeStamp = System.currentTimeMillis()/1000;
        String productIdHolder = timeStamp +"";


        // Needs a school_id of at least 3 characters and a REGNO of at least 2, or substring
        // throws. Example: school_id SCH042 and REGNO AB1234 give 0421234 followed by the current
        // epoch seconds.
        String productIdTmp = prefs.getString("school_id","").substring(3) +prefs.getString("REGNO","").substring(2) + productIdHolder;

        Log.v(TAG,"Product ID   "+productIdTmp);

        productId = productIdTmp;
        amountText = prefs.getString("temp_amount","");

        ESewaPayment esewaPayment = new ESewaPayment(prefs.getString("temp_amount","0"),prefs.getString("REGNO",""), productName, callbackUrl);
        Intent intent = new Intent(PayOptionActivity.this, ESewaPaymentActivity.class);
        intent.putExtra("com.esewa.android.sdk.config", config);
        intent.putExtra("com.esewa.android.sdk.payment", esewaPayment);
        // The request code 7326 is what onActivityResult matches to recognize the eSewa result.
        startActivityForResult(intent, 7326);

    }

    @Override
    public void showLoading(String message) {

        progressFragment = ProgressDFragment.newInstance(message);
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(progressFragment, "Payment").addToBackStack((String)null);
        transaction.commit();
    }

    /**
     * Opens a progress dialog, then asks the presenter to start an eSewa payment with the token,
     * registration number and temp_amount. Later presenter callbacks dismiss that dialog.
     */
    @OnClick(R.id.btEsewa)
    public void cvEsewaCliicked(){
        Log.v(TAG,"REG"+prefs.getString("REGNO",""));

        showProgressDialog("Verifying Payment Option");
        paymentPresenter.initiatePayment(prefs.getString("token",""),prefs.getString("REGNO",""),prefs.getString("temp_amount","0"));

    }

    /**
     * Stores which step failed for retryVerification, closes the progress dialog and shows the
     * error dialog with a first argument of 1. onRequestError differs only in passing 0.
     */
    @Override
    public void onPaymentFailed(int mode) {

        retryAction = mode;
        progressFragment.dismiss();
        androidx.fragment.app.FragmentManager manager = getSupportFragmentManager();
        NetworkErrorDFragment fragment = NetworkErrorDFragment.newInstance(1,PayOptionActivity.class.getSimpleName());
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(fragment, "NetworkError").addToBackStack((String)null);
        transaction.commit();


    }

    @Override
    public void onRequestError(int mode) {

        retryAction = mode;

        progressFragment.dismiss();

        androidx.fragment.app.FragmentManager manager = getSupportFragmentManager();
        NetworkErrorDFragment fragment = NetworkErrorDFragment.newInstance(0,PayOptionActivity.class.getSimpleName());
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(fragment, "NetworkError").addToBackStack((String)null);
        transaction.commit();


    }

    /**
     * Repeats the step recorded in retryAction. A value of 0 restarts the eSewa flow from its
     * first request. A value of 2 resends Khalti verification with the amount in hundredths, so a
     * temp_amount of 150.5 sends 15050. Any other value reloads Khalti merchant details while no
     * eSewa proof exists; otherwise it reopens the progress dialog and requests eSewa merchant
     * details again with the saved proof.
     */
    public void retryVerification(){

        if(retryAction == 0) cvEsewaCliicked();
        else if(retryAction == 2) paymentPresenter.verifyKhaltiPayment(prefs.getString("token",""),String.valueOf(Math.round(Float.parseFloat(prefs.getString("temp_amount","0")) * 100)),refId,prefs.getString("REGNO",""),khaltiToken);
        else if(paymentRef == null) paymentPresenter.loadKhaltiPublicKey(prefs.getString("token",""),prefs.getString("REGNO",""));
        else {
            showProgressDialog("Verifying Payment Option");
            onPaymentSuccess(paymentRef);
        }

    }

    /**
     * Without merchant info, only the Khalti button is made visible, and no checkout config is set
     * on it here.
     */
    @Override
    public void onNoMerchantInfo() {
        progressFragment.dismiss();
        btKhalti.setVisibility(View.VISIBLE);
    }

    /**
     * Reveals all six payment buttons and builds one Khalti checkout config per button. Each
     * config allows a single payment preference and shares the same merchant client id, reference,
     * product URL and amount.
     */
    @Override
    public void onKhaltiMerchantInfo(KhaltiMerchantInfo merchantInfo) {

        final Map<String, Object> data = new HashMap<>();
        productId = refId = merchantInfo.getRefId();
        amountText = prefs.getString("temp_amount","0");


        progressFragment.dismiss();
        btKhalti.setVisibility(View.VISIBLE);
        btEsewa.setVisibility(View.VISIBLE);
        btMbanking.setVisibility(View.VISIBLE);
        btEbanking.setVisibility(View.VISIBLE);
        btSCT.setVisibility(View.VISIBLE);
        btConnectIps.setVisibility(View.VISIBLE);

        // The amount is temp_amount times 100, rounded, so 150.5 becomes 15050. A stored value
        // that is not a number makes parseFloat throw.
        Config.Builder builder = new Config.Builder(merchantInfo.getMerchantClientId(), refId, merchantInfo.getRefName(), (long) Math.round(Float.parseFloat(prefs.getString("temp_amount","0")) * 100), new OnCheckOutListener() {
            @Override
            public void onError(String action, Map<String, String> errorMap) {
                // Checkout errors are only logged; they do not set retryAction or open an error
                // dialog.
                Log.i("khalti_error", errorMap.toString());
                Log.i("khalti_error2", action);
            }

            @Override
            public void onSuccess(Map<String, Object> successMap) {
                Log.i("success", successMap.toString());
                // The token is stored before verification so that retryVerification can resend it
                // if the request fails. The amount sent is the one Khalti reports back, not
                // temp_amount.
                khaltiToken = successMap.get("token").toString();
                paymentPresenter.verifyKhaltiPayment(prefs.getString("token",""),successMap.get("amount").toString(),refId,prefs.getString("REGNO",""),successMap.get("token").toString());
            }
        })
                .paymentPreferences(new ArrayList<PaymentPreference>() {
                    {
                        add(PaymentPreference.KHALTI);
                    }
                })
                .productUrl(merchantInfo.getUrl());

        // Built the same way as the wallet config but limited to e-banking. builder2 is limited to
        // mobile banking, builder3 to connectIPS and builder4 to SCT.
        final Config.Builder builder1 = new Config.Builder(merchantInfo.getMerchantClientId(), refId, merchantInfo.getRefName(), (long) Math.round(Float.parseFloat(prefs.getString("temp_amount","0")) * 100), new OnCheckOutListener() {
            @Override
            public void onError(String action, Map<String, String> errorMap) {
                Log.i("khalti_error", errorMap.toString());
                Log.i("khalti_error2", action);
            }

            @Override
            public void onSuccess(Map<String, Object> successMap) {
                Log.i("success", successMap.toString());
                khaltiToken = successMap.get("token").toString();
                paymentPresenter.verifyKhaltiPayment(prefs.getString("token",""),successMap.get("amount").toString(),refId,prefs.getString("REGNO",""),successMap.get("token").toString());
            }
        })
                .paymentPreferences(new ArrayList<PaymentPreference>() {
                    {
                        add(PaymentPreference.EBANKING);
                    }
                })
                .productUrl(merchantInfo.getUrl());

        Config.Builder builder2 = new Config.Builder(merchantInfo.getMerchantClientId(), refId, merchantInfo.getRefName(), (long) Math.round(Float.parseFloat(prefs.getString("temp_amount","0")) * 100), new OnCheckOutListener() {
            @Override
            public void onError(String action, Map<String, String> errorMap) {
                Log.i("khalti_error", errorMap.toString());
                Log.i("khalti_error2", action);
            }

            @Override
            public void onSuccess(Map<String, Object> successMap) {
                Log.i("success", successMap.toString());
                khaltiToken = successMap.get("token").toString();
                paymentPresenter.verifyKhaltiPayment(prefs.getString("token",""),successMap.get("amount").toString(),refId,prefs.getString("REGNO",""),successMap.get("token").toString());
            }
        })
                .paymentPreferences(new ArrayList<PaymentPreference>() {
                    {
                        add(PaymentPreference.MOBILE_BANKING);
                    }
                })
                .productUrl(merchantInfo.getUrl());

        Config.Builder builder3 = new Config.Builder(merchantInfo.getMerchantClientId(), refId, merchantInfo.getRefName(), (long) Math.round(Float.parseFloat(prefs.getString("temp_amount","0")) * 100), new OnCheckOutListener() {
            @Override
            public void onError(String action, Map<String, String> errorMap) {
                Log.i("khalti_error", errorMap.toString());
                Log.i("khalti_error2", action);
            }

            @Override
            public void onSuccess(Map<String, Object> successMap) {
                Log.i("success", successMap.toString());
                khaltiToken = successMap.get("token").toString();
                paymentPresenter.verifyKhaltiPayment(prefs.getString("token",""),successMap.get("amount").toString(),refId,prefs.getString("REGNO",""),successMap.get("token").toString());
            }
        })
                .paymentPreferences(new ArrayList<PaymentPreference>() {
                    {
                        add(PaymentPreference.CONNECT_IPS);
                    }
                })
                .productUrl(merchantInfo.getUrl());

        Config.Builder builder4 = new Config.Builder(merchantInfo.getMerchantClientId(), refId, merchantInfo.getRefName(), (long) Math.round(Float.parseFloat(prefs.getString("temp_amount","0")) * 100), new OnCheckOutListener() {
            @Override
            public void onError(String action, Map<String, String> errorMap) {
                Log.i("khalti_error", errorMap.toString());
                Log.i("khalti_error2", action);
            }

            @Override
            public void onSuccess(Map<String, Object> successMap) {
                Log.i("success", successMap.toString());
                khaltiToken = successMap.get("token").toString();
                paymentPresenter.verifyKhaltiPayment(prefs.getString("token",""),successMap.get("amount").toString(),refId,prefs.getString("REGNO",""),successMap.get("token").toString());
            }
        })
                .paymentPreferences(new ArrayList<PaymentPreference>() {
                    {
                        add(PaymentPreference.SCT);
                    }
                })
                .productUrl(merchantInfo.getUrl());

        Config config = builder.build();
        Config config1 = builder1.build();
        Config config2 = builder2.build();
        // config3 is built from builder4 (SCT) and config4 from builder3 (connectIPS), so each
        // button below still receives the config that matches its preference.
        Config config3 = builder4.build();
        Config config4 = builder3.build();

        btKhalti.setCheckOutConfig(config);
        btConnectIps.setCheckOutConfig(config4);
        btEbanking.setCheckOutConfig(config1);
        btSCT.setCheckOutConfig(config3);
        btMbanking.setCheckOutConfig(config2);

    }

    /**
     * Called after the presenter verifies a payment. It sends an ecommerce purchase hit with
     * amountText as revenue and productId-schoolId as the transaction id, then finishes with
     * RESULT_OK. amountText must hold a number here, or Double.valueOf throws.
     */
    @Override
    public void onVerificationSuccess() {

        Product productBuilder = new Product()
                .setId("" + analyticsCategory)
                .setName(paymentDescription);

        ProductAction actionBuilder = new ProductAction(ProductAction.ACTION_PURCHASE)
                .setTransactionId(productId + "-" + schoolId)
                .setTransactionAffiliation(merchantName)
                .setTransactionRevenue(Double.valueOf(amountText).doubleValue())
                .setTransactionTax(0.0)
                .setTransactionShipping(0.0);

        HitBuilders.ScreenViewBuilder newTransaction = new HitBuilders.ScreenViewBuilder()
                .addProduct(productBuilder)
                .setProductAction(actionBuilder);

        tracker.send(newTransaction.build());
        Toast.makeText(PayOptionActivity.this, "SUCCESSFUL PAYMENT", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK,new Intent());
        super.finish();
    }

    /**
     * Handles the eSewa result. RESULT_OK with data records the same purchase hit as
     * onVerificationSuccess and finishes, while RESULT_OK without data is ignored. A cancel only
     * sets RESULT_CANCELED and keeps the screen open. Result code 2 also sets RESULT_CANCELED and
     * logs the confirmation.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7326) {
            if (resultCode == RESULT_OK) {
                if(data==null) return;
                String proof = data.getStringExtra("com.esewa.android.sdk.paymentConfirmation");

                Product productBuilder = new Product()
                        .setId("" + analyticsCategory)
                        .setName(paymentDescription);

                ProductAction actionBuilder = new ProductAction(ProductAction.ACTION_PURCHASE)
                        .setTransactionId(productId + "-" + schoolId)
                        .setTransactionAffiliation(merchantName)
                        .setTransactionRevenue(Double.valueOf(amountText).doubleValue())
                        .setTransactionTax(0.0)
                        .setTransactionShipping(0.0);

                HitBuilders.ScreenViewBuilder newTransaction = new HitBuilders.ScreenViewBuilder()
                        .addProduct(productBuilder)
                        .setProductAction(actionBuilder);

                tracker.send(newTransaction.build());

                Log.i(TAG, "Proof of Payment " + proof);
                Toast.makeText(PayOptionActivity.this, "SUCCESSFUL PAYMENT", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK,new Intent());
                super.finish();
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this,"Canceled By User",Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED,new Intent());
            } else if (resultCode == 2) {
                if(data==null) return;
                String proof = data.getStringExtra("com.esewa.android.sdk.paymentConfirmation");
                setResult(RESULT_CANCELED,new Intent());
                /*
                LOG OUT PROOF
                 */
                Log.i(TAG, "Proof of Payment " + proof);
            }
        }
    }

    private static final String TAG = "PayOptionActivity";
    /**
     * The order matters. ButterKnife must bind before the toolbar is used, prefs must load before
     * the presenter and the counter, and fragmentManager must be set before loadKhaltiPublicKey,
     * because the loading-dialog methods use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_option);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvToolbarTitle.setText("Payment Option");
        prefs = AppPreferences.getInstance(this);

        application = (AnalyticsApplication) getApplication();
        tracker = application.getDefaultTracker();

        tracker.setScreenName("Payment Option Activity");

        paymentPresenter = new PaymentPresenter(this,new AcademicDataAccess(getDatabaseHelper()),this);

        fragmentManager = getSupportFragmentManager();


        // Advances the stored payment_id counter but keeps the old value for this screen. A stored
        // 5 becomes 6 while analyticsCategory stays 5; on the first run, 1 is used and 2 is
        // stored.
        int oldCategory = prefs.getInt("payment_id",1);
        analyticsCategory = oldCategory+1;
        prefs.putInt("payment_id",analyticsCategory);
        analyticsCategory = oldCategory;

        schoolId = prefs.getString("school_id","");

        paymentPresenter.loadKhaltiPublicKey(prefs.getString("token",""),prefs.getString("REGNO",""));


        Log.d(TAG,"totalAmount: "+prefs.getString("temp_amount",""));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(databaseHelper!=null){
            OpenHelperManager.releaseHelper();
        }
        databaseHelper = null;
    }
}
