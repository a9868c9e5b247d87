// Stand-in for the school's server: homework with replies, exam routine and results, online exams and answers.
package schoolserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import schoolserver.Http.Req;
import schoolserver.Http.Resp;
import schoolserver.Store.ExamReply;
import schoolserver.Store.ExamSubject;
import schoolserver.Store.FileRef;
import schoolserver.Store.Homework;
import schoolserver.Store.HomeworkReply;
import schoolserver.Store.Mark;
import schoolserver.Store.OnlineExam;
import schoolserver.Store.Result;
import schoolserver.Store.Routine;
import schoolserver.Store.SchoolClass;
import schoolserver.Store.Student;

import static schoolserver.Http.obj;

final class Study extends Api {
    Study(Store store) {
        super(store);
    }

    @Override
    void routes(SchoolServer s) {
        s.add("GET", "core:StudentShowHomeworksWithReplies/{regno}", true, this::homeworkList);
        s.add("GET", "core:v2.1/StudentShowHomeworksWithReplies/{regno}", true, this::homeworkList);
        s.add("GET", "core:ForStudentHomework", true, this::classHomework);
        s.add("GET", "core:homeworkStudentConversion", true, this::conversation);
        s.add("POST", "core:homeworkReply", true, this::homeworkReply);
        s.add("GET", "core:resultRoutine", true, this::resultRoutine);
        s.add("GET", "core:ForStudentOnlineexam", true, this::onlineExams);
        s.add("POST", "core:ExamReply", true, this::examReply);
    }

    // ---- homework ----

    private static boolean isFor(Homework h, Student st) {
        return h.school.equals(st.school) && h.classId.equals(st.classId) && (h.sectionId == null || h.sectionId.equals(st.sectionId));
    }

    private List<HomeworkReply> replies(int homeworkId, String regNo) {
        List<HomeworkReply> out = new ArrayList<>();
        for (HomeworkReply r : store.homeworkReplies) if (r.homeworkId == homeworkId && r.regNo.equals(regNo)) out.add(r);
        out.sort((a, b) -> a.at.compareTo(b.at));
        return out;
    }

    private Map<String, Object> homeworkJson(Req req, Homework h, String regNo) {
        List<HomeworkReply> replies = regNo == null ? new ArrayList<HomeworkReply>() : replies(h.id, regNo);
        List<Object> replyJson = new ArrayList<>();
        for (HomeworkReply r : replies) {
            String[] f = fileFields(req, h.school, r.refs);
            replyJson.add(obj("id", r.id, "homework_id", r.homeworkId, "schoolid", h.school, "regno", r.regNo,
                    "comments", r.comments, "filelinks", f[2], "fileUniquenames", f[1], "filenames", f[0],
                    "teacher_id", r.empId, "reply_from", r.from, "homework_status", r.status,
                    "updated_at", r.at, "created_at", r.at));
        }
        String[] f = fileFields(req, h.school, h.refs);
        return obj("id", h.id, "CLASSID", h.classId, "section_id", h.sectionId, "SUBJECTID", h.subjectId, "schoolid", h.school,
                "title", h.title, "CONTENT", h.content, "submission_date", h.due,
                "filelinks", f[2], "fileUniquenames", f[1], "filenames", f[0], "teacher_id", h.empId,
                "updated_at", h.created, "created_at", h.created,
                "homework_status", replies.isEmpty() ? "pending" : replies.get(replies.size() - 1).status,
                "replies", replyJson, "class_subject", subjectJson(store.subject(h.subjectId)));
    }

    private static String bound(String value, String time) {
        if (value == null || value.isEmpty()) return null;
        if (value.matches("\\d{4}-\\d{2}-\\d{2}")) return value + " " + time;
        if (value.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) return value;
        throw Http.error(422, "Dates must be yyyy-MM-dd or yyyy-MM-dd HH:mm:ss: " + value);
    }

