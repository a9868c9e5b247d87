/*
 * Runs the login screen's two network calls through one CDSService that is created on first use.
 * The slider request ends in either showEventSliders or showEmptyState. The login request's raw
 * body is parsed by hand with org.json. text and array accept several alternative key names for
 * each field. handleLoginBody decides success from the token and the student list, and only then
 * writes students, contacts, notices and the token, skipping students and contacts the store
 * already holds. The view hears the outcome after every write, so a reaction to
 * showLoginResult(true, ...) finds the data stored.
 */
package com.obnonia.shikshya.ui.NewUserManagementSystem.LoginActivity;

import android.util.Log;

import com.obnonia.shikshya.data.SchoolDataAccess;
import com.obnonia.shikshya.model.StudentInfo;
import com.obnonia.shikshya.model.itemModels.ContactsItem;
import com.obnonia.shikshya.model.itemModels.NoticeItem;
import com.obnonia.shikshya.model.slider.EventSlider;
import com.obnonia.shikshya.remote.CDSService;
import com.obnonia.shikshya.remote.ServiceFactory;
import com.obnonia.shikshya.utility.preferences.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the login screen's event slider and logs a parent in. A successful login stores the
 * students, contacts and notices of the response and the session token, then tells the view.
 */
public class LoginPresenter {

    private static final String TAG = LoginPresenter.class.getSimpleName();

    private final LoginView view;
    private final SchoolDataAccess store;
    private final AppPreferences prefs;
    /**
     * Null until getService first runs, which is why it is not final like the other fields.
     */
    private CDSService cdsService;

    public LoginPresenter(LoginView view, SchoolDataAccess store, AppPreferences prefs) {
        this.view = view;
        this.store = store;
        this.prefs = prefs;
    }

    private CDSService getService() {
        // Created on first use and shared by the slider and the login call.
        if (cdsService == null) {
            cdsService = ServiceFactory.createCoreService();
        }
        return cdsService;
    }

