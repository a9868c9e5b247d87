// Stand-in for the school's server: the one in-memory store, seeded from stubs/server/data.json.
package schoolserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Field names here are the keys of data.json. Dates in the file are offsets from today ("-2d",
 * "+0d 10:00", "-15m", "+1h") or absolute "yyyy-MM-dd HH:mm:ss"; load() turns them into timestamps.
 */
final class Store {
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    static class BsCalendar { int firstYear; String firstDay; List<int[]> months; }
    static class School { String id, name, address, logo, esewaClientId, esewaSecret, esewaCallback, khaltiKey, khaltiUrl; }
    static class Section { String id, name; }
    static class SchoolClass { String id, school, name; List<Section> sections = new ArrayList<>(); }
    static class Parent { String phone, school, name, password; }
    static class Student { String regNo, school, name, classId, sectionId, parent, photo, rollNo; }
    static class Teacher { String empId, school, name, mobile, email, designation, address, photo; int id, gender; }
    static class Subject { String id, school, classId, name, empId, fullMarks = "100", passMarks = "40", creditHours = "4"; }
    static class Notice { int id; String school, type, title, content, date; }
    static class Slider { String school, image, url; }
    static class Contact { String school, name, contacts; }
    static class FileRef { String name, unique; }
    static class Homework { int id; String school, classId, sectionId, subjectId, empId, title, content, created, due; List<String> files = new ArrayList<>(); transient List<FileRef> refs = new ArrayList<>(); }
    static class HomeworkReply { int id, homeworkId; String regNo, from, empId, comments, status, at; List<String> files = new ArrayList<>(); transient List<FileRef> refs = new ArrayList<>(); }
    static class ExamSubject { String subject, date, time; }
    static class Routine { String school, classId, terminal; List<ExamSubject> subjects = new ArrayList<>(); }
    static class Mark { String subject, om, grade; }
    static class Result { int id; String regNo, exam, examId, date, gpa, percentage, result, rank, division, remarks, total; List<Mark> marks = new ArrayList<>(); }
    static class Attendance { int days = 60; String weekend = "SATURDAY"; Map<String, List<String>> absent = new HashMap<>(); }
    static class CalendarDay { int id; String school, detail, date, venue; }
    static class LedgerEntry { String regNo, date, particular, vchrno; double dr, cr; }
    static class Payment { int id; String regNo, via, amount, refId, gatewayRef, status, date; }
    static class SchoolComplain { int id; String regNo, from, message, at; }
    static class TeacherMessage { int id, replyId; String regNo, empId, subjectId, classId, from, message, at; }
    static class Leave { int id; String regNo, classId, message, status, at; }
    static class OnlineClass { int id, minutes = 45; String school, classId, sectionId, subjectId, empId, start, topics, requirement, gmLink, gmToken, zoomLink, zoomPassword; }
    static class OnlineExam { int id; double duration; String school, classId, subjectId, empId, content, start; List<String> files = new ArrayList<>(); transient List<FileRef> refs = new ArrayList<>(); }
    static class ExamReply { int examId; String regNo; }
    static class Join { int meetingId; String regNo; }
    static class Session { String token, school, phone; }
    static class Otp { String code; LocalDateTime expires; }
    static class Blob { String type; byte[] data; Blob(String type, byte[] data) { this.type = type; this.data = data; } }

    BsCalendar bsCalendar;
    List<School> schools = new ArrayList<>();
    List<SchoolClass> classes = new ArrayList<>();
    List<Parent> parents = new ArrayList<>();
    List<Student> students = new ArrayList<>();
    List<Teacher> teachers = new ArrayList<>();
    List<Subject> subjects = new ArrayList<>();
    List<Notice> notices = new ArrayList<>();
    List<Slider> sliders = new ArrayList<>();
    List<Contact> contacts = new ArrayList<>();
    List<Homework> homework = new ArrayList<>();
    List<HomeworkReply> homeworkReplies = new ArrayList<>();
    List<Routine> routines = new ArrayList<>();
    List<Result> results = new ArrayList<>();
    Attendance attendance = new Attendance();
    List<CalendarDay> holidays = new ArrayList<>();
    List<CalendarDay> events = new ArrayList<>();
    List<LedgerEntry> ledger = new ArrayList<>();
    List<Payment> payments = new ArrayList<>();
    List<SchoolComplain> schoolComplains = new ArrayList<>();
    List<TeacherMessage> teacherMessages = new ArrayList<>();
    List<Leave> leaves = new ArrayList<>();
    List<OnlineClass> onlineClasses = new ArrayList<>();
    List<OnlineExam> onlineExams = new ArrayList<>();

    transient List<ExamReply> examReplies = new ArrayList<>();
    transient List<Join> joins = new ArrayList<>();
    transient List<Map<String, String>> enquiries = new ArrayList<>();
    transient Map<String, TreeMap<String, String>> attendanceByRegNo = new HashMap<>();
    transient Map<String, Session> sessions = new HashMap<>();
    transient Map<String, Otp> otps = new HashMap<>();
    transient Map<String, String> lastOtpByPhone = new HashMap<>();
    transient Set<String> paidKhaltiTokens = new HashSet<>();
    transient Map<String, Blob> files = new LinkedHashMap<>();
    transient File filesDir;
    transient int nextId = 5000;
    transient final SecureRandom random = new SecureRandom();