    /** GET [v2.1/]StudentShowHomeworksWithReplies/{regno}[?start_date&end_date]: newest first. */
    private Resp homeworkList(Req req) {
        Student st = student(req, req.path("regno"));
        String from = bound(req.p("start_date"), "00:00:00");
        String to = bound(req.p("end_date"), "23:59:59");
        List<Homework> list = new ArrayList<>();
        for (Homework h : store.homework) {
            if (!isFor(h, st)) continue;
            if (from != null && h.created.compareTo(from) < 0) continue;
            if (to != null && h.created.compareTo(to) > 0) continue;
            list.add(h);
        }
        list.sort((a, b) -> b.created.compareTo(a.created));
        List<Object> out = new ArrayList<>();
        for (Homework h : list) out.add(homeworkJson(req, h, st.regNo));
        return Resp.ok(out);
    }

    /** GET ForStudentHomework?classid&sectionid: the class's latest homework, as one object. */
    private Resp classHomework(Req req) {
        String classId = req.need("classid");
        String sectionId = req.p("sectionid");
        Homework latest = null;
        for (Homework h : store.homework) {
            if (!h.school.equals(req.session.school) || !h.classId.equals(classId)) continue;
            if (h.sectionId != null && sectionId != null && !sectionId.isEmpty() && !h.sectionId.equals(sectionId)) continue;
            if (latest == null || h.created.compareTo(latest.created) > 0) latest = h;
        }
        if (latest == null) throw Http.error(404, "No homework for this class");
        return Resp.ok(homeworkJson(req, latest, null));
    }

    private Homework homeworkFor(Student st, int id) {
        for (Homework h : store.homework) {
            if (h.id == id) {
                if (!isFor(h, st)) throw Http.error(422, "Homework " + id + " is not set for " + st.regNo);
                return h;
            }
        }
        throw Http.error(404, "No homework " + id);
    }

    /** GET homeworkStudentConversion?homework_id&regno: {"data": [replies, oldest first]}. */
    private Resp conversation(Req req) {
        Student st = student(req, req.p("regno"));
        Homework h = homeworkFor(st, intParam(req, "homework_id"));
        List<Object> data = new ArrayList<>();
        for (HomeworkReply r : replies(h.id, st.regNo)) {
            String[] f = fileFields(req, h.school, r.refs);
            data.add(obj("regno", r.regNo, "comments", r.comments, "fielinks", f[2], "filelinks", f[2],
                    "fileUniquenames", f[1], "filenames", f[0], "teacher_id", r.empId, "reply_from", r.from,
                    "created_at", r.at, "status", r.status));
        }
        return Resp.ok(obj("data", data));
    }

    private List<FileRef> saveUploads(Req req, String school) {
        List<FileRef> refs = new ArrayList<>();
        for (Http.Upload u : req.uploads) refs.add(store.putFile(school, u.fileName, u.contentType, u.data));
        return refs;
    }

    /** POST homeworkReply?homework_id&regno&status&comments with file[] parts. */
    private Resp homeworkReply(Req req) {
        Student st = student(req, req.p("regno"));
        Homework h = homeworkFor(st, intParam(req, "homework_id"));
        String comments = req.p("comments") == null ? "" : req.p("comments");
        if (comments.isEmpty() && req.uploads.isEmpty()) throw Http.error(422, "Write an answer or attach a file.");
        HomeworkReply r = new HomeworkReply();
        r.id = store.newId();
        r.homeworkId = h.id;
        r.regNo = st.regNo;
        r.from = "student";
        r.comments = comments;
        r.status = req.p("status") == null || req.p("status").isEmpty() ? "completed" : req.p("status");
        r.at = Store.now();
        r.refs = saveUploads(req, st.school);
        store.homeworkReplies.add(r);
        return Resp.done("Homework submitted");
    }

    // ---- exams ----

