// Stand-in for the school's server: what the handler groups share (access checks, JSON shapes used in several places).
package schoolserver;

import java.net.URLEncoder;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import schoolserver.Http.Req;
import schoolserver.Store.FileRef;
import schoolserver.Store.Student;
import schoolserver.Store.Subject;
import schoolserver.Store.Teacher;

import static schoolserver.Http.obj;

abstract class Api {
    final Store store;

    Api(Store store) {
        this.store = store;
    }

    abstract void routes(SchoolServer server);

    /** The student named by the request, who must be a child of the logged-in parent; else 404. */
    Student student(Req req, String regNo) {
        if (regNo == null || regNo.isEmpty()) throw Http.error(422, "The regno field is required.");
        Student st = store.student(regNo);
        if (st == null || !st.school.equals(req.session.school) || !st.parent.equals(req.session.phone)) {
            throw Http.error(404, "No student " + regNo + " for this account");
        }
        return st;
    }

    /** Absolute address of a stored file of a school. */
    static String link(Req req, String school, String unique) {
        try {
            return req.base + SchoolServer.STORAGE + school + "/" + URLEncoder.encode(unique, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String linkOrEmpty(Req req, String school, String name) {
        return name == null || name.isEmpty() ? "" : link(req, school, name);
    }

    /** filenames, fileUniquenames and filelinks as the app reads them: comma-joined, same order. */
    static String[] fileFields(Req req, String school, List<FileRef> refs) {
        List<String> names = new ArrayList<>(), uniques = new ArrayList<>(), links = new ArrayList<>();
        for (FileRef r : refs) {
            names.add(r.name);
            uniques.add(r.unique);
            links.add(link(req, school, r.unique));
        }
        return new String[]{String.join(",", names), String.join(",", uniques), String.join(",", links)};
    }

    /** A student as login and getStudentDetails send it (StudentInfoResponse). */
    Map<String, Object> studentJson(Student st) {
        return obj("REGNO", st.regNo, "STNAME", st.name, "STCLASS", store.className(st.classId),
                "STCLASSID", st.classId, "STSECTION", st.sectionId == null ? "" : st.sectionId,
                "section", st.sectionId == null ? null : obj("CLASSNAME", store.sectionName(st.sectionId)),
                "STPPHOTO", st.photo == null ? "" : st.photo, "SCHOOLID", st.school, "STROLLNO", st.rollNo);
    }

    /** A subject as ClassSubject / ComplainSubject. */
    Map<String, Object> subjectJson(Subject s) {
        if (s == null) return null;
        return obj("SUBJECTID", s.id, "SUBJECTNAME", s.name, "CLASSID", s.classId, "CLASSNAME", store.className(s.classId),
                "SCHOOLID", s.school, "SUBJECTCRHOUR", s.creditHours, "SUBJECTSTATUS", 1,
                "FMTH", s.fullMarks, "PMTH", s.passMarks, "FMPR", "0", "PMPR", "0", "FMUT", "0", "PMUT", "0",
                "FMCAS", "0", "PMCAS", "0", "FMIA", "0", "PMIA", "0", "FMOT", "0", "PMOT", "0",
                "UAllOW", 0, "IALLOW", 0, "CASALLOW", 0, "PAllOW", 0, "OTALLOW", 0);
    }

    Map<String, Object> teacherJson(Req req, Teacher t) {
        if (t == null) return null;
        return obj("ID", t.id, "EMPID", t.empId, "EMPNAME", t.name, "SCHOOLID", t.school, "DESIGNATION", t.designation,
                "EMAIL", t.email, "MOBILENO", t.mobile, "EMPADDTESS", t.address, "GENDER", t.gender, "DEGID", "1",
                "PHOTOPATH", linkOrEmpty(req, t.school, t.photo), "STATUS", 1, "DOBNDATE", null, "DOBEDATE", null,
                "ENROLLNDATE", null, "ENROLLEDATE", null, "created_at", null, "updated_at", null);
    }

    static int intParam(Req req, String name) {
        try {
            return Integer.parseInt(req.need(name));
        } catch (NumberFormatException e) {
            throw Http.error(422, "The " + name + " must be a number.");
        }
    }
}
