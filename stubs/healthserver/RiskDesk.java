/*
 * Stand-in for the app's server, risk-assessment part (used by HealthServer): counts assessments, keeps each
 * user's answers (for /assessment/predata) and computes the risks of diabetes (1), hypertension (2) and
 * stroke (3) from the questionnaire: level "3" = has the disease, "2" = risk group (screening criteria for
 * adults: age, BMI, waist, family history, lifestyle, blood pressure, medical history).
 */
package healthserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import static healthserver.HealthServer.*;

/**
 * Scores a questionnaire in memory and reports a count that is the seed's base_count plus
 * assessments made since start-up. assess turns the answers into three flags, one each for
 * diabetes, hypertension and stroke, giving "t-3" for a stated or measured disease or "t-2" for a
 * risk group. It attaches the seed articles listed for the first flagged condition, or for "0"
 * when none is flagged. For a logged-in user it stores the raw answers with the result, and
 * predata replays the latest answers or, failing that, gender and birth year/month from a verified
 * ID card.
 */
final class RiskDesk {

    private final HealthServer server;
    private final JSONObject seed;
    private int count;

    RiskDesk(HealthServer server, JSONObject seed) {
        this.server = server;
        this.seed = seed;
    }

    void register() {
        server.route("GET", "/assessment/count", false, r -> obj("count",
                seed.getJSONObject("assessment").getIntValue("base_count") + count,
                "url", seed.getJSONObject("assessment").getString("url")));
        server.route("GET", "/assessment/predata", false, r -> preData(user(r)));
        server.route("POST", "/assessment/assess", false, this::assess);
    }

    /** The user's known answers: the last assessment's, else gender and birth month from the ID card. */
    private Object preData(Account account) {
        if (account == null) {
            return null;
        }
        if (!account.assessments.isEmpty()) {
            JSONObject last = account.assessments.get(account.assessments.size() - 1).getJSONObject("answers");
            double waist = number(last.getString("waist"));
            return obj("gender", last.getString("gender"), "year", last.getString("year"), "month", last.getString("month"),
                    "height", String.valueOf(Math.round(number(last.getString("height")))),
                    "weight", String.format(Locale.US, "%.1f", number(last.getString("weight"))),
                    "waist", waist > 0 ? String.valueOf(Math.round(waist)) : "",
                    "pressure", pressure(last.getString("pressure")) == null ? "0" : last.getString("pressure"));
        }
        if (account.verified()) {
            String id = account.verifyIdcard;
            return obj("gender", genderOf(id), "year", id.substring(6, 10), "month", id.substring(10, 12));
        }
        return null;
    }