    /** GET resultRoutine?regno&class: the class's exam routine and the student's results. */
    private Resp resultRoutine(Req req) {
        Student st = student(req, req.p("regno"));
        String cls = req.p("class");
        SchoolClass sc = store.schoolClass(st.school, cls == null || cls.isEmpty() ? st.classId : cls);
        Map<String, Object> routine = null;
        for (Routine r : store.routines) {
            if (sc == null || !r.school.equals(st.school) || !r.classId.equals(sc.id) || r.subjects.isEmpty()) continue;
            List<ExamSubject> subjects = new ArrayList<>(r.subjects);
            subjects.sort((a, b) -> a.date.compareTo(b.date));
            String year = String.valueOf(store.bs(subjects.get(0).date)[0]);
            List<Object> subs = new ArrayList<>();
            for (ExamSubject e : subjects) {
                subs.add(obj("FISCALYEAR", year, "EXAMNAME", r.terminal, "SUBJECTNAME", e.subject,
                        "NDATE", store.bsText(e.date), "EDATE", e.date.substring(0, 10), "STIME", e.time));
            }
            routine = obj("Year", year, "terminal", r.terminal, "subjects", subs);
        }
        List<Object> results = new ArrayList<>();
        for (Result r : store.results) {
            if (!r.regNo.equals(st.regNo)) continue;
            List<Object> marks = new ArrayList<>();
            for (Mark m : r.marks) {
                marks.add(obj("SCHOOLID", st.school, "REGNO", st.regNo, "STDEXAMID", r.examId, "SUBNAME", m.subject,
                        "STOM", m.om, "STGRADE", m.grade));
            }
            int year = store.bs(r.date)[0];
            results.add(obj("ID", r.id, "REGNO", st.regNo, "SCHOOLID", st.school, "STATT", presentDays(st.regNo),
                    "STCLASS", store.className(st.classId), "STCLASSID", st.classId, "STEXAMFLG", 1, "STGPA", r.gpa,
                    "STPERCENTAGE", r.percentage, "STREMAKRS", r.remarks, "STRESULT", r.result, "STROLLNO", st.rollNo,
                    "STDDIVGRADE", r.division, "STDEXAM", r.exam, "STDEXAMID", r.examId, "STDNAME", st.name,
                    "STDRANK", r.rank, "STDTOTALOM", r.total, "YEARID", year, "marks", marks,
                    "section", obj("CLASSNAME", store.sectionName(st.sectionId)), "EXAMYEAR", String.valueOf(year),
                    "created_at", r.date, "updated_at", r.date));
        }
        return Resp.ok(obj("routine", routine, "result", results));
    }

    private String presentDays(String regNo) {
        int n = 0;
        for (String status : store.attendanceByRegNo.get(regNo).values()) if (status.equals("present")) n++;
        return String.valueOf(n);
    }

    /** GET ForStudentOnlineexam?classid: the class's online exams of today. */
    private Resp onlineExams(Req req) {
        SchoolClass sc = store.schoolClass(req.session.school, req.need("classid"));
        String today = LocalDate.now().format(Store.DAY);
        List<OnlineExam> list = new ArrayList<>();
        for (OnlineExam e : store.onlineExams) {
            if (sc != null && e.school.equals(sc.school) && e.classId.equals(sc.id) && e.start.startsWith(today)) list.add(e);
        }
        list.sort((a, b) -> a.start.compareTo(b.start));
        List<Object> out = new ArrayList<>();
        for (OnlineExam e : list) {
            String[] f = fileFields(req, e.school, e.refs);
            out.add(obj("id", e.id, "schoolid", e.school, "classid", e.classId, "subjectid", e.subjectId, "teacherid", e.empId,
                    "content", e.content, "duration", e.duration, "filenames", f[0], "fileUniquenames", f[1], "filelinks", f[2],
                    "created_at", e.start, "updated_at", e.start, "class_details", obj("CLASSNAME", sc.name),
                    "class_subject", subjectJson(store.subject(e.subjectId))));
        }
        return Resp.ok(out);
    }

    /** POST ExamReply?exam_id&regno&comments with file[] parts. */
    private Resp examReply(Req req) {
        Student st = student(req, req.p("regno"));
        int examId = intParam(req, "exam_id");
        OnlineExam exam = null;
        for (OnlineExam e : store.onlineExams) if (e.id == examId && e.school.equals(st.school)) exam = e;
        if (exam == null) throw Http.error(404, "No online exam " + examId);
        if (!exam.classId.equals(st.classId)) throw Http.error(422, "This exam is not for " + st.regNo + "'s class.");
        for (ExamReply e : store.examReplies) if (e.examId == examId && e.regNo.equals(st.regNo)) throw Http.error(422, "Online Exam Reply already submitted");
        String comments = req.p("comments") == null ? "" : req.p("comments");
        if (comments.isEmpty() && req.uploads.isEmpty()) throw Http.error(422, "Write an answer or attach a file.");
        ExamReply r = new ExamReply();
        r.examId = examId;
        r.regNo = st.regNo;
        store.examReplies.add(r);
        return Resp.done("Answer submitted");
    }
}