    static Store load(File dataFile) throws IOException {
        Store s;
        try (Reader in = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            s = Http.GSON.fromJson(in, Store.class);
        }
        s.filesDir = new File(dataFile.getParentFile(), "files");
        s.init();
        return s;
    }

    /** Turns the seed's day offsets into timestamps, registers seed files and builds attendance. */
    private void init() {
        for (School sc : schools) addSeedFile(sc.id, sc.logo);
        for (Student st : students) addSeedFile(st.school, st.photo);
        for (Teacher t : teachers) addSeedFile(t.school, t.photo);
        for (Slider sl : sliders) addSeedFile(sl.school, sl.image);
        for (Notice n : notices) n.date = at(n.date);
        for (Homework h : homework) {
            h.created = at(h.created);
            h.due = at(h.due);
            h.refs = seedRefs(h.school, "hw" + h.id, h.files);
        }
        for (HomeworkReply r : homeworkReplies) {
            r.at = at(r.at);
            r.refs = seedRefs(student(r.regNo).school, "reply" + r.id, r.files);
        }
        for (Routine r : routines) for (ExamSubject e : r.subjects) e.date = at(e.date);
        for (Result r : results) r.date = at(r.date);
        for (CalendarDay d : holidays) d.date = at(d.date);
        for (CalendarDay d : events) d.date = at(d.date);
        for (LedgerEntry e : ledger) e.date = at(e.date);
        for (Payment p : payments) p.date = at(p.date);
        for (SchoolComplain c : schoolComplains) c.at = at(c.at);
        for (TeacherMessage m : teacherMessages) m.at = at(m.at);
        for (Leave l : leaves) l.at = at(l.at);
        for (OnlineClass c : onlineClasses) c.start = at(c.start);
        for (OnlineExam e : onlineExams) {
            e.start = at(e.start);
            e.refs = seedRefs(e.school, "exam" + e.id, e.files);
        }
        buildAttendance();
    }

    /** Present on school days of the last attendance.days days, absent on the listed offsets. */
    private void buildAttendance() {
        DayOfWeek weekend = DayOfWeek.valueOf(attendance.weekend);
        LocalDate today = LocalDate.now();
        for (Student st : students) {
            Set<String> off = new HashSet<>();
            for (CalendarDay h : holidays) if (h.school.equals(st.school)) off.add(h.date.substring(0, 10));
            Set<String> absent = new HashSet<>();
            List<String> absentSpecs = attendance.absent.get(st.regNo);
            if (absentSpecs != null) for (String spec : absentSpecs) absent.add(at(spec).substring(0, 10));
            TreeMap<String, String> days = new TreeMap<>();
            for (int i = attendance.days; i >= 0; i--) {
                LocalDate d = today.minusDays(i);
                String key = d.format(DAY);
                if (d.getDayOfWeek() == weekend || off.contains(key)) continue;
                days.put(key, absent.contains(key) ? "absent" : "present");
            }
            attendanceByRegNo.put(st.regNo, days);
        }
    }

    // ---- dates ----

    private static final Pattern OFFSET = Pattern.compile("([+-]\\d+)([dhm])(?:\\s+(\\d{1,2}):(\\d{2}))?");

