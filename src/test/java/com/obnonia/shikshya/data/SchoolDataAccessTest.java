/*
 * Tests SchoolDataAccess on a real DatabaseHelper that is created and closed for each test.
 * Students are matched by regNo when updated, schools by id when saved, and homework is synced to
 * match the list given. An AcademicDataAccess on the same helper reads what SchoolDataAccess
 * wrote, which shows both work on one database.
 */
package com.obnonia.shikshya.data;

import com.google.gson.Gson;
import com.obnonia.shikshya.database.DatabaseHelper;
import com.obnonia.shikshya.model.MetaSchool;
import com.obnonia.shikshya.model.StudentInfo;
import com.obnonia.shikshya.model.homework.HomeworkInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SchoolDataAccessTest {

    private DatabaseHelper helper;
    private SchoolDataAccess dataAccess;

    @Before
    public void setUp() {
        helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        dataAccess = new SchoolDataAccess(helper);
    }

    @After
    public void tearDown() {
        helper.close();
    }

    private static StudentInfo student(String regNo, String name, String classId, String photo) {
        StudentInfo student = new StudentInfo();
        student.setRegNo(regNo);
        student.setStName(name);
        student.setStClassId(classId);
        student.setStPhoto(photo);
        return student;
    }

    @Test
    public void studentsAreSavedAndUpdatedByRegNo() {
        // Two students, R1 and R2, are stored with different class ids and photos.
        dataAccess.saveStudents(Arrays.asList(student("R1", "Asha", "C1", "a.jpg"), student("R2", "Bikash", "C2", "b.jpg")));

        // The update finds R1 by regNo and copies the new name and class id into the stored row.
        dataAccess.updateStudentInfo(student("R1", "Asha K", "C3", "new.jpg"));
        // R9 is not stored, so the update adds no row, and the count below stays 2.
        dataAccess.updateStudentInfo(student("R9", "Nobody", "C9", "x.jpg"));

        List<StudentInfo> students = dataAccess.getStudents();
        assertEquals(2, students.size());
        StudentInfo first = new AcademicDataAccess(helper).getStudentInfo("R1");
        assertEquals("Asha K", first.getStName());
        assertEquals("C3", first.getStClassId());
        // the photo is not among the copied fields
        assertEquals("a.jpg", first.getStPhoto());
        // Each student gets its own generated id.
        assertTrue(first.getStId() != students.get(1).getStId());
    }

    @Test
    public void schoolsSavedTwiceAreStoredOnce() {
        MetaSchool metaSchool = new Gson().fromJson("{\"data\":[{\"SCHOOLID\":\"S1\",\"SCHOOLNAME\":\"Hill School\"},"
                + "{\"SCHOOLID\":\"S2\",\"SCHOOLNAME\":\"Lake School\"}]}", MetaSchool.class);
        dataAccess.saveSchoolInfo(metaSchool);
        // The second save of the same ids adds no rows, so the count stays 2.
        dataAccess.saveSchoolInfo(metaSchool);
        assertEquals(2, helper.getSchoolInfoDao().queryForAll().size());
        assertEquals("Lake School", helper.getSchoolInfoDao().queryForEq("schoolId", "S2").get(0).getName());
    }

    @Test
    public void homeworkIsSyncedAndReadByStudentAndDate() {
        HomeworkInfo oldOne = new HomeworkInfo(1, "R1", "2024-05-01", "Math", "Sums", "", "", "", "", "pending");
        HomeworkInfo kept = new HomeworkInfo(2, "R1", "2024-05-02", "Science", "Plants", "", "", "", "", "pending");
        // Homework 1 and 2 are stored for R1.
        dataAccess.syncHomework(Arrays.asList(oldOne, kept));

        HomeworkInfo changed = new HomeworkInfo(2, "R1", "2024-05-02", "Science", "Plants II", "", "", "", "", "pending");
        HomeworkInfo other = new HomeworkInfo(3, "R2", "2024-05-02", "Art", "Draw", "", "", "", "", "pending");
        // This list omits homework 1, changes 2's title and adds 3 for R2. The reads below show 1
        // removed, 2 replaced in place, and 3 added.
        dataAccess.syncHomework(Arrays.asList(changed, other));

        assertEquals(0, dataAccess.getHomeworks("R1", "2024-05-01").size());
        List<HomeworkInfo> forDay = dataAccess.getHomeworks("R1", "2024-05-02");
        assertEquals(1, forDay.size());
        assertEquals("Plants II", forDay.get(0).getTitle());
        assertEquals(1, dataAccess.getHomeworkForStudent("R2").size());

        // Found by homework id; only the status changes.
        dataAccess.updateHomeworkStatus(2, "submitted");
        assertEquals("submitted", dataAccess.getHomework(2).getStatus());

        // Removes only R1's homework.
        dataAccess.deleteHomework("R1");
        assertEquals(0, dataAccess.getHomeworkForStudent("R1").size());
        assertEquals(1, dataAccess.getHomeworkForStudent("R2").size());
    }
}
