// Stand-in for the school's server: messages to teachers and school, leave requests and online classes.
package schoolserver;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import schoolserver.Http.Req;
import schoolserver.Http.Resp;
import schoolserver.Store.Join;
import schoolserver.Store.Leave;
import schoolserver.Store.OnlineClass;
import schoolserver.Store.SchoolClass;
import schoolserver.Store.SchoolComplain;
import schoolserver.Store.Student;
import schoolserver.Store.Subject;
import schoolserver.Store.Teacher;
import schoolserver.Store.TeacherMessage;

import static schoolserver.Http.obj;

final class Messages extends Api {
    Messages(Store store) {
        super(store);
    }

    @Override
    void routes(SchoolServer s) {
        s.add("GET", "core:getClassTeacher", true, this::classTeachers);
        s.add("GET", "core:teacherComplain/chatListParent", true, this::recentMessages);
        s.add("GET", "core:teacherComplain/{regno}", true, this::teacherThread);
        s.add("POST", "core:teacherComplain", true, this::sendToTeacher);
        s.add("GET", "core:complain/studentComplain/{regno}", true, this::schoolThread);
        s.add("POST", "core:complain/storeStudentComplain", true, this::sendToSchool);
        s.add("POST", "core:leave", true, this::sendLeave);
        s.add("GET", "core:leave/studentLeave/{regno}", true, this::leaves);
        s.add("GET", "core:onlinemeetingByClassSection", true, this::onlineClasses);
        s.add("POST", "core:onlinemeetingJoin", true, this::joinOnlineClass);
    }

    // ---- teachers ----

    /** GET getClassTeacher?classid&sectionid: the class's subjects, each with its teacher. */
    private Resp classTeachers(Req req) {
        SchoolClass sc = store.schoolClass(req.session.school, req.need("classid"));
        List<Object> out = new ArrayList<>();
        int n = 0;
        for (Subject sub : store.subjects) {
            n++;
            if (sc == null || !sub.school.equals(sc.school) || !sub.classId.equals(sc.id)) continue;
            out.add(obj("id", n, "class_id", sc.id, "section_id", req.p("sectionid"), "subject_id", sub.id, "emp_id", sub.empId,
                    "schoolid", sub.school, "created_at", null, "updated_at", null, "class_subject", subjectJson(sub),
                    "teacher", teacherJson(req, store.teacher(sub.school, sub.empId))));
        }
        return Resp.ok(out);
    }

    private Map<String, Object> messageJson(Req req, TeacherMessage m) {
        Student st = store.student(m.regNo);
        Teacher t = store.teacher(st.school, m.empId);
        Subject sub = store.subject(m.subjectId);
        return obj("ID", m.id, "schoolid", st.school, "regno", m.regNo, "classid", m.classId, "subject_id", m.subjectId,
                "EMPID", m.empId, "EMPNAME", t == null ? "" : t.name, "PHOTOPATH", t == null ? "" : linkOrEmpty(req, t.school, t.photo),
                "SUBJECTNAME", sub == null ? "" : sub.name, "message", m.message, "reply_id", String.valueOf(m.replyId),
                "msg_creater", m.from, "status", "1", "created_at", m.at, "updated_at", m.at, "createdat", m.at,
                "STName", st.name, "STSECTION", store.sectionName(st.sectionId), "STCLASS", store.className(st.classId),
                "STPPHOTO", st.photo);
    }

    /** GET teacherComplain/chatListParent: messages of all the parent's children, newest first. */
    private Resp recentMessages(Req req) {
        List<TeacherMessage> list = new ArrayList<>();
        for (Student st : store.childrenOf(req.session.school, req.session.phone)) {
            for (TeacherMessage m : store.teacherMessages) if (m.regNo.equals(st.regNo)) list.add(m);
        }
        list.sort((a, b) -> b.at.compareTo(a.at));
        List<Object> out = new ArrayList<>();
        for (TeacherMessage m : list) out.add(messageJson(req, m));
        return Resp.ok(obj("result", "success", "message", out));
    }