    /** A seed date spec as "yyyy-MM-dd HH:mm:ss"; days without a time are taken at 09:00. */
    static String at(String spec) {
        if (spec == null) return null;
        Matcher m = OFFSET.matcher(spec.trim());
        if (!m.matches()) return spec;
        int n = Integer.parseInt(m.group(1).replace("+", ""));
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.MINUTES);
        LocalDateTime t;
        if (m.group(2).equals("d")) {
            LocalTime time = m.group(3) == null ? LocalTime.of(9, 0)
                    : LocalTime.of(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)));
            t = LocalDate.now().plusDays(n).atTime(time);
        } else {
            t = m.group(2).equals("h") ? now.plusHours(n) : now.plusMinutes(n);
        }
        return t.format(TS);
    }

    static String now() {
        return LocalDateTime.now().format(TS);
    }

    static LocalDateTime parse(String ts) {
        return LocalDateTime.parse(ts, TS);
    }

    /** Bikram Sambat date {year, month (1 = Baisakh), day} of an AD "yyyy-MM-dd..." date. */
    int[] bs(String adDate) {
        long off = ChronoUnit.DAYS.between(LocalDate.parse(bsCalendar.firstDay), LocalDate.parse(adDate.substring(0, 10)));
        if (off < 0) return new int[]{0, 0, 0};
        for (int y = 0; y < bsCalendar.months.size(); y++) {
            int[] months = bsCalendar.months.get(y);
            for (int m = 0; m < 12; m++) {
                if (off < months[m]) return new int[]{bsCalendar.firstYear + y, m + 1, (int) off + 1};
                off -= months[m];
            }
        }
        return new int[]{0, 0, 0};
    }

    String bsText(String adDate) {
        int[] d = bs(adDate);
        return String.format("%04d-%02d-%02d", d[0], d[1], d[2]);
    }

    int bsYearToday() {
        return bs(LocalDate.now().format(DAY))[0];
    }

    // ---- lookups ----

    School school(String id) {
        for (School s : schools) if (s.id.equals(id)) return s;
        return null;
    }

    SchoolClass schoolClass(String school, String id) {
        for (SchoolClass c : classes) if (c.school.equals(school) && c.id.equals(id)) return c;
        return null;
    }

    String className(String classId) {
        for (SchoolClass c : classes) if (c.id.equals(classId)) return c.name;
        return "";
    }

    String sectionName(String sectionId) {
        for (SchoolClass c : classes) for (Section s : c.sections) if (s.id.equals(sectionId)) return s.name;
        return "";
    }

    Parent parent(String school, String phone) {
        for (Parent p : parents) if (p.school.equals(school) && p.phone.equals(phone)) return p;
        return null;
    }

    Student student(String regNo) {
        for (Student s : students) if (s.regNo.equals(regNo)) return s;
        return null;
    }

    List<Student> childrenOf(String school, String phone) {
        List<Student> out = new ArrayList<>();
        for (Student s : students) if (s.school.equals(school) && s.parent.equals(phone)) out.add(s);
        return out;
    }

    Teacher teacher(String school, String empId) {
        for (Teacher t : teachers) if (t.school.equals(school) && t.empId.equals(empId)) return t;
        return null;
    }

    Subject subject(String id) {
        for (Subject s : subjects) if (s.id.equals(id)) return s;
        return null;
    }

    /** The session of an Authorization header "Bearer <token>" (the scheme in any case, then a space); null if unknown. */
    Session session(String header) {
        if (header == null || !header.toLowerCase(Locale.ROOT).startsWith("bearer ")) return null;
        return sessions.get(header.substring(7).trim());
    }

    double balance(String regNo) {
        double due = 0;
        for (LedgerEntry e : ledger) if (e.regNo.equals(regNo)) due += e.dr - e.cr;
        return due;
    }

    int newId() {
        return ++nextId;
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        sb.append(1 + random.nextInt(9));
        while (sb.length() < n) sb.append(random.nextInt(10));
        return sb.toString();
    }

    String randomToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String amountKey(String token, String amount) {
        String a;
        try {
            a = new BigDecimal(amount.trim()).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            a = amount.trim();
        }
        return token.trim() + "|" + a;
    }

    // ---- files ----

    Blob file(String school, String unique) {
        return files.get(school + "/" + unique);
    }

    /** Stores an uploaded file under a new unique name and returns its reference. */
    FileRef putFile(String school, String name, String type, byte[] data) {
        FileRef ref = new FileRef();
        ref.name = name.replaceAll("[\\\\/,]", "_");
        ref.unique = System.currentTimeMillis() + "-" + newId() + "-" + ref.name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(school + "/" + ref.unique, new Blob(type != null ? type : contentType(name), data));
        return ref;
    }

    private List<FileRef> seedRefs(String school, String prefix, List<String> names) {
        List<FileRef> refs = new ArrayList<>();
        if (names == null) return refs;
        for (String name : names) {
            FileRef ref = new FileRef();
            ref.name = name;
            ref.unique = prefix + "-" + name;
            files.put(school + "/" + ref.unique, new Blob(contentType(name), seedContent(name)));
            refs.add(ref);
        }
        return refs;
    }

    private void addSeedFile(String school, String name) {
        if (name != null && !name.isEmpty()) files.put(school + "/" + name, new Blob(contentType(name), seedContent(name)));
    }

    /** A file of that name from stubs/server/files when there is one, else a tiny generated file. */
    private byte[] seedContent(String name) {
        File f = new File(filesDir, name);
        try {
            if (f.isFile()) return Files.readAllBytes(f.toPath());
        } catch (IOException ignored) {
        }
        if (name.toLowerCase().endsWith(".png") || name.toLowerCase().endsWith(".jpg")) return PNG;
        if (name.toLowerCase().endsWith(".pdf")) return pdf(name, 2);
        return ("File " + name + "\n").getBytes(StandardCharsets.UTF_8);
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".txt")) return "text/plain";
        return "application/octet-stream";
    }

    /** A 1x1 PNG. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    /** A minimal valid PDF with the given number of pages, each showing the title. */
    static byte[] pdf(String title, int pages) {
        List<String> objs = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages; i++) kids.append(4 + 2 * i).append(" 0 R ");
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        objs.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages + " >>");
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages; i++) {
            String text = "BT /F1 18 Tf 72 720 Td (" + title.replaceAll("[()\\\\]", "") + " - page " + (i + 1) + ") Tj ET";
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objs.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.size(); i++) {
            offsets.add(sb.length());
            sb.append(i + 1).append(" 0 obj\n").append(objs.get(i)).append("\nendobj\n");
        }
        int xref = sb.length();
        sb.append("xref\n0 ").append(objs.size() + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
