/*
 * Runs the home screen. On view creation it reads the school details, the unread-notice list and
 * the badge flags from AppPreferences. It asks HomeFragmentPresenter for local notices and exams,
 * and fetches event slides through a Retrofit service backed by a 10 MB OkHttp disk cache. The
 * presenter answers through the HomeFragmentView callbacks, which fill the notice pager, the exam
 * list and the two notice cards. Preferences are the shared state: showNotices writes the first
 * two notices under numbered keys, and updateNoticeViews and openNoticeDetail read them back. Tile
 * clicks clear the badge flags that updateNotificationBadges shows, a broadcast receiver reloads
 * data between onResume and onPause, and a Timer turns the event slider until onDestroyView
 * cancels it.
 */
package com.obnonia.shikshya.ui.homeActivity.homeFragment;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnonia.shikshya.remote.RetrofitProvider;
import com.obnonia.shikshya.R;
import com.obnonia.shikshya.adapter.NoticesSliderAdapter;
import com.obnonia.shikshya.adapter.OnlineExamAdapter;
import com.obnonia.shikshya.adapter.SliderAdapter;
import com.obnonia.shikshya.data.AcademicDataAccess;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.model.homework.HomeworkInfo;
import com.obnonia.shikshya.model.itemModels.NoticeItem;
import com.obnonia.shikshya.model.onlineClass.OnlineExamMainResponse;
import com.obnonia.shikshya.model.slider.EventSlider;
import com.obnonia.shikshya.remote.APIService;
import com.obnonia.shikshya.ui.AnalyticsApplication;
import com.obnonia.shikshya.ui.homeActivity.HomeActivity;
import com.obnonia.shikshya.ui.homeActivity.accountActivity.AccountActivity;
import com.obnonia.shikshya.ui.homeActivity.addentanceActivity.AttendanceActivity;
import com.obnonia.shikshya.ui.homeActivity.calendarActivity.CalendarActivity;
import com.obnonia.shikshya.ui.homeActivity.calendarActivity.CalendarConstants;
import com.obnonia.shikshya.ui.homeActivity.complainActivity.complainHomeActivity.ComplainHomeActivity;
import com.obnonia.shikshya.ui.homeActivity.contactActivity.ContactActivity;
import com.obnonia.shikshya.ui.homeActivity.examActiivty.ExamActivity;
import com.obnonia.shikshya.ui.homeActivity.homeworkActivity.HomeworkActivity;
import com.obnonia.shikshya.ui.homeActivity.noticeActivity.NoticeActivity;
import com.obnonia.shikshya.ui.homeActivity.noticeActivity.noticeDetailAcitivity.NoticeDetailActivity;
import com.obnonia.shikshya.ui.homeActivity.onlineClassActivity.OnlineClassHomeActivity;
import com.obnonia.shikshya.ui.homeActivity.onlineExamActivity.OnlineExamDetailActivity;
import com.obnonia.shikshya.ui.leaveActivity.LeaveActivity;
import com.obnonia.shikshya.ui.webViewAcitivity.WebViewActivity;
import com.obnonia.shikshya.utility.date.NepaliCalendar;
import com.obnonia.shikshya.utility.date.NepaliDate;
import com.obnonia.shikshya.utility.preferences.AppPreferences;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements HomeFragmentView so that the presenter, which receives this fragment in onCreateView,
 * can push its results back into the bound views.
 */
public class HomeFragment extends Fragment implements HomeFragmentView {

    @BindView(R.id.btMore)
    Button btMore;

     /**
      * Stays null when initRetrofit throws; loadSliderEvents checks for null before making a
      * request.
      */
     APIService apiService;

    /**
     * Created in onCreateView; the refresh listener and the broadcast receiver both call it, and
     * both are set up at or after that point in the lifecycle.
     */
    HomeFragmentPresenter presenter;
    @BindView(R.id.rvExam)
    RecyclerView rvExam;