    /**
     * GET shikshyanotice?schoolid=. An empty list or any failure shows the empty state.
     */
    public void loadEventSliders(String schoolId) {
        // enqueue returns at once, and exactly one of the two callbacks later tells the view what
        // to show.
        getService().getShikshyaNotice(schoolId).enqueue(new Callback<List<EventSlider>>() {
            @Override
            public void onResponse(Call<List<EventSlider>> call, Response<List<EventSlider>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    view.showEventSliders(response.body());
                } else {
                    view.showEmptyState();
                }
            }

            @Override
            public void onFailure(Call<List<EventSlider>> call, Throwable t) {
                t.printStackTrace();
                view.showEmptyState();
            }
        });
    }

    /**
     * POST auth/login, its fields in a form body. parent_numb carries the phone number and
     * parentMobile is the "true" flag that RegisterPresenter also sends to the auth service.
     */
    public void login(String schoolId, final String phoneNumber, String password, String fcmId, String deviceId) {
        getService().getLogin(schoolId, phoneNumber, "true", password, fcmId, deviceId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Progress is hidden before any branch, so every outcome clears it,
                        // including a body that fails to parse.
                        view.hideProgress();
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                // string() consumes the body, so it is read once here; phoneNumber
                                // is passed on only for showStudentDetails.
                                handleLoginBody(response.body().string(), phoneNumber);
                            } catch (Exception e) {
                                // An unreadable body or a failed write counts as a failed login.
                                Log.e(TAG, "Could not read the login response", e);
                                view.showLoginResult(false, null);
                            }
                        } else {
                            Log.v(TAG, "Login returned " + response.code());
                            // A non-2xx reply passes the server's own message when the error body
                            // has one, otherwise null.
                            view.showLoginResult(false, readMessage(response.errorBody()));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        view.hideProgress();
                        // A call that got no HTTP reply at all ends in showError rather than
                        // showLoginResult, so the view can tell a network problem from a refusal.
                        view.showError();
                    }
                });
    }

    /**
     * Throws JSONException when the body is not a JSON object, and login turns that into a failed
     * result. Example: {"access_token":"abc","data":[{"REGNO":"7"}]} succeeds, because text falls
     * back from "token" to "access_token" and array falls back from "students" to "data".
     */
    private void handleLoginBody(String body, String phoneNumber) throws JSONException {
        JSONObject json = new JSONObject(body);
        String message = text(json, "message", "msg", "error");
        String token = text(json, "token", "access_token");
        JSONArray studentsArray = array(json, "students", "data");

        List<StudentInfo> students = new ArrayList<>();
        if (studentsArray != null) {
            for (int i = 0; i < studentsArray.length(); i++) {
                // optJSONObject returns null for entries that are not objects, so those entries
                // are skipped instead of failing the whole login.
                JSONObject object = studentsArray.optJSONObject(i);
                if (object != null) {
                    students.add(parseStudent(object));
                }
            }
        }

        // A 200 without a token or without any student is a refused login: the body then only
        // carries the server's explanation.
        if (token.isEmpty() || students.isEmpty()) {
            view.showLoginResult(false, message);
            return;
        }

        List<ContactsItem> contacts = new ArrayList<>();
        JSONArray contactsArray = array(json, "contacts", "contact");
        if (contactsArray != null) {
            for (int i = 0; i < contactsArray.length(); i++) {
                JSONObject object = contactsArray.optJSONObject(i);
                if (object != null) {
                    // A missing name or number becomes "" through text, never null, which matters
                    // for the keys built in saveContacts.
                    contacts.add(new ContactsItem(text(object, "name"), text(object, "contacts", "contact")));
                }
            }
        }

        List<NoticeItem> notices = new ArrayList<>();
        JSONArray noticesArray = array(json, "notices", "notice");
        if (noticesArray != null) {
            for (int i = 0; i < noticesArray.length(); i++) {
                JSONObject object = noticesArray.optJSONObject(i);
                // Notices without an id are dropped; optInt yields 0 for an id that cannot be read
                // as a number and converts a numeric string such as "12" to 12.
                if (object != null && object.has("id")) {
                    NoticeItem notice = new NoticeItem();
                    notice.setId(object.optInt("id"));
                    notice.setTitle(text(object, "title"));
                    notice.setDetail(text(object, "content", "detail"));
                    notice.setpDate(text(object, "date", "pDate"));
                    notices.add(notice);
                }
            }
        }

        // Nothing is written until all three lists have parsed, so a malformed contact or notice
        // section stores nothing. Notices go to the store unfiltered, without the filtering that
        // students and contacts get.
        saveStudents(students);
        saveContacts(contacts);
        store.saveNotices(notices);
        prefs.putString("token", token);

        view.showNotices(notices);
        // The check above guarantees at least one student, so get(0) cannot fail here; only that
        // first student is shown.
        view.showStudentDetails(students.get(0), phoneNumber);
        // message may be "" rather than null on success, because text never returns null.
        view.showLoginResult(true, message);
    }

    /**
     * Same keys as GET getStudentDetails (StudentInfoResponse): STSECTION is the section id and the
     * section name is section.CLASSNAME.
     */
    private StudentInfo parseStudent(JSONObject object) {
        StudentInfo student = new StudentInfo();
        student.setRegNo(text(object, "REGNO"));
        student.setStName(text(object, "STNAME"));
        student.setStClass(text(object, "STCLASS"));
        student.setStClassId(text(object, "STCLASSID"));
        student.setStSectionId(text(object, "STSECTION"));
        JSONObject section = object.optJSONObject("section");
        // A nested section object wins; without one, CLASSNAME or else SECTIONNAME is read from
        // the student object itself.
        student.setStSectionName(section != null ? text(section, "CLASSNAME") : text(object, "CLASSNAME", "SECTIONNAME"));
        student.setStPhoto(text(object, "STPPHOTO"));
        student.setStSchool(text(object, "SCHOOLID"));
        return student;
    }

    /**
     * Adds only students whose regNo is not stored yet, so a repeated login adds no duplicates.
     */
    private void saveStudents(List<StudentInfo> students) {
        // Plain list lookups, so the cost grows with stored × received students.
        List<String> storedRegNos = new ArrayList<>();
        for (StudentInfo stored : store.getStudents()) {
            storedRegNos.add(stored.getRegNo());
        }
        List<StudentInfo> newStudents = new ArrayList<>();
        for (StudentInfo student : students) {
            if (!storedRegNos.contains(student.getRegNo())) {
                newStudents.add(student);
                // Each regNo is added as soon as it is accepted, so a regNo repeated inside the
                // same response is also kept out.
                storedRegNos.add(student.getRegNo());
            }
        }
        // The store is not called at all when nothing is new.
        if (!newStudents.isEmpty()) {
            store.saveStudents(newStudents);
        }
    }

    /**
     * Adds only contacts that are not stored yet (same name and number).
     */
    private void saveContacts(List<ContactsItem> contacts) {
        List<String> storedKeys = new ArrayList<>();
        for (ContactsItem stored : store.getContacts()) {
            // Name and number are joined with a newline into one key, e.g. "Office" and "01-555"
            // give "Office\n01-555", so two contacts match only when both parts are equal.
            storedKeys.add(stored.getName() + "\n" + stored.getContacts());
        }
        List<ContactsItem> newContacts = new ArrayList<>();
        for (ContactsItem contact : contacts) {
            String key = contact.getName() + "\n" + contact.getContacts();
            if (!storedKeys.contains(key)) {
                newContacts.add(contact);
                storedKeys.add(key);
            }
        }
        if (!newContacts.isEmpty()) {
            store.saveContacts(newContacts);
        }
    }

    /**
     * The "message" of an error body, or null when there is none or it is not JSON.
     */
    private static String readMessage(ResponseBody errorBody) {
        if (errorBody == null) {
            return null;
        }
        try {
            // Catches both an unreadable body and one that is not JSON, and returns null for
            // either.
            String message = text(new JSONObject(errorBody.string()), "message", "msg", "error");
            // An empty message is turned into null, so the view receives a single "no message"
            // value.
            return message.isEmpty() ? null : message;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The first of the keys that holds a non-null value, as text; "" when none does.
     */
    private static String text(JSONObject object, String... keys) {
        for (String key : keys) {
            // has together with isNull skips both absent keys and explicit JSON null. A key
            // holding "" still wins and ends the search with "". Numbers come back as text, e.g. 5
            // gives "5".
            if (object.has(key) && !object.isNull(key)) {
                return object.optString(key, "");
            }
        }
        return "";
    }

    /**
     * Returns the first key whose value is a JSONArray, passing over keys that hold anything else;
     * null means none of the keys held an array.
     */
    private static JSONArray array(JSONObject object, String... keys) {
        for (String key : keys) {
            JSONArray array = object.optJSONArray(key);
            if (array != null) {
                return array;
            }
        }
        return null;
    }
}