    /** GET teacherComplain/{regno}?empid&classid&subid: one thread, oldest first, under "data". */
    private Resp teacherThread(Req req) {
        Student st = student(req, req.path("regno"));
        String emp = req.p("empid"), cls = req.p("classid"), sub = req.p("subid");
        List<TeacherMessage> list = new ArrayList<>();
        for (TeacherMessage m : store.teacherMessages) {
            if (!m.regNo.equals(st.regNo)) continue;
            if (emp != null && !emp.isEmpty() && !emp.equals(m.empId)) continue;
            if (cls != null && !cls.isEmpty() && !cls.equals(m.classId)) continue;
            if (sub != null && !sub.isEmpty() && !sub.equals(m.subjectId)) continue;
            list.add(m);
        }
        list.sort((a, b) -> a.at.compareTo(b.at));
        List<Object> out = new ArrayList<>();
        for (TeacherMessage m : list) out.add(messageJson(req, m));
        return Resp.ok(obj("data", out));
    }

    /** POST teacherComplain?emp_id&message&regno&reply_id&sub_id&class_id: a parent's message to a teacher. */
    private Resp sendToTeacher(Req req) {
        Student st = student(req, req.p("regno"));
        String empId = req.need("emp_id");
        String message = req.need("message");
        if (store.teacher(st.school, empId) == null) throw Http.error(404, "No teacher " + empId);
        String subId = req.p("sub_id");
        if (subId == null || subId.isEmpty()) {
            for (Subject s : store.subjects) if (s.classId.equals(st.classId) && s.empId.equals(empId)) subId = s.id;
        } else if (store.subject(subId) == null) {
            throw Http.error(422, "No subject " + subId);
        }
        TeacherMessage m = new TeacherMessage();
        m.id = store.newId();
        m.regNo = st.regNo;
        m.empId = empId;
        m.subjectId = subId;
        m.classId = req.p("class_id") == null || req.p("class_id").isEmpty() ? st.classId : req.p("class_id");
        m.from = "parent";
        m.message = message;
        m.replyId = req.p("reply_id") == null ? 0 : intParam(req, "reply_id");
        m.at = Store.now();
        store.teacherMessages.add(m);
        return Resp.done("Message sent");
    }

    // ---- school ----

    private Map<String, Object> complainJson(SchoolComplain c) {
        return obj("id", c.id, "regno", c.regNo, "message", c.message, "msg_creater", c.from, "created_at", c.at, "updated_at", c.at);
    }

    /** GET complain/studentComplain/{regno}: {"message": [thread with the school, oldest first]}. */
    private Resp schoolThread(Req req) {
        Student st = student(req, req.path("regno"));
        List<SchoolComplain> list = new ArrayList<>();
        for (SchoolComplain c : store.schoolComplains) if (c.regNo.equals(st.regNo)) list.add(c);
        list.sort((a, b) -> a.at.compareTo(b.at));
        List<Object> out = new ArrayList<>();
        for (SchoolComplain c : list) out.add(complainJson(c));
        return Resp.ok(obj("status", true, "message", out));
    }

    /** POST complain/storeStudentComplain?regno&message. */
    private Resp sendToSchool(Req req) {
        Student st = student(req, req.p("regno"));
        SchoolComplain c = new SchoolComplain();
        c.id = store.newId();
        c.regNo = st.regNo;
        c.from = "parent";
        c.message = req.need("message");
        c.at = Store.now();
        store.schoolComplains.add(c);
        return Resp.done("Sent to the school");
    }

    // ---- leave ----

    private Map<String, Object> leaveJson(Leave l) {
        return obj("id", l.id, "regno", l.regNo, "class", l.classId, "message", l.message, "approvalstatus", l.status,
                "created_at", l.at, "updated_at", l.at);
    }

    /** POST leave?regno&message&class: a new leave request, pending until the school answers. */
    private Resp sendLeave(Req req) {
        Student st = student(req, req.p("regno"));
        String message = req.need("message");
        String cls = req.p("class");
        if (cls != null && !cls.isEmpty() && !cls.equals(st.classId)) {
            throw Http.error(422, "The class does not match " + st.regNo + "'s class.");
        }
        Leave l = new Leave();
        l.id = store.newId();
        l.regNo = st.regNo;
        l.classId = st.classId;
        l.message = message;
        l.status = "pending";
        l.at = Store.now();
        store.leaves.add(l);
        return Resp.done("Leave request sent");
    }