    @BindView(R.id.pv2Slider)
    ViewPager2 pv2Slider;
    @BindView(R.id.noticesSlider)
    ViewPager2 noticesSlider;


    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.ivSchoolIcon)
    ImageView ivSchoolIcon;
    @BindView(R.id.ivLoadingNotices)
    ImageView ivLoadingNotices;
    @BindView(R.id.tvTodayMonth)
    TextView tvTodayMonth;



    @BindView(R.id.tlNoticeSlider)
    TabLayout tlNoticeSlider;
    @BindView(R.id.tvTodayDate)
    TextView tvTodayDate;
    @BindView(R.id.tvDate1)
    TextView tvDate1;
    @BindView(R.id.tvDate2)
    TextView tvDate2;
    @BindView(R.id.tvSchoolName)
    TextView tvSchoolName;
    @BindView(R.id.tvSchoolAddress)
    TextView tvSchoolAddress;
    @BindView(R.id.tvTitle1)
    TextView tvTitle1;
    @BindView(R.id.tvDetail1)
    TextView tvDetail1;
    @BindView(R.id.tvTitle2)
    TextView tvTitle2;
    @BindView(R.id.tvDetail2)
    TextView tvDetail2;
    @BindView(R.id.clEmpty)
    ConstraintLayout clEmpty;
    @BindView(R.id.clNoNotice)
    ConstraintLayout clNoNotice;
    @BindView(R.id.clCardSlider)
    ConstraintLayout clCardSlider;
    @BindView(R.id.cvNotice1)
    ConstraintLayout cvNotice1;
    @BindView(R.id.cvNotice2)
    ConstraintLayout cvNotice2;

    @BindView(R.id.vDivider)
    View vBar;
    @BindView(R.id.cvSlider)
    CardView cvSlider;
    @BindView(R.id.notiAccount)
    ImageView notiAccount;
    @BindView(R.id.notiExam)
    ImageView notiExam;
    @BindView(R.id.notiHomeWork)
    ImageView notiHomeWork;
    @BindView(R.id.notiCallender)
    ImageView notiCallender;
    @BindView(R.id.notiAttendance)
    ImageView notiAttendance;
    @BindView(R.id.notiComplain)
    ImageView notiComplain;
    @BindView(R.id.notiContact)
    ImageView notiContact;
    @BindView(R.id.notiLeave)
    ImageView notiLeave;
    @BindView(R.id.notiOnlineClass)
    ImageView notiOnlineClass;
    /**
     * Assigned in onCreateView before any other member reads it; every badge, notice and token
     * lookup goes through this instance.
     */
    AppPreferences appPreferences;
    /**
     * One Timer per view. A cancelled java.util.Timer cannot schedule again, so onCreateView makes
     * a fresh one each time the view is created.
     */
    Timer sliderTimer;
    /**
     * The auto-scroll task reads the item count from this field on every tick, so it always wraps
     * around the adapter that showSliders set most recently.
     */
    SliderAdapter eventSliderAdapter;
    NoticesSliderAdapter noticesAdapter;

    /**
     * Notice ids from the "unread_notice" preference split on "::"; for example "12::15" gives
     * ["12", "15"]. It is parsed again whenever that preference may have changed.
     */
    String[] unreadNoticeIds;
    NepaliDate nepaliDate;
    String schoolId;
    /**
     * Obtained lazily through getDatabaseHelper so that only one ORMLite helper is requested per
     * fragment instance.
     */
    private DatabaseHelper databaseHelper;

    /**
     * Gives every tab an empty label, so the TabLayout shows one unlabeled tab per notice page;
     * position is not used.
     */
    private static void setTabTitle(TabLayout.Tab tab, int position) {
        tab.setText("");

    }

    /**
     * Each badge is visible only when its flag is exactly 1; a missing key falls back to 0 and
     * hides the badge. The click handlers reset these flags to 0, and this method runs again in
     * onResume and onActivityResult so the change shows up on return.
     */
    private void updateNotificationBadges() {
        int notification = appPreferences.getInt("account_noti", 0);
        if (notification == 1) {
            notiAccount.setVisibility(View.VISIBLE);
        } else {
            notiAccount.setVisibility(View.GONE);
        }
        notification = appPreferences.getInt("exam_noti", 0);
        if (notification == 1) {
            notiExam.setVisibility(View.VISIBLE);
        } else {
            notiExam.setVisibility(View.GONE);
        }
        notification = appPreferences.getInt("homework_noti", 0);
        if (notification == 1) {
            notiHomeWork.setVisibility(View.VISIBLE);
        } else {
            notiHomeWork.setVisibility(View.GONE);
        }

        notification = appPreferences.getInt("calender_noti", 0);
        if (notification == 1) {
            notiCallender.setVisibility(View.VISIBLE);
        } else {
            notiCallender.setVisibility(View.GONE);
        }

        notification = appPreferences.getInt("complain_noti", 0);
        if (notification == 1) {
            notiComplain.setVisibility(View.VISIBLE);
        } else {
            notiComplain.setVisibility(View.GONE);
        }

        notification = appPreferences.getInt("attend_noti", 0);
        if (notification == 1) {
            notiAttendance.setVisibility(View.VISIBLE);
        } else {
            notiAttendance.setVisibility(View.GONE);
        }

        notification = appPreferences.getInt("contact_noti", 0);
        if (notification == 1) {
            notiContact.setVisibility(View.VISIBLE);
        } else {
            notiContact.setVisibility(View.GONE);
        }

        notification = appPreferences.getInt("leave_noti", 0);
        if (notification == 1) {
            notiLeave.setVisibility(View.VISIBLE);
        } else {
            notiLeave.setVisibility(View.GONE);
        }

        notification = appPreferences.getInt("online_class_noti", 0);
        if (notification == 1) {
            notiOnlineClass.setVisibility(View.VISIBLE);
        } else {
            notiOnlineClass.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the cached HTTP client and the API service. Any exception leaves apiService null and
     * shows the single placeholder slide at once, because no slider request will follow.
     */
    private void initRetrofit(){

        //retrofits offline caching with okhttp3
        try {
            // getContext() is used without a check; this method is only called from onCreateView,
            // while the fragment is attached.
            File httpCacheDirectory = new File(getContext().getCacheDir(), "offlineCache");

            //10 MB
            int cacheSize = 10 * 1024 * 1024;

            Cache cache = new Cache(httpCacheDirectory, cacheSize);

            // The network interceptor sees only responses that came from the server, so it can
            // rewrite their headers before the cache stores them. The application interceptor
            // wraps the whole call, so it can retry against the cache when the call fails.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .cache(cache)
                    .addNetworkInterceptor(createNetworkCacheInterceptor())
                    .addInterceptor(createOfflineCacheInterceptor())
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .baseUrl(RetrofitProvider.address("http://school-portal.example/CoreApplicationandAPIService-4617993073/api/"))
                    .build();
                    apiService = retrofit.create(APIService.class);

        }catch (Exception e){
            showSliders(new ArrayList<EventSlider>());
        }
    }

    private Interceptor createNetworkCacheInterceptor() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                okhttp3.Response response = chain.proceed(chain.request());
                String cacheControl = response.header("Cache-Control");
                if (cacheControl == null
                        || cacheControl.contains("no-store")
                        || cacheControl.contains("no-cache")
                        || cacheControl.contains("must-revalidate")
                        || cacheControl.contains("max-stale=0")
                        || cacheControl.contains("max-age=0")) {
                    return response
                            .newBuilder()
                            .removeHeader("Pragma")
                            .header("Cache-Control", "public, max-age=" + 0)
                            .build();
                } else {
                    return response;
                }
            }
        };
    }

    /**
     * Tries the request normally first. If that throws, for example with no connectivity, it sends
     * the same request again allowing only a cached copy within the given max-stale. When nothing
     * is cached, OkHttp answers such a request with a 504 response instead of throwing; Retrofit
     * then hands onResponse a null body, and showSliders falls back to its placeholder.
     */
    private Interceptor createOfflineCacheInterceptor() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Interceptor.Chain chain) throws IOException {
                try {
                    return chain.proceed(chain.request());
                } catch (Exception e) {
                    return chain.proceed(chain.request().newBuilder()
                            .removeHeader("Pragma")
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + 604800000)
                            .build());
                }
            }
        };
    }


    /**
     * Glide shows the bundled logo while loading and on failure. DiskCacheStrategy.DATA keeps the
     * original downloaded bytes on disk for later loads.
     */
    private void loadSchoolLogo(String logo) {
        com.bumptech.glide.Glide.with(this)
                .load(logo)
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(ivSchoolIcon);

    }

    /**
     * cv 1 reads the first card and any other value reads the second. Title and date come from the
     * views, so the date is already the relative text. The detail comes from preferences because
     * the card's TextView holds a cut, HTML-rendered version. Request code 101 is not checked:
     * onActivityResult refreshes on any result.
     */
    private void openNoticeDetail(int cv) {

        Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);

        if (cv == 1) {
            intent.putExtra("notice_title", tvTitle1.getText().toString());
            intent.putExtra("notice_detail", appPreferences.getString("detail1", ""));
            intent.putExtra("notice_date", tvDate1.getText().toString());
            intent.putExtra("notice_id", appPreferences.getInt("notice_id1", 0));
        } else {
            intent.putExtra("notice_title", tvTitle2.getText().toString());
            intent.putExtra("notice_detail", appPreferences.getString("detail2", ""));
            intent.putExtra("notice_date", tvDate2.getText().toString());
            intent.putExtra("notice_id", appPreferences.getInt("notice_id2", 0));
        }

        startActivityForResult(intent, 101);
    }

    private DatabaseHelper getDatabaseHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(getContext(), DatabaseHelper.class);
        }

        return databaseHelper;
    }

    /**
     * Shows the last notices saved by showNotices, so the cards have content before any network
     * data arrives. With noticeCount 0, both cards, the divider and the More button are hidden and
     * the no-notice layout is shown. With 1, the first card is filled. With 2 or more, the divider
     * and the second card are filled as well.
     */
    private void updateNoticeViews() {

        // Only the second card uses this flag; the first card has its own isUnread.
        Boolean isFound = false;
        int noticeCount = appPreferences.getInt("noticeCount", 0);

        if (noticeCount == 0) {
            cvNotice1.setVisibility(View.GONE);
            cvNotice2.setVisibility(View.GONE);
            vBar.setVisibility(View.GONE);
            btMore.setVisibility(View.GONE);
            clNoNotice.setVisibility(View.VISIBLE);
        } else {
            clNoNotice.setVisibility(View.GONE);
            btMore.setVisibility(View.VISIBLE);

            if (noticeCount > 0) {
                cvNotice1.setVisibility(View.VISIBLE);
                tvTitle1.setText(appPreferences.getString("title1", ""));
                String detail = appPreferences.getString("detail1", "");
                if (!(detail.length() == 0)) {
                    // Long details are cut to 77 characters plus "...", so a 100-character detail
                    // becomes exactly 80 characters; details of 80 or fewer are kept whole.
                    if (detail.length() > 80) {
                        detail = detail.substring(0, 77) + "...";
                    }
                }

                // The detail is treated as HTML, so markup in the stored text is rendered rather
                // than shown as raw tags.
                tvDetail1.setText(Html.fromHtml(detail));
                // The stored "yyyy-MM-dd HH:mm:ss" timestamp becomes text relative to now through
                // getRelativeTime.
                String pDate = getRelativeTime(appPreferences.getString("pDate1", ""));
                tvDate1.setText(pDate);

                int noticeId = appPreferences.getInt("notice_id1", 0);

                Boolean isUnread = false;

                // The int id is compared as a string with every unread id. The loop has no break,
                // so any match sets the flag, and a match makes the title bold.
                if (unreadNoticeIds != null) {
                    for (int i = 0; i <= unreadNoticeIds.length - 1; i++) {
                        if ((String.valueOf(noticeId).equalsIgnoreCase(unreadNoticeIds[i]))) {
                            isUnread = true;
                        }
                    }
                }

                if (isUnread == true) {
                    tvTitle1.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                } else {
                    tvTitle1.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                }


            }

            // Same steps as the first card, reading the keys with suffix 2.
            if (noticeCount > 1) {
                vBar.setVisibility(View.VISIBLE);
                cvNotice2.setVisibility(View.VISIBLE);
                tvTitle2.setText(appPreferences.getString("title2", ""));
                String detail = appPreferences.getString("detail2", "");
                if (!(detail.length() == 0)) {
                    if (detail.length() > 80) {
                        detail = detail.substring(0, 77) + "...";
                    }
                }

                tvDetail2.setText(Html.fromHtml(detail));
                String pDate = getRelativeTime(appPreferences.getString("pDate2", ""));
                tvDate2.setText(pDate);

                int noticeId = appPreferences.getInt("notice_id2", 0);

                isFound = false;

                if (unreadNoticeIds != null) {
                    for (int i = 0; i <= unreadNoticeIds.length - 1; i++) {
                        if ((String.valueOf(noticeId).equalsIgnoreCase(unreadNoticeIds[i]))) {
                            isFound = true;
                        }

                    }

                }

                if (isFound == true) {
                    tvTitle2.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                } else {
                    tvTitle2.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                }


            }
        }

    }

    private void openNoticeList() {
        Intent intent = new Intent(getActivity(), NoticeActivity.class);
        startActivity(intent);

    }

    /**
     * Handles the "shikshya_notice" broadcast by reloading page 1 of public notices and the exam
     * list. It reads the token, unread list and class id from preferences when the broadcast
     * arrives, so values changed since onCreateView are used.
     */
    private BroadcastReceiver noticeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.loadPublicNotices(appPreferences.getString("token", ""), 1, appPreferences.getString("unread_notice", ""));
            presenter.loadExams(appPreferences.getString("token", ""), appPreferences.getString("STCLASSID", ""));
        }
    };

    /**
     * Registration is paired with the unregister in onPause, so broadcasts reach this fragment
     * only while it is resumed. Badges are refreshed here because child activities opened from the
     * tiles may have changed the flags.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getContext() != null) {
            getContext().registerReceiver(noticeReceiver, new IntentFilter("shikshya_notice"));
        }
        updateNotificationBadges();
    }

    /**
     * Undoes the registration made in onResume; broadcasts sent while paused are not delivered to
     * this receiver.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (getContext() != null) {
            getContext().unregisterReceiver(noticeReceiver);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * The order of steps matters. Views are bound first, so every later setText has a target.
     * Preferences are loaded before the presenter and before any token lookup. initRetrofit has to
     * run before loadSliderEvents, which skips the request when apiService is null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);

        // Requires the application to be an AnalyticsApplication; the tracker is used later by the
        // click handlers and by showOnlineExam.
        analyticsApplication = (AnalyticsApplication) getActivity().getApplication();
        tracker = analyticsApplication.getDefaultTracker();
        tracker.setScreenName("Home Activity");

        // A new Timer for this view, because onDestroyView cancelled the previous one.
        sliderTimer = new Timer();

        appPreferences = AppPreferences.getInstance(getContext());
        schoolId = appPreferences.getString("school_id", "");


        // The presenter reads local data through AcademicDataAccess, which wraps the lazily
        // obtained ORMLite helper.
        presenter = new HomeFragmentPresenter(this, new AcademicDataAccess(getDatabaseHelper()));

        NepaliCalendar nepaliCalendar = new NepaliCalendar();
        presenter.loadLocalNotices();

        nepaliDate = nepaliCalendar.getToday();


        tvSchoolName.setText(appPreferences.getString("school_name", ""));
        tvSchoolAddress.setText(appPreferences.getString("school_address", ""));

        loadSchoolLogo(appPreferences.getString("school_logo", ""));

        // Concatenating with "" turns the int day into text; passing the int to setText directly
        // would be read as a string resource id.
        tvTodayDate.setText("" + nepaliDate.getDay());

        int month = nepaliDate.getMonth();
        // The month index is mapped to a name by getNepaliMonthName, which treats 0 as the first
        // month.
        tvTodayMonth.setText(getNepaliMonthName(month));


        // Read once here. The refresh listener captures these values, while the broadcast receiver
        // reads preferences again each time.
        String token = appPreferences.getString("token", "");
        String stcClassId = appPreferences.getString("STCLASSID", "");


        Log.d(CalendarConstants.TAG,"schoolId: "+schoolId);

        // Pull-to-refresh reloads only the exams; showExams turns off the refresh spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadExams(token, stcClassId);
            }
        });

        presenter.loadExams(token, stcClassId);
        try {
            // Any exception while reading or splitting is ignored, and unreadNoticeIds keeps its
            // previous value.
            unreadNoticeIds = appPreferences.getString("unread_notice", "").split("::");
        } catch (Exception e) {
        }


        initRetrofit();

        loadSliderEvents();




        // Shows the badges and the notice cards from preferences straight away, before any
        // presenter or network result arrives.
        updateNotificationBadges();
        updateNoticeViews();


        return view;
    }








    /**
     * Requests the slides for the school id currently stored in preferences; this local variable
     * shadows the field. Retrofit on Android delivers enqueue callbacks on the main thread, so
     * showSliders can touch views directly. A failure leads to an empty list, a non-2xx response
     * to a null body, and both end in the placeholder slide.
     */
    public void loadSliderEvents() {

        String schoolId = appPreferences.getString("school_id", "");

        try {

            // When initRetrofit failed, no request is made here; its catch block has already shown
            // the placeholder.
            if (apiService != null) {
                apiService.getSliderEvents(schoolId).enqueue(new Callback<List<EventSlider>>() {
                    @Override
            public void onFailure(Call<List<EventSlider>> call, Throwable t) {

                        ArrayList<EventSlider> sliders = new ArrayList<EventSlider>();
                        showSliders(sliders);


                    }

                    @Override
            public void onResponse(Call<List<EventSlider>> call, Response<List<EventSlider>> response) {

                        if (response == null) {

                            ArrayList<EventSlider> sliders = new ArrayList<EventSlider>();
                            showSliders(sliders);
                        } else {
                            // body() is null for an unsuccessful response or an empty cache-only
                            // reply; showSliders treats null as no slides.
                            showSliders(response.body());

                        }

                    }
                });

            }

        }catch(Exception e){
            // A synchronous exception while building or enqueueing the call still leaves the
            // slider with a placeholder rather than empty.
            List<EventSlider> eventSliders = new ArrayList<>();
            showSliders(eventSliders);
        }

    }





    /**
     * Runs for any request code (101 from the notice screens, 1122 from the online exam) and any
     * result code. It reads the badge flags and the unread list from preferences again so that
     * changes made while the other activity was open show up.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        updateNotificationBadges();

        try {
            unreadNoticeIds = appPreferences.getString("unread_notice", "").split("::");
        } catch (Exception e) {
        }

        updateNoticeViews();

    }


    /**
     * Sends the same four extras as openNoticeDetail, so NoticeDetailActivity gets one set of keys
     * whichever path opens it.
     */
    @Override
    public void showNotice(int id, String title, String date, String detail) {

        Intent intent = new Intent(getActivity(), NoticeDetailActivity.class);
        intent.putExtra("notice_title", title);
        intent.putExtra("notice_detail", detail);
        intent.putExtra("notice_date", date);
        intent.putExtra("notice_id", id);
        startActivityForResult(intent, 101);

    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    AnalyticsApplication analyticsApplication;
    Tracker tracker;

    /**
     * The deadline goes through the static HomeActivity.examDeadline, and the exam id through the
     * "online_exam_detail_id" preference instead of intent extras. Both are written before the
     * activity starts so the detail screen can read them, and an analytics event labelled with the
     * school id is sent first.
     */
    @Override
    public void showOnlineExam(HomeworkInfo homeworkInfo, Date deadline) {

        HomeActivity.examDeadline = deadline;

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Student Online Exam")
                .setAction("View")
                .setLabel(schoolId)
                .build()
        );

        Intent intent = new Intent(getContext(), OnlineExamDetailActivity.class);
        appPreferences.putInt("online_exam_detail_id",homeworkInfo.getId());

        startActivityForResult(intent, 1122);

    }

    /**
     * Opens the slide's link only when the URL is longer than four characters: "a.com" opens a web
     * view, while null or "http" does nothing.
     */
    @Override
    public void showSlider(EventSlider eventSlider) {


        if (!(eventSlider.getUrl() == null) && eventSlider.getUrl().length() > 4) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("url", eventSlider.getUrl());
            startActivity(intent);
        }
    }


    /**
     * The pager shows at most the first three notices; with five items, only indexes 0, 1 and 2
     * are handed to the adapter. The first two are also saved to preferences for the fixed cards,
     * and updateNoticeViews then redraws those cards from the values just written.
     */
    @Override
    public void showNotices(List<NoticeItem> noticeItems) {

        // The loading indicator is hidden whether or not any notices came back.
        ivLoadingNotices.setVisibility(View.GONE);

        if (noticeItems != null && noticeItems.size() > 0) {
            if (noticeItems.size() <= 3) {

                clEmpty.setVisibility(View.GONE);

                noticesAdapter = new NoticesSliderAdapter(noticeItems, this,getContext());
                noticesSlider.setAdapter(noticesAdapter);

            } else {
                List<NoticeItem> mNoticeItems = new ArrayList<>();

                for (int i = 0; i <= 2; i++) {
                    mNoticeItems.add(noticeItems.get(i));

                }
                noticesAdapter = new NoticesSliderAdapter(mNoticeItems, this,getContext());
                noticesSlider.setAdapter(noticesAdapter);
            }


            // A new mediator links the tab strip to the pager each time, giving one tab per
            // adapter page.
            new com.google.android.material.tabs.TabLayoutMediator(tlNoticeSlider, noticesSlider, (tab, position) -> {
                setTabTitle(tab, position);
            }).attach();

        } else {
            clEmpty.setVisibility(View.VISIBLE);

        }

        // Stores the full list size, not the pager size; five notices give a count of 5, so both
        // cards are shown.
        appPreferences.putInt("noticeCount", noticeItems.size());

        try {
            // The unread list is parsed again here so that bold titles match the value stored by
            // showNoticeText.
            unreadNoticeIds = appPreferences.getString("unread_notice", "").split("::");
        } catch (Exception e) {
        }


        if (!(noticeItems.size() == 0)) {
            appPreferences.putString("title1", noticeItems.get(0).getTitle());
            appPreferences.putString("detail1", noticeItems.get(0).getDetail());
            appPreferences.putString("pDate1", noticeItems.get(0).getpDate());
            appPreferences.putInt("notice_id1", noticeItems.get(0).getId());
            if (noticeItems.size() > 1) {
                appPreferences.putString("title2", noticeItems.get(1).getTitle());
                appPreferences.putString("detail2", noticeItems.get(1).getDetail());
                appPreferences.putString("pDate2", noticeItems.get(1).getpDate());
                appPreferences.putInt("notice_id2", noticeItems.get(1).getId());
            } else {
                appPreferences.putString("title2", "");
                appPreferences.putString("detail2", "");
                appPreferences.putString("pDate2", "");
            }
        } else {
            appPreferences.putString("title1", "");
            appPreferences.putString("detail1", "");
            appPreferences.putString("pDate1", "");
        }


        updateNoticeViews();
    }

    /**
     * The full responses are kept in the static HomeActivity.onlineExams for other screens. The
     * list is replaced only when there is at least one exam; otherwise rvExam is left as it was.
     * clEmpty is set to INVISIBLE, so it keeps its layout space.
     */
    @Override
    public void showExams(List<HomeworkInfo> onlineExams,List<OnlineExamMainResponse> onlineExamMainResponse) {


        HomeActivity.onlineExams = onlineExamMainResponse;

        if (onlineExams != null && onlineExams.size() > 0) {

            rvExam.setVisibility(View.VISIBLE);
            clEmpty.setVisibility(View.INVISIBLE);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvExam.setLayoutManager(linearLayoutManager);

            OnlineExamAdapter onlineExamAdapter = new OnlineExamAdapter(onlineExams, this);
            rvExam.setAdapter(onlineExamAdapter);
            onlineExamAdapter.notifyDataSetChanged();


        }



        // Stops the spinner started by a pull-to-refresh, on every result, including an empty one.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }



    }


    /**
     * Parses the "yyyy-MM-dd HH:mm:ss" pattern in the device time zone. If parsing fails, past
     * stays at the current time, so the text describes the present. DateUtils produces abbreviated
     * text with a resolution of one second, such as "5 min. ago".
     */
    public String getRelativeTime(String pdate) {
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date past = new Date();
        try {

            past = simpleDate.parse(pdate);

        } catch (ParseException e) {

        }

        long time = past.getTime();
        CharSequence relative = DateUtils.getRelativeTimeSpanString(
                time, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE);
        return relative.toString();

    };




    /**
     * Sizes the slider card to the device width divided by 2.7; a 1080 px wide screen gives 400
     * px. A null or empty list gives one placeholder slide with no auto-scroll, and only a
     * non-empty list starts auto-scrolling.
     */
    public void showSliders(List<EventSlider> sliders) {

        double screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;



        double height = screenWidth / 2.7;
        clCardSlider.setMaxHeight((int) height);
        clCardSlider.setMinHeight((int) height);


        if (sliders == null) {
            List<EventSlider> eventSliders = new ArrayList<>();
            EventSlider slider = new EventSlider();
            // The placeholder slide only carries this literal as its image value; SliderAdapter
            // decides how to render it.
            slider.setImage("no responce");
            eventSliders.add(slider);
            eventSliderAdapter = new SliderAdapter(eventSliders, this, getContext());
            pv2Slider.setAdapter(eventSliderAdapter);
        } else if (sliders.size() >= 1) {
            eventSliderAdapter = new SliderAdapter(sliders, this, getContext());
            pv2Slider.setAdapter(eventSliderAdapter);
            // Auto-scroll is started only for real slides; the placeholder branches leave the
            // pager still.
            startSliderAutoScroll();

        } else {
            List<EventSlider> eventSliders = new ArrayList<>();
            EventSlider slider = new EventSlider();
            slider.setImage("no responce");
            eventSliders.add(slider);
            eventSliderAdapter = new SliderAdapter(eventSliders, this, getContext());
            pv2Slider.setAdapter(eventSliderAdapter);
        }
    }

    /**
     * Sends a public-notice analytics event labelled with the school id, then opens the full
     * notice list.
     */
    @OnClick(R.id.btMore)
    public void btMoreClicked() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Student Public Notice")
                .setAction("View")
                .setLabel(schoolId)
                .build()
        );

        openNoticeList();
    }

    /**
     * Marks notices as up to date and saves the new unread string first, then reloads local
     * notices, so the following showNotices parses the new unread ids.
     */
    @Override
    public void showNoticeText(String notice) {
        appPreferences.putBoolean("notice_upto_date", true);
        appPreferences.putString("unread_notice", notice);
        presenter.loadLocalNotices();
    }

    /**
     * Each tile resets its own badge flag before starting its activity; the badge disappears when
     * onResume runs updateNotificationBadges on return.
     */
    @OnClick(R.id.cvAccount)
    public void cvAccountClicked() {
        appPreferences.putInt("account_noti", 0);
        Intent intent = new Intent(getActivity(), AccountActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.cvAttendance)
    public void cvAttendanceClicked() {
        appPreferences.putInt("attend_noti", 0);
        Intent intent = new Intent(getActivity(), AttendanceActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.cvCalendar)
    public void cvCalendarClicked() {
        appPreferences.putInt("calender_noti", 0);
        Intent intent = new Intent(getActivity(), CalendarActivity.class);
        startActivity(intent);
    }

    /**
     * Unlike the other tiles, this one also sends a message analytics event after starting the
     * activity.
     */
    @OnClick(R.id.cvComplain)
    public void cvComplainClicked() {
        appPreferences.putInt("complain_noti", 0);
        Intent intent = new Intent(getActivity(), ComplainHomeActivity.class);
        startActivity(intent);
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Student Message")
                .setAction("View")
                .setLabel(schoolId)
                .build()
        );
    }

    @OnClick(R.id.cvContacts)
    public void cvContactsClicked() {
        appPreferences.putInt("contact_noti", 0);
        Intent intent = new Intent(getActivity(), ContactActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.cvExam)
    public void cvExamClicked() {
        appPreferences.putInt("exam_noti", 0);
        Intent intent = new Intent(getActivity(), ExamActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.cvHomeWork)
    public void cvHomeWorkClicked() {
        appPreferences.putInt("homework_noti", 0);
        Intent intent = new Intent(getActivity(), HomeworkActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.cvLeave)
    public void cvLeaveClicked() {
        appPreferences.putInt("leave_noti", 0);
        Intent intent = new Intent(getActivity(), LeaveActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.cvOnlineClass)
    public void cvOnlineClassClicked() {
        appPreferences.putInt("online_class_noti", 0);
        Intent intent = new Intent(getActivity(), OnlineClassHomeActivity.class);
        startActivity(intent);
    }


    /**
     * Maps 0 to Baisakh through 10 to Falgun; every other value, including 11 or a negative
     * number, gives Chaitra. For example, 3 gives Shrawan.
     */
    public String getNepaliMonthName(int month) {
        return getString(month == 0 ? R.string.Baisakh : (month == 1 ?
                R.string.Jestha : (month == 2 ? R.string.Ashar :
                        (month == 3 ? R.string.Shrawan :
                                (month == 4 ? R.string.Bhadra : (month == 5 ? R.string.Ashoj :
                                        (month == 6 ? R.string.Kartik : (month == 7 ? R.string.Mangsir :
                                                (month == 8 ? R.string.Poush : (month == 9 ? R.string.Magh :
                                                        (month == 10 ? R.string.Falgun : R.string.Chaitra)))))))))));


    }




    /**
     * Moves the slider one page every 8000 ms, starting after an initial 8000 ms. The modulo wraps
     * around the end: with 3 slides on index 2, (2 + 1) % 3 = 0 goes back to the first slide.
     */
    public void startSliderAutoScroll() {
        // Sliders that arrive after the view is gone start nothing: onDestroyView cancelled the
        // timer.
        if (getView() == null) return;

        TimerTask sliderTask = new TimerTask() {
            @Override
            public void run() {

                // TimerTask runs on the Timer's background thread, so the page change is posted to
                // the pager's UI thread.
                pv2Slider.post(new Runnable() {
                    @Override
                    public void run() {
                        pv2Slider.setCurrentItem(
                                (pv2Slider.getCurrentItem() + 1)
                                        % (eventSliderAdapter.getItemCount())
                        );
                    }
                });

            }
        };
        sliderTimer.schedule(sliderTask, 8000, 8000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer belongs to this view (made in onCreateView); its thread would otherwise keep
        // running, and posting to the old slider, after the view is gone.
        sliderTimer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The two fixed notice cards pass 1 or 2, which selects the preference keys that
     * openNoticeDetail reads.
     */
    @OnClick(R.id.cvNotice1)
    public void notice1Clicked() {
        openNoticeDetail(1);
    }

    @OnClick(R.id.cvNotice2)
    public void notice2Clicked() {
        openNoticeDetail(2);
    }

    /**
     * Two more ways into the notice list; unlike btMoreClicked, these send no analytics event.
     */
    @OnClick(R.id.tvNotices)
    public void tvNoticesClicked() {
        openNoticeList();
    }

    @OnClick(R.id.btMoreNotices)
    public void onViewClicked() {
        openNoticeList();
    }

}
