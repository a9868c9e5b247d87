// Stand-in for the school's server: login, one-time codes, parent password and admission enquiries.
package schoolserver;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import schoolserver.Http.Req;
import schoolserver.Http.Resp;
import schoolserver.Store.Contact;
import schoolserver.Store.Otp;
import schoolserver.Store.Parent;
import schoolserver.Store.Session;
import schoolserver.Store.Student;

import static schoolserver.Http.obj;

final class Onboarding extends Api {
    Onboarding(Store store) {
        super(store);
    }

    @Override
    void routes(SchoolServer s) {
        s.add("POST", "core:auth/login", false, this::login);
        s.add("POST", "core:makeParentUser", false, this::makeParentUser);
        s.add("POST", "core:studentRegistration", false, this::studentRegistration);
        s.add("POST", "auth:generateOTP", false, this::generateOtp);
        s.add("POST", "auth:verifyOTP", false, this::verifyOtp);
    }

    private Parent knownParent(String school, String phone) {
        if (store.school(school) == null) throw Http.error(404, "Unknown school " + school);
        Parent p = store.parent(school, phone);
        if (p == null) throw Http.error(404, "This number is not registered with the school");
        return p;
    }

    /** POST auth/login (a form): token, the parent's students, the school's contacts and public notices. */
    private Resp login(Req req) {
        String school = req.need("schoolid");
        String phone = req.need("parent_numb");
        if (store.school(school) == null) throw Http.error(404, "Unknown school " + school);
        String password = req.need("password");
        Parent p = store.parent(school, phone);
        if (p == null || p.password == null || !p.password.equals(password)) {
            throw Http.error(401, p != null && p.password == null
                    ? "No password is set for this number yet; verify the number first"
                    : "Invalid phone number or password");
        }
        List<Student> children = store.childrenOf(school, phone);
        if (children.isEmpty()) throw Http.error(404, "No student is linked to this number");
        Session session = new Session();
        session.token = store.randomToken();
        session.school = school;
        session.phone = phone;
        store.sessions.put(session.token, session);

        List<Object> students = new ArrayList<>();
        for (Student st : children) students.add(studentJson(st));
        List<Object> contacts = new ArrayList<>();
        for (Contact c : store.contacts) if (c.school.equals(school)) contacts.add(obj("name", c.name, "contacts", c.contacts));
        return Resp.ok(obj("status", true, "message", "Login successful", "token", session.token, "token_type", "bearer",
                "parent", obj("name", p.name, "parent_numb", p.phone), "students", students, "contacts", contacts,
                "notices", Home.noticesJson(store, school, "3")));
    }

    /** POST generateOTP: a new code for a known parent number, "sent" by printing it. */
    private Resp generateOtp(Req req) {
        String school = req.need("schoolid");
        String phone = req.need("contactNum");
        knownParent(school, phone);
        Otp otp = new Otp();
        otp.code = store.randomDigits(4 + store.random.nextInt(3));
        otp.expires = LocalDateTime.now().plusMinutes(10);
        store.otps.put(school + "|" + phone, otp);
        store.lastOtpByPhone.put(phone, otp.code);
        System.out.println("SMS to " + phone + " (school " + school + "): your verification code is " + otp.code);
        return Resp.done("A verification code was sent to " + phone);
    }

    /** POST verifyOTP: 200 with status true for the right code, 422 for a wrong or expired one. */
    private Resp verifyOtp(Req req) {
        String school = req.need("schoolid");
        String phone = req.need("contactNum");
        String code = req.need("otp");
        knownParent(school, phone);
        Otp otp = store.otps.get(school + "|" + phone);
        if (otp == null) throw Http.error(422, "No verification code was sent to this number");
        if (otp.expires.isBefore(LocalDateTime.now())) {
            store.otps.remove(school + "|" + phone);
            throw Http.error(422, "The verification code has expired");
        }
        if (!otp.code.equals(code)) throw Http.error(422, "The verification code is wrong");
        store.otps.remove(school + "|" + phone);
        return Resp.done("Phone number verified");
    }

    /** POST makeParentUser: sets the password when password and con_password agree. */
    private Resp makeParentUser(Req req) {
        String school = req.need("schoolid");
        String phone = req.need("parent_numb");
        String password = req.need("password");
        String confirmation = req.need("con_password");
        Parent p = knownParent(school, phone);
        if (!password.equals(confirmation)) throw Http.error(422, "The password confirmation does not match.");
        if (password.length() < 4) throw Http.error(422, "The password must be at least 4 characters.");
        p.password = password;
        return Resp.done("Password set; you can log in now");
    }

    /** POST studentRegistration: keeps the admission enquiry. */
    private Resp studentRegistration(Req req) {
        String school = req.need("schoolid");
        if (store.school(school) == null) throw Http.error(404, "Unknown school " + school);
        req.need("name");
        Map<String, String> enquiry = new LinkedHashMap<>();
        enquiry.put("id", String.valueOf(store.newId()));
        for (String k : new String[]{"name", "class", "gender", "dob", "contact_no", "father_name", "address", "prev_school", "schoolid"}) {
            enquiry.put(k, req.p(k) == null ? "" : req.p(k));
        }
        enquiry.put("created_at", Store.now());
        store.enquiries.add(enquiry);
        return Resp.done("Admission enquiry received");
    }
}