    private Object assess(Req r) throws Fail {
        Account account = user(r);
        String gender = r.p("gender");
        int year = (int) number(r.p("year")), month = Math.max(1, (int) number(r.p("month")));
        double height = number(r.p("height")), weight = number(r.p("weight")), waist = number(r.p("waist"));
        if (!gender.matches("[12]") || year < 1900 || height <= 0 || weight <= 0) {
            throw new Fail(BAD_PARAM, "评估信息不完整", null);
        }
        LocalDate now = LocalDate.now();
        int age = now.getYear() - year - (now.getMonthValue() < month ? 1 : 0);
        double bmi = weight / Math.pow(height / 100, 2);
        int[] bp = pressure(r.p("pressure"));
        boolean central = waist > 0 && waist >= ("1".equals(gender) ? 90 : 85);
        Set<String> dia = set(r.p("diabetesRelatives")), hyp = set(r.p("hypertensionRelatives")),
                str = set(r.p("strokeRelatives")), med = set(r.p("medicalHistory")),
                fem = set(r.p("femaleMedicalHistory")), taste = set(r.p("eatTaste"));
        boolean[] fam = {family(dia), family(hyp), family(str)};
        boolean lowSport = r.p("sport").matches("[34]"), smoking = r.p("isSmoking").matches("[12]"),
                drinking = r.p("isDrink").matches("[23]"), dyslipidemia = "1".equals(r.p("isDyslipidemia"));
        boolean highBp = bp != null && (bp[0] >= 140 || bp[1] >= 90);
        boolean[] disease = {dia.contains("1"), hyp.contains("1") || "1".equals(r.p("takeAntihypertensiveDrugs")) || highBp,
                str.contains("1")};
        boolean[] risk = {
                age >= 40 || bmi >= 24 || central || fam[0] || lowSport || med.contains("1") || med.contains("2")
                        || med.contains("3") || fem.contains("1") || fem.contains("2") || fem.contains("3") || disease[1]
                        || dyslipidemia || "1".equals(r.p("isDepression")),
                bp != null && (bp[0] >= 130 || bp[1] >= 85) || bmi >= 24 || central || fam[1] || age >= 55
                        || taste.contains("1") || drinking || smoking,
                med.contains("5") || count(disease[1], med.contains("4"), smoking, dyslipidemia, disease[0], lowSport,
                        bmi >= 26, fam[2]) >= 3};
        List<String> levels = new ArrayList<>(), diseases = new ArrayList<>(), families = new ArrayList<>();
        for (int t = 0; t < 3; t++) {
            if (disease[t]) {
                levels.add((t + 1) + "-3");
                diseases.add(String.valueOf(t + 1));
            } else if (risk[t]) {
                levels.add((t + 1) + "-2");
            }
            if (fam[t]) {
                families.add(String.valueOf(t + 1));
            }
        }
        String time = LocalDateTime.now().format(STAMP);
        String last = account == null || account.assessments.isEmpty() ? ""
                : account.assessments.get(account.assessments.size() - 1).getString("time");
        JSONArray related = new JSONArray();
        for (Object id : seed.getJSONObject("risk_articles").getJSONArray(levels.isEmpty() ? "0" : levels.get(0).substring(0, 1))) {
            related.add(copy(server.articles.get(id)));
        }
        JSONObject result = obj("id", "A" + (++server.nextId), "gender", gender, "year", r.p("year"), "month", r.p("month"),
                "height", r.p("height"), "weight", r.p("weight"), "waist", r.p("waist"), "pressure", bp == null ? "0" : r.p("pressure"),
                "familyHistory", String.join(",", families), "risk", levels.isEmpty() ? "0" : String.join(",", levels),
                "age", String.valueOf(age), "diseaseid", String.join(",", diseases), "assesstime", time,
                "lastAssessTime", last, "assesstime_guest", account == null ? time : "",
                "isHypertension", String.valueOf(highBp), "isOverWeight", String.valueOf(bmi >= 24 && bmi < 28),
                "isFat", String.valueOf(bmi >= 28 || central), "hasFamilyHistory", String.valueOf(!families.isEmpty()),
                "needAmendLife", String.valueOf(!"1".equals(r.p("eatHabits")) || !"4".equals(r.p("eatTaste")) || drinking || smoking),
                "needMovement", String.valueOf(lowSport), "articleList", related);
        count++;
        if (account != null) {
            account.assessments.add(obj("time", time, "answers", new JSONObject(new LinkedHashMap<String, Object>(r.params)), "result", result));
        }
        return result;
    }

    private static int[] pressure(String text) {
        String[] parts = text == null ? new String[0] : text.split("/");
        if (parts.length != 2 || number(parts[0]) <= 0 || number(parts[1]) <= 0) {
            return null;
        }
        return new int[]{(int) number(parts[0]), (int) number(parts[1])};
    }

    private static Set<String> set(String list) {
        Set<String> set = new HashSet<>();
        for (String item : list.split(",")) {
            if (!item.trim().isEmpty()) {
                set.add(item.trim());
            }
        }
        return set;
    }

    /** Relatives other than "1" (oneself) and "0" (none). */
    private static boolean family(Set<String> relatives) {
        for (String r : relatives) {
            if (r.matches("[2-7]")) {
                return true;
            }
        }
        return false;
    }

    private static int count(boolean... flags) {
        int n = 0;
        for (boolean flag : flags) {
            n += flag ? 1 : 0;
        }
        return n;
    }
}
