// Stand-in for the school's server: fee ledger and the billing calls (eSewa, Khalti).
package schoolserver;

import java.math.BigDecimal;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import schoolserver.Http.Req;
import schoolserver.Http.Resp;
import schoolserver.Store.LedgerEntry;
import schoolserver.Store.Parent;
import schoolserver.Store.Payment;
import schoolserver.Store.School;
import schoolserver.Store.Student;

import static schoolserver.Http.obj;

/**
 * A payment goes "initiated" (merchant details handed out) to "complete" only through a verified
 * Khalti proof of payment, which needs SchoolServer.markPaid for its token and amount first.
 */
final class Account extends Api {
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'");

    Account(Store store) {
        super(store);
    }

    @Override
    void routes(SchoolServer s) {
        // feeLedger is also reached through NewApiService, which sends no token but parent_numb and schoolid.
        s.add("GET", "core:feeLedger/{regno}", false, this::feeLedger);
        s.add("GET", "core:esewa/merchantNPayment", true, this::esewaMerchant);
        s.add("POST", "core:esewa/initiatePayment", true, this::esewaInitiate);
        s.add("GET", "core:khalti/merchantNPayment", true, this::khaltiMerchant);
        s.add("POST", "core:khalti/proofofpayment", true, this::khaltiProof);
    }

    /** GET feeLedger/{regno}: {"data": [entries, newest first], "onlinepaymentdata": [online payments]}. */
    private Resp feeLedger(Req req) {
        String regNo = req.path("regno");
        Student st;
        if (req.authorization != null) {
            req.session = store.session(req.authorization);
            if (req.session == null) throw Http.error(401, "Unauthenticated.");
            st = student(req, regNo);
        } else if (req.p("parent_numb") != null && req.p("schoolid") != null) {
            Parent p = store.parent(req.p("schoolid"), req.p("parent_numb"));
            st = store.student(regNo);
            if (p == null || st == null || !st.school.equals(p.school) || !st.parent.equals(p.phone)) {
                throw Http.error(404, "No student " + regNo + " for this number");
            }
        } else {
            throw Http.error(401, "Unauthenticated.");
        }
        List<LedgerEntry> entries = new ArrayList<>();
        for (LedgerEntry e : store.ledger) if (e.regNo.equals(st.regNo)) entries.add(e);
        entries.sort((a, b) -> a.date.compareTo(b.date));
        Collections.reverse(entries);
        List<Object> data = new ArrayList<>();
        for (LedgerEntry e : entries) {
            data.add(obj("transaction_date", store.bsText(e.date), "transaction_eng_date", e.date.substring(0, 10),
                    "particular", e.particular, "dr", e.dr, "cr", e.cr, "vchrno", e.vchrno));
        }
        List<Object> online = new ArrayList<>();
        for (Payment p : store.payments) {
            if (!p.regNo.equals(st.regNo) || p.status.equals("initiated")) continue;
            String updated = Store.parse(p.date).atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).format(ISO);
            online.add(obj("id", p.id, "paidvia", p.via, "updated_at", updated, "pending", p.status, "payamt", p.amount,
                    "refid", p.refId, "paymentGatewayRefID", p.gatewayRef));
        }
        return Resp.ok(obj("data", data, "onlinepaymentdata", online));
    }

    private Payment newPayment(Student st, String via, String amount) {
        Payment p = new Payment();
        p.id = store.newId();
        p.regNo = st.regNo;
        p.via = via;
        p.amount = amount;
        p.refId = (via.equals("eSewa") ? "ESW-" : "KHT-") + st.school + "-" + p.id;
        p.status = "initiated";
        p.date = Store.now();
        store.payments.add(p);
        return p;
    }

    private static String amount(String text) {
        try {
            BigDecimal a = new BigDecimal(text.trim());
            if (a.signum() <= 0) throw Http.error(422, "The amount must be more than 0.");
            return a.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            throw Http.error(422, "The amount must be a number.");
        }
    }

    /** POST esewa/initiatePayment?regno&payAmt: a new payment reference for eSewa. */
    private Resp esewaInitiate(Req req) {
        Student st = student(req, req.p("regno"));
        Payment p = newPayment(st, "eSewa", amount(req.need("payAmt")));
        return Resp.done("Payment Success", "referenceID", p.refId);
    }

    /** GET esewa/merchantNPayment?regno&referenceID: the school's eSewa merchant and that payment. */
    private Resp esewaMerchant(Req req) {
        Student st = student(req, req.p("regno"));
        String ref = req.need("referenceID");
        Payment p = null;
        for (Payment x : store.payments) if (x.refId.equals(ref) && x.regNo.equals(st.regNo)) p = x;
        if (p == null) throw Http.error(404, "No payment " + ref + " for " + st.regNo);
        School sc = store.school(st.school);
        return Resp.ok(obj("regno", st.regNo, "section", store.sectionName(st.sectionId), "class", store.className(st.classId),
                "current_batch", store.bsYearToday(), "amount", new BigDecimal(p.amount).intValue(),
                "merchant_client_id", sc.esewaClientId, "merchant_secret_key", sc.esewaSecret,
                "transactionID", p.refId, "callback_url", sc.esewaCallback));
    }

    /** GET khalti/merchantNPayment?regno: the school's Khalti key and a new reference for the amount due. */
    private Resp khaltiMerchant(Req req) {
        Student st = student(req, req.p("regno"));
        School sc = store.school(st.school);
        int due = (int) Math.max(0, Math.round(store.balance(st.regNo)));
        Payment p = newPayment(st, "Khalti", String.valueOf(due));
        Map<String, Object> info = obj("regno", st.regNo, "school_id", st.school, "class", store.className(st.classId),
                "section", store.sectionName(st.sectionId), "current_batch", store.bsYearToday(), "amount", due,
                "merchant_client_id", sc.khaltiKey, "ref_id", p.refId, "ref_name", "School fee of " + st.name + " (" + st.regNo + ")",
                "url", sc.khaltiUrl);
        return Resp.ok(info);
    }

    /**
     * POST khalti/proofofpayment (form fields or a body with amount, refId, regno, token): accepted
     * only for a token and amount that markPaid recorded; the amount is Khalti's, in paisa.
     */
    private Resp khaltiProof(Req req) {
        Student st = student(req, req.p("regno"));
        String token = req.need("token");
        String paisa = amount(req.need("amount"));
        // Unlike Khalti's merchant flow, where the server confirms a token with Khalti's
        // verification service, nothing is sent out here. Set.remove both checks and consumes the
        // token and amount pair, so a second proof with the same pair is refused with 400.
        if (!store.paidKhaltiTokens.remove(Store.amountKey(token, paisa))) {
            throw Http.error(400, "Khalti has no completed payment of " + paisa + " paisa for this token");
        }
        String refId = req.p("refId");
        Payment p = null;
        for (Payment x : store.payments) if (refId != null && x.refId.equals(refId) && x.regNo.equals(st.regNo)) p = x;
        if (p == null) p = newPayment(st, "Khalti", "0");
        String rupees = new BigDecimal(paisa).movePointLeft(2).stripTrailingZeros().toPlainString();
        p.amount = rupees;
        p.gatewayRef = token;
        p.status = "complete";
        p.date = Store.now();
        LedgerEntry e = new LedgerEntry();
        e.regNo = st.regNo;
        e.date = p.date;
        e.particular = "Online payment (Khalti)";
        e.cr = Double.parseDouble(rupees);
        e.vchrno = p.refId;
        store.ledger.add(e);
        return Resp.done("Payment verified");
    }
}