    /** GET leave/studentLeave/{regno}: {"data": [leave requests, newest first]}. */
    private Resp leaves(Req req) {
        Student st = student(req, req.path("regno"));
        List<Leave> list = new ArrayList<>();
        for (Leave l : store.leaves) if (l.regNo.equals(st.regNo)) list.add(l);
        list.sort((a, b) -> b.at.compareTo(a.at));
        List<Object> out = new ArrayList<>();
        for (Leave l : list) out.add(leaveJson(l));
        return Resp.ok(obj("data", out));
    }

    // ---- online classes ----

    private static String status(OnlineClass c) {
        LocalDateTime start = Store.parse(c.start), now = LocalDateTime.now();
        if (now.isBefore(start)) return "scheduled";
        return now.isBefore(start.plusMinutes(c.minutes)) ? "ongoing" : "completed";
    }

    /** GET onlinemeetingByClassSection?classid&sectionid: {"data": [the class's online classes]}. */
    private Resp onlineClasses(Req req) {
        SchoolClass sc = store.schoolClass(req.session.school, req.need("classid"));
        String section = req.p("sectionid");
        List<OnlineClass> list = new ArrayList<>();
        for (OnlineClass c : store.onlineClasses) {
            if (sc == null || !c.school.equals(sc.school) || !c.classId.equals(sc.id)) continue;
            if (c.sectionId != null && section != null && !section.isEmpty() && !c.sectionId.equals(section)) continue;
            list.add(c);
        }
        list.sort((a, b) -> a.start.compareTo(b.start));
        List<Object> out = new ArrayList<>();
        for (OnlineClass c : list) {
            Subject sub = store.subject(c.subjectId);
            Teacher t = store.teacher(c.school, c.empId);
            out.add(obj("id", c.id, "classid", c.classId, "sectionid", c.sectionId, "subjectid", c.subjectId,
                    "classDetails", obj("CLASSNAME", sc.name),
                    "sectionDetails", c.sectionId == null ? null : obj("CLASSNAME", store.sectionName(c.sectionId)),
                    "subjectDetails", obj("CLASSID", c.classId, "SCHOOLID", c.school, "SUBJECTID", c.subjectId,
                            "SUBJECTNAME", sub == null ? "" : sub.name),
                    "teacherDetails", t == null ? null : obj("EMPID", t.empId, "EMPNAME", t.name, "SCHOOLID", t.school),
                    "schedule_datetime", c.start, "status", status(c), "topics", c.topics,
                    "resource_requirement", c.requirement, "gm_link", c.gmLink, "gm_token", c.gmToken,
                    "zoom_link", c.zoomLink, "zoom_password", c.zoomPassword, "created_at", c.start));
        }
        return Resp.ok(obj("data", out));
    }

    /** POST onlinemeetingJoin?regno&meetingid: records that the student joined an ongoing class. */
    private Resp joinOnlineClass(Req req) {
        Student st = student(req, req.p("regno"));
        int id = intParam(req, "meetingid");
        OnlineClass c = null;
        for (OnlineClass x : store.onlineClasses) if (x.id == id && x.school.equals(st.school)) c = x;
        if (c == null) throw Http.error(404, "No online class " + id);
        if (!c.classId.equals(st.classId) || (c.sectionId != null && !c.sectionId.equals(st.sectionId))) {
            throw Http.error(422, "This class is not for " + st.regNo);
        }
        if (!status(c).equals("ongoing")) throw Http.error(422, "The class is " + status(c) + ", not ongoing");
        for (Join j : store.joins) {
            if (j.meetingId == id && j.regNo.equals(st.regNo)) return Resp.done("Already joined");
        }
        Join j = new Join();
        j.meetingId = id;
        j.regNo = st.regNo;
        store.joins.add(j);
        return Resp.done("Attendance recorded");
    }
}
