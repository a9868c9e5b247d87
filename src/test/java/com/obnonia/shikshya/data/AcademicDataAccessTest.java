/*
 * Tests AcademicDataAccess against a real DatabaseHelper on Robolectric's application, with a new
 * helper for each test that is closed afterward. Server-shaped JSON goes through Gson into the
 * model classes, is saved, read back and deleted. The tests show that notices are matched by whole
 * id in "::"-joined strings and that rows are kept per student (regNo), with deletes limited to
 * one student. They also show that holidays and events are filtered by Nepali year and month, and
 * that deleting a routine or a result also removes its child rows.
 */
package com.obnonia.shikshya.data;

import com.google.gson.Gson;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.model.StudentInfo;
import com.obnonia.shikshya.model.account.FeeLedgerFServer;
import com.obnonia.shikshya.model.attendance.AttendanceMainResponse;
import com.obnonia.shikshya.model.eventHolidays.Event;
import com.obnonia.shikshya.model.exam.MetaRoutine;
import com.obnonia.shikshya.model.exam.examResponse.ExamResponse;
import com.obnonia.shikshya.model.itemModels.NoticeItem;
import com.obnonia.shikshya.model.responseModel.HolidayEventResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AcademicDataAccessTest {

    /**
     * Builds the model objects from JSON just as a server reply would be parsed.
     */
    private final Gson gson = new Gson();
    private DatabaseHelper helper;
    private AcademicDataAccess dataAccess;

    @Before
    public void setUp() {
        helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        dataAccess = new AcademicDataAccess(helper);
    }

    @After
    public void tearDown() {
        helper.close();
    }

    private static NoticeItem notice(int id) {
        NoticeItem notice = new NoticeItem();
        notice.setId(id);
        notice.setTitle("Notice " + id);
        notice.setpDate("2024-05-0" + id + " 10:00:00");
        return notice;
    }

    @Test
    public void noticesRefreshDeletesStaleOnesAndCollectsNewIds() {
        // Id lists are strings in which each id is followed by "::". With nothing seen yet,
        // notices 1 and 2 are both stored.
        dataAccess.collectNewNoticeIds(Arrays.asList(notice(1), notice(2)), "");

        // the server now lists notices 2 and 3; the user has already seen 2
        assertEquals("1::", dataAccess.deleteStaleNotices("2::3::"));
        // Besides returning 1, the only stored id absent from the server's list, the call leaves
        // no notices stored at all.
        assertEquals(0, dataAccess.getNoticeItems().size());
        // Both notices are stored again, but only 3, which is absent from the seen string "2::",
        // comes back as new.
        assertEquals("3::", dataAccess.collectNewNoticeIds(Arrays.asList(notice(2), notice(3)), "2::"));
        assertEquals(2, dataAccess.getNoticeItems().size());
    }

    @Test
    public void aReadNoticeWhoseIdIsPartOfAnUnreadOnesIsListed() {
        // 7 and 17 are chosen so that "7::" is a substring of "17::". The expected result shows
        // the match is by whole id, not plain text search.
        dataAccess.collectNewNoticeIds(Arrays.asList(notice(7), notice(17)), "");

        // the user has read 7; 17 is still unread
        assertEquals("7::", dataAccess.deleteStaleNotices("17::"));
    }

    @Test
    public void holidaysAndEventsAreReadByNepaliYearAndMonth() {
        HolidayEventResponse response = gson.fromJson("{\"holidays\":["
                + "{\"detail\":\"New Year\",\"nepDay\":1,\"nepMonth\":1,\"nepYear\":2081,\"engDate\":\"2024-04-13\"},"
                + "{\"detail\":\"Dashain\",\"nepDay\":27,\"nepMonth\":6,\"nepYear\":2081,\"engDate\":\"2024-10-12\"}],"
                + "\"events\":[{\"detail\":\"Sports day\",\"nepDay\":5,\"nepMonth\":1,\"nepYear\":2081,\"engDate\":\"2024-04-17\",\"venue\":\"Ground\"},"
                + "{\"detail\":\"Sports day\",\"nepDay\":5,\"nepMonth\":1,\"nepYear\":2080,\"engDate\":\"2023-04-18\",\"venue\":\"Ground\"}]}",
                HolidayEventResponse.class);
        // The JSON has holidays in two months of 2081 and the same event in 2081 and 2080.
        dataAccess.saveHolidays(response.getHolidays());
        dataAccess.saveEvents(response.getEvents());

        assertEquals("New Year", dataAccess.getHolidays(2081, 1).get(0).getDetail());
        // The Dashain entry is the only one with nepMonth 6.
        assertEquals(1, dataAccess.getHolidays(2081, 6).size());
        List<Event> events = dataAccess.getEvents(2081, 1);
        // The 2080 copy of the event shares day and month but is left out by year.
        assertEquals(1, events.size());
        assertEquals("Ground", events.get(0).getVenue());

        dataAccess.clearHolidaysAndEvents();
        assertEquals(0, dataAccess.getHolidays(2081, 1).size());
        assertEquals(0, dataAccess.getEvents(2081, 1).size());
    }

    @Test
    public void feeLedgerAndPendingPaymentsAreReplacedOnRefresh() {
        FeeLedgerFServer first = gson.fromJson("{\"data\":[{\"particular\":\"Tuition\",\"dr\":5000,\"cr\":0,\"vchrno\":\"V1\"},"
                + "{\"particular\":\"Paid\",\"dr\":0,\"cr\":2000,\"vchrno\":\"V2\"}],"
                + "\"onlinepaymentdata\":[{\"paidvia\":\"Khalti\",\"payamt\":\"2000\",\"refid\":\"P1\"}]}", FeeLedgerFServer.class);
        // saveFeeLedger stamps each row with the regNo given, so the same rows are stored twice,
        // once for R1 and once for R2.
        dataAccess.saveFeeLedger(first.getData(), "R1");
        dataAccess.savePendingPayments(first.getPendingPaymentItems());
        dataAccess.saveFeeLedger(first.getData(), "R2");

        FeeLedgerFServer refreshed = gson.fromJson("{\"data\":[{\"particular\":\"Bus\",\"dr\":800,\"cr\":0,\"vchrno\":\"V3\"}],"
                + "\"onlinepaymentdata\":[]}", FeeLedgerFServer.class);
        // Refresh order is: delete one student's ledger, clear all pending payments, then save the
        // new rows. Pending payments carry no student.
        dataAccess.deleteFeeLedger("R1");
        dataAccess.clearPendingPayments();
        dataAccess.saveFeeLedger(refreshed.getData(), "R1");
        dataAccess.savePendingPayments(refreshed.getPendingPaymentItems());

        assertEquals(1, dataAccess.getFeeLedger("R1").size());
        assertEquals("Bus", dataAccess.getFeeLedger("R1").get(0).getParticular());
        // R2's two rows survive because deleteFeeLedger removed only R1's.
        assertEquals(2, dataAccess.getFeeLedger("R2").size());
        // Empty because the refreshed reply has no online payments and the old one was cleared.
        assertEquals(0, dataAccess.getPendingPayments().size());
    }

    @Test
    public void examRoutineAndResultsAreStoredPerStudentAndDeleted() {
        // getStudentClassId reads this StudentInfo row, so it must exist before the check below.
        StudentInfo student = new StudentInfo();
        student.setRegNo("R1");
        student.setStClassId("C1");
        helper.getStudentInfosDao().create(student);
        // The reply has one routine with two subjects and one result with one mark.
        ExamResponse response = gson.fromJson("{\"routine\":{\"Year\":\"2081\",\"terminal\":\"First\",\"subjects\":["
                + "{\"SUBJECTNAME\":\"Math\",\"NDATE\":\"2081-02-01\",\"STIME\":\"10:00\"},{\"SUBJECTNAME\":\"English\",\"NDATE\":\"2081-02-02\"}]},"
                + "\"result\":[{\"REGNO\":\"R1\",\"EXAMYEAR\":\"2081\",\"STDEXAM\":\"First\",\"STGPA\":\"3.6\",\"STEXAMFLG\":1,"
                + "\"marks\":[{\"SUBNAME\":\"Math\",\"STOM\":\"88\",\"STGRADE\":\"A\"}]}]}", ExamResponse.class);

        dataAccess.saveRoutine(response.getRoutine(), "R1");
        dataAccess.saveResults(response.getResult(), "R1");
        dataAccess.markResultRoutine("R1");

        // The routine is found by regNo and its subjects by the routine's id. Results are found by
        // regNo and their marks by the result's id.
        MetaRoutine routine = dataAccess.findMetaRoutine("R1");
        assertEquals(2, dataAccess.getRoutineSubjects(routine.getId()).size());
        int resultId = dataAccess.getMetaResults("R1").get(0).getId();
        assertEquals("88", dataAccess.getResultMarks(resultId).get(0).getMarks());
        assertEquals("C1", dataAccess.getStudentClassId("R1"));

        dataAccess.deleteRoutines("R1");
        dataAccess.deleteResults("R1");
        assertNull(dataAccess.findMetaRoutine("R1"));
        // The old routine's id no longer finds subjects, so deleting a routine removes its
        // subjects too.
        assertEquals(0, dataAccess.getRoutineSubjects(routine.getId()).size());
        // With no results left, getMetaResults returns null rather than an empty list.
        assertNull(dataAccess.getMetaResults("R1"));
        assertEquals(0, dataAccess.getResultMarks(resultId).size());
    }

    @Test
    public void attendanceIsStampedWithTheStudentAndReplaced() {
        AttendanceMainResponse response = gson.fromJson("{\"data\":[{\"date\":\"2024-05-01\",\"status\":\"present\"},"
                + "{\"date\":\"2024-05-02\",\"status\":\"absent\"}]}", AttendanceMainResponse.class);
        dataAccess.saveAttendance(response.getData(), "R1");
        dataAccess.saveAttendance(response.getData(), "R2");
        // An empty list leaves R1's two stored rows in place, as the read below shows.
        dataAccess.saveAttendance(Collections.emptyList(), "R1");

        assertEquals("absent", dataAccess.getAttendance("R1").get(1).getStatus());
        // Deletion is per student; R2's two rows remain.
        dataAccess.deleteAttendance("R1");
        assertEquals(0, dataAccess.getAttendance("R1").size());
        assertEquals(2, dataAccess.getAttendance("R2").size());
    }
}
