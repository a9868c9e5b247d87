// Stand-in for the school's server: school list, slider, notices and student details.
package schoolserver;

import java.util.ArrayList;
import java.util.List;

import schoolserver.Http.Req;
import schoolserver.Http.Resp;
import schoolserver.Store.Notice;
import schoolserver.Store.School;
import schoolserver.Store.Slider;

import static schoolserver.Http.obj;

final class Home extends Api {
    Home(Store store) {
        super(store);
    }

    @Override
    void routes(SchoolServer s) {
        s.add("GET", "core:school", false, this::schools);
        s.add("GET", "core:shikshyanotice", false, this::sliders);
        s.add("GET", "core:publicNotice", true, this::publicNotices);
        s.add("GET", "core:getStudentDetails", true, this::studentDetails);
    }

    /** GET school: {"data": [{SCHOOLID, SCHOOLNAME, ADDRESS, LOGO}]}. */
    private Resp schools(Req req) {
        List<Object> data = new ArrayList<>();
        for (School sc : store.schools) {
            data.add(obj("SCHOOLID", sc.id, "SCHOOLNAME", sc.name, "ADDRESS", sc.address, "LOGO", linkOrEmpty(req, sc.id, sc.logo)));
        }
        return Resp.ok(obj("data", data));
    }

    /** GET shikshyanotice?schoolid: the school's slider items [{image, url}]. */
    private Resp sliders(Req req) {
        String school = req.need("schoolid");
        List<Object> data = new ArrayList<>();
        for (Slider sl : store.sliders) {
            if (sl.school.equals(school)) data.add(obj("image", linkOrEmpty(req, school, sl.image), "url", sl.url));
        }
        return Resp.ok(data);
    }

    /** GET publicNotice?type: {"data": [{id, title, content, date}]}, newest first. */
    private Resp publicNotices(Req req) {
        return Resp.ok(obj("data", noticesJson(store, req.session.school, req.p("type"))));
    }

    static List<Object> noticesJson(Store store, String school, String type) {
        List<Notice> list = new ArrayList<>();
        for (Notice n : store.notices) {
            if (n.school.equals(school) && (type == null || type.isEmpty() || type.equals(n.type))) list.add(n);
        }
        list.sort((a, b) -> b.date.compareTo(a.date));
        List<Object> out = new ArrayList<>();
        for (Notice n : list) out.add(obj("id", n.id, "title", n.title, "content", n.content, "date", n.date, "type", n.type));
        return out;
    }

    /** GET getStudentDetails?regno: one StudentInfoResponse. */
    private Resp studentDetails(Req req) {
        return Resp.ok(studentJson(student(req, req.p("regno"))));
    }
}
