// Stand-in for the school's server: attendance report, holidays and events.
package schoolserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import schoolserver.Http.Req;
import schoolserver.Http.Resp;
import schoolserver.Store.CalendarDay;
import schoolserver.Store.Student;

import static schoolserver.Http.obj;

final class CalendarApi extends Api {
    CalendarApi(Store store) {
        super(store);
    }

    @Override
    void routes(SchoolServer s) {
        s.add("GET", "core:getStudentAttendanceReport", true, this::attendance);
        s.add("GET", "core:holidayEvents", true, this::holidayEvents);
    }

    /** GET getStudentAttendanceReport?regno: {"data": [{date: yyyy-MM-dd, status: present|absent}]}, oldest first. */
    private Resp attendance(Req req) {
        Student st = student(req, req.p("regno"));
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, String> day : store.attendanceByRegNo.get(st.regNo).entrySet()) {
            data.add(obj("date", day.getKey(), "status", day.getValue()));
        }
        return Resp.ok(obj("data", data));
    }

    /** GET holidayEvents: the school's {"holidays": [...], "events": [...]} with BS dates (nepMonth 1 = Baisakh). */
    private Resp holidayEvents(Req req) {
        return Resp.ok(obj("holidays", days(req.session.school, store.holidays, false),
                "events", days(req.session.school, store.events, true)));
    }

    private List<Object> days(String school, List<CalendarDay> source, boolean withVenue) {
        List<CalendarDay> list = new ArrayList<>();
        for (CalendarDay d : source) if (d.school.equals(school)) list.add(d);
        list.sort((a, b) -> a.date.compareTo(b.date));
        List<Object> out = new ArrayList<>();
        for (CalendarDay d : list) {
            int[] bs = store.bs(d.date);
            Map<String, Object> day = obj("id", d.id, "detail", d.detail, "nepDay", bs[2], "nepMonth", bs[1], "nepYear", bs[0],
                    "engDate", d.date.substring(0, 10));
            if (withVenue) day.put("venue", d.venue == null ? "" : d.venue);
            out.add(day);
        }
        return out;
    }
}
