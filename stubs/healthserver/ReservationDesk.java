/*
 * Stand-in for the app's server, appointment part (used by HealthServer): hospitals, two levels of
 * departments, doctors and their bookable slots from seed.json, and per-user contacts ("就诊人") and orders.
 * Order statuses: "1" awaiting, "4" visited, "5" cancelled, "6" missed.
 */
package healthserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static healthserver.HealthServer.*;

/**
 * Builds everything in memory when constructed: hospitals, their level-1 departments (from a
 * per-hospital tree or the "default" tree), level-2 departments and doctors from the seed. It also
 * creates bookable slots for each doctor (type "1") and for each level-2 department marked
 * can_reserve (type "2"), one slot per day offset in the owner's "days" and per seed session.
 * register() attaches the HTTP routes to the shared server. Contacts and orders are keyed by ids
 * drawn from the server's nextId counter and filtered by the caller's uid. Booking needs a code
 * first issued through /reservation/sms for that contact; a successful booking removes the code
 * and raises the slot's booked count, and cancelling a status "1" order lowers it again.
 */
final class ReservationDesk {

    private static final int MAX_CONTACTS = 5;
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private final HealthServer server;
    private final JSONObject seed;
    private final Map<String, JSONObject> hospitals = new LinkedHashMap<>();
    private final Map<String, List<JSONObject>> departments1 = new HashMap<>();   // hospital id -> level 1
    private final Map<String, JSONObject> departments2 = new LinkedHashMap<>();   // id -> level 2
    private final Map<String, JSONObject> doctors = new LinkedHashMap<>();
    private final Map<String, Slot> slots = new LinkedHashMap<>();
    private final Map<String, JSONObject> contacts = new LinkedHashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();

    private static class Slot {
        String id, type, ownerId, deptId, hospitalId, timeRange, time, fee, clinic;
        LocalDate date;
        int capacity, booked;
    }

    ReservationDesk(HealthServer server, JSONObject seed) {
        this.server = server;
        this.seed = seed;
        JSONObject trees = seed.getJSONObject("department_trees");
        for (JSONObject hospital : list(seed, "hospitals")) {
            String hid = hospital.getString("id");
            hospitals.put(hid, hospital);
            JSONArray tree = trees.containsKey(hid) ? trees.getJSONArray(hid) : trees.getJSONArray("default");
            List<JSONObject> level1 = new ArrayList<>();
            for (int i = 0; i < tree.size(); i++) {
                JSONObject d1 = tree.getJSONObject(i);
                String id1 = hid + "-" + d1.getString("code");
                level1.add(obj("id", id1, "name", d1.getString("name")));
                JSONArray children = d1.getJSONArray("children");
                for (int j = 0; j < children.size(); j++) {
                    JSONObject d2 = copy(children.getJSONObject(j));
                    d2.put("id", hid + "-" + d2.getString("code"));
                    d2.put("parent_id", id1);
                    d2.put("hospital_id", hid);
                    departments2.put(d2.getString("id"), d2);
                    addSlots("2", d2.getString("id"), d2, d2);
                }
            }
            departments1.put(hid, level1);
        }
        for (JSONObject doctor : list(seed, "doctors")) {
            doctors.put(doctor.getString("id"), doctor);
            addSlots("1", doctor.getString("id"), departments2.get(doctor.getString("dept")), doctor);
        }
    }

    /** Bookable slots for the next days named in the owner's "days" (offsets from today), one per session. */
    private void addSlots(String type, String ownerId, JSONObject dept, JSONObject owner) {
        if (!"2".equals(type) || dept.getBooleanValue("can_reserve")) {
            JSONArray days = owner.getJSONArray("days");
            List<JSONObject> sessionsOfDay = list(seed, "schedule_sessions");
            for (int i = 0; days != null && i < days.size(); i++) {
                LocalDate date = LocalDate.now().plusDays(days.getIntValue(i));
                for (int s = 0; s < sessionsOfDay.size(); s++) {
                    Slot slot = new Slot();
                    slot.id = ownerId + "_" + date.format(DateTimeFormatter.BASIC_ISO_DATE) + "_" + s;
                    slot.type = type;
                    slot.ownerId = ownerId;
                    slot.deptId = dept.getString("id");
                    slot.hospitalId = dept.getString("hospital_id");
                    slot.date = date;
                    slot.timeRange = sessionsOfDay.get(s).getString("time_range");
                    slot.time = sessionsOfDay.get(s).getString("time");
                    slot.fee = owner.getString("fee");
                    slot.clinic = owner.containsKey("clinic") ? owner.getString("clinic") : "普通门诊";
                    slot.capacity = owner.getIntValue("capacity");
                    slots.put(slot.id, slot);
                }
            }
        }
    }

    void register() {
        server.route("GET", "/reservation/hospital/list", false, r -> {
            String kw = r.p("kw");
            List<Object> found = new ArrayList<>();
            for (JSONObject h : hospitals.values()) {
                if (kw.isEmpty() || h.getString("name").contains(kw) || h.getString("address").contains(kw)) {
                    found.add(obj("id", h.getString("id"), "name", h.getString("name"), "photo", h.getString("photo"),
                            "address", h.getString("address"), "level", h.getString("level")));
                }
            }
            return page(r, found);
        });
        server.route("GET", "/reservation/department1/list", false, r -> {
            List<JSONObject> level1 = departments1.get(r.p("hospital_id"));
            if (level1 == null) {
                throw new Fail(NOT_FOUND, "医院不存在", null);
            }
            return whole(copies(level1));
        });
        server.route("GET", "/reservation/department2/list", false, r -> {
            JSONArray found = new JSONArray();
            for (JSONObject d : departments2.values()) {
                if (d.getString("hospital_id").equals(r.p("hospital_id")) && d.getString("parent_id").equals(r.p("department_l1_id"))) {
                    found.add(obj("id", d.getString("id"), "name", d.getString("name"),
                            "can_reserve", String.valueOf(d.getBooleanValue("can_reserve")), "avatar", deptAvatar()));
                }
            }
            return whole(found);
        });
        server.route("GET", "/reservation/doctor/list", false, r -> {
            List<Object> found = new ArrayList<>();
            for (JSONObject doc : doctors.values()) {
                if (doc.getString("dept").equals(r.p("department_l2_id"))) {
                    found.add(obj("id", doc.getString("id"), "name", doc.getString("name"), "avatar", doc.getString("avatar"),
                            "duty_name", doc.getString("duty_name"), "specialty", doc.getString("specialty"), "count", bookings(doc)));
                }
            }
            return page(r, found);
        });
        server.route("GET", "/reservation/doctor/detail", false, this::doctorDetail);
        server.route("GET", "/reservation/contacts/list", false, r -> whole(contactsJson(server.need(r))));
        server.route("POST", "/reservation/contacts/add", false, this::addContact);
        server.route("DELETE", "/reservation/contacts/delete", false, r -> {
            JSONObject contact = ownContact(server.need(r), r.p("id"));
            if (contact.getIntValue("isDefault") == 1) {
                throw new Fail(NOT_ALLOWED, "默认联系人不能删除", null);
            }
            contacts.remove(contact.getString("id"));
            return "删除成功";
        });
        server.route("GET", "/reservation/contacts/detail", false, r -> contactJson(ownContact(server.need(r), r.p("id"))));
        server.route("POST", "/reservation/contacts/default", false, r -> {
            Account account = server.need(r);
            JSONObject chosen = ownContact(account, r.p("contact_id"));
            for (JSONObject contact : contactsOf(account)) {
                contact.put("isDefault", contact == chosen ? 1 : 0);
            }
            return "设置成功";
        });
        server.route("GET", "/reservation/sms", false, r -> {
            JSONObject contact = ownContact(server.need(r), r.p("contact_id"));
            server.issueCode("contact#" + contact.getString("id"), contact.getString("mobile"));
            r.msg = "验证码已发送";
            return null;
        });
        server.route("POST", "/reservation/order", false, this::createOrder);
        server.route("GET", "/reservation/orderHistory", false, r -> {
            Account account = server.need(r);
            List<Object> own = new ArrayList<>();
            for (JSONObject order : reversed(orders.values())) {
                if (account.uid.equals(order.getString("uid"))) {
                    own.add(copy(order));
                }
            }
            return page(r, own);
        });
        server.route("GET", "/reservation/orderDetail", false, r -> copy(ownOrder(server.need(r), r.p("id"))));
        server.route("DELETE", "/reservation/cancelOrder", false, r -> {
            JSONObject order = ownOrder(server.need(r), r.p("id"));
            if (!"1".equals(order.getString("status"))) {
                throw new Fail(NOT_ALLOWED, "该预约不能取消", null);
            }
            order.put("status", "5");
            Slot slot = slots.get(order.getString("schedule_id"));
            if (slot != null) {
                slot.booked--;
            }
            return "取消成功";
        });
    }

    private String deptAvatar() {
        return server.staticUrl + "/img/3fa7a3-200x200.png";
    }

    private int bookings(JSONObject doctor) {
        int count = doctor.getIntValue("count");
        for (JSONObject order : orders.values()) {
            if (doctor.getString("id").equals(order.getString("doctor_id")) && !"5".equals(order.getString("status"))) {
                count++;
            }
        }
        return count;
    }

    private Object doctorDetail(Req r) throws Fail {
        String id = r.p("id"), type = r.p("order_type").isEmpty() ? "1" : r.p("order_type");
        JSONObject o;
        JSONObject dept;
        if ("2".equals(type)) {
            dept = departments2.get(id);
            if (dept == null) {
                throw new Fail(NOT_FOUND, "科室不存在", null);
            }
            o = obj("id", id, "name", dept.getString("name"), "avatar", deptAvatar(), "duty_name", "", "specialty", "", "count", 0);
        } else {
            JSONObject doc = doctors.get(id);
            if (doc == null) {
                throw new Fail(NOT_FOUND, "医生不存在", null);
            }
            dept = departments2.get(doc.getString("dept"));
            o = obj("id", id, "name", doc.getString("name"), "avatar", doc.getString("avatar"), "duty_name", doc.getString("duty_name"),
                    "specialty", doc.getString("specialty"), "count", bookings(doc));
        }
        JSONObject hospital = hospitals.get(dept.getString("hospital_id"));
        o.put("reservation_rule", seed.getString("reservation_rule"));
        JSONArray contents = new JSONArray();
        for (Slot slot : slots.values()) {
            if (slot.type.equals(type) && slot.ownerId.equals(id)) {
                contents.add(obj("id", slot.id, "schedule_date", slot.date.format(DAY), "time_range", slot.timeRange,
                        "time", slot.time, "display", slot.date.format(DateTimeFormatter.ofPattern("MM-dd")) + " "
                                + WEEK[slot.date.getDayOfWeek().getValue() - 1] + " " + slot.timeRange,
                        "fee", slot.fee, "disease_type", slot.clinic, "order_num_type", slot.clinic.replace("门诊", "号"),
                        "remain", slot.capacity - slot.booked, "can_reserve", slot.booked < slot.capacity));
            }
        }
        o.put("schedule", contents.isEmpty() ? null : new JSONArray(Collections.<Object>singletonList(obj(
                "department_name", dept.getString("name"), "hospital_name", hospital.getString("name"),
                "hospital_rule", hospital.getString("rule"), "contents", contents))));
        return o;
    }

    private List<JSONObject> contactsOf(Account account) {
        List<JSONObject> own = new ArrayList<>();
        for (JSONObject contact : contacts.values()) {
            if (account.uid.equals(contact.getString("uid"))) {
                own.add(contact);
            }
        }
        return own;
    }

    private JSONObject ownContact(Account account, String id) throws Fail {
        JSONObject contact = contacts.get(id);
        if (contact == null || !account.uid.equals(contact.getString("uid"))) {
            throw new Fail(NOT_FOUND, "就诊人不存在", null);
        }
        return contact;
    }

    private static JSONObject contactJson(JSONObject contact) {
        JSONObject o = copy(contact);
        o.put("age", ageOf(contact.getString("idcard")));
        o.put("gender", genderOf(contact.getString("idcard")));
        return o;
    }

    JSONArray contactsJson(Account account) {
        JSONArray array = new JSONArray();
        for (JSONObject contact : contactsOf(account)) {
            array.add(contactJson(contact));
        }
        return array;
    }

    private Object addContact(Req r) throws Fail {
        Account account = server.need(r);
        List<JSONObject> own = contactsOf(account);
        String idcard = r.p("idcard").toUpperCase(Locale.US);
        if (r.p("name").isEmpty() || !validIdCard(idcard) || !r.p("mobile").matches("1\\d{10}")) {
            throw new Fail(BAD_PARAM, "请填写正确的姓名、身份证号和手机号", null);
        }
        if (own.size() >= MAX_CONTACTS) {
            throw new Fail(NOT_ALLOWED, "最多添加" + MAX_CONTACTS + "个就诊人", null);
        }
        for (JSONObject contact : own) {
            if (idcard.equals(contact.getString("idcard"))) {
                throw new Fail(NOT_ALLOWED, "该就诊人已存在", null);
            }
        }
        boolean isDefault = own.isEmpty() || "1".equals(r.p("isDefault"));
        if (isDefault) {
            for (JSONObject contact : own) {
                contact.put("isDefault", 0);
            }
        }
        JSONObject contact = obj("id", "c" + (++server.nextId), "uid", account.uid, "name", r.p("name"), "idcard", idcard,
                "mobile", r.p("mobile"), "isDefault", isDefault ? 1 : 0);
        contacts.put(contact.getString("id"), contact);
        r.msg = "添加成功";
        return contactJson(contact);
    }

    private Object createOrder(Req r) throws Fail {
        Account account = server.need(r);
        JSONObject contact = ownContact(account, r.p("contact_id"));
        Slot slot = slots.get(r.p("schedule_id"));
        if (slot == null || !slot.type.equals(r.p("order_type")) || !r.p("patient_type").matches("[12]")) {
            throw new Fail(BAD_PARAM, "号源不存在", null);
        }
        if (!matches(server.codes.get("contact#" + contact.getString("id")), r.p("code"))) {
            throw new Fail(BAD_CODE, "验证码错误", null);
        }
        if (slot.booked >= slot.capacity || slot.date.isBefore(LocalDate.now())) {
            throw new Fail(NOT_ALLOWED, "该号源已约满", null);
        }
        for (JSONObject order : orders.values()) {
            if (slot.id.equals(order.getString("schedule_id")) && contact.getString("id").equals(order.getString("contact_id"))
                    && "1".equals(order.getString("status"))) {
                throw new Fail(NOT_ALLOWED, "该就诊人已预约此号源", null);
            }
        }
        server.codes.remove("contact#" + contact.getString("id"));
        slot.booked++;
        JSONObject dept = departments2.get(slot.deptId);
        JSONObject hospital = hospitals.get(slot.hospitalId);
        JSONObject doctor = "1".equals(slot.type) ? doctors.get(slot.ownerId) : null;
        JSONObject order = obj("id", "R" + (++server.nextId), "uid", account.uid, "status", "1", "schedule_id", slot.id,
                "order_type", slot.type, "patient_type", r.p("patient_type"), "pay_mode", r.p("pay_mode"),
                "hospital_id", hospital.getString("id"), "hospital_name", hospital.getString("name"),
                "department_name", dept.getString("name"), "doctor_id", doctor == null ? "" : doctor.getString("id"),
                "doctor_name", doctor == null ? dept.getString("name") + "门诊" : doctor.getString("name"),
                "schedule_date", slot.date.format(DAY), "time_range", slot.timeRange, "time", slot.time, "fee", slot.fee,
                "contact_id", contact.getString("id"), "patient_name", contact.getString("name"),
                "hospital_rule", hospital.getString("rule"));
        orders.put(order.getString("id"), order);
        r.msg = "预约成功";
        return copy(order);
    }

    private JSONObject ownOrder(Account account, String id) throws Fail {
        JSONObject order = orders.get(id);
        if (order == null || !account.uid.equals(order.getString("uid"))) {
            throw new Fail(NOT_FOUND, "预约记录不存在", null);
        }
        return order;
    }

    /** Test support: sets an order's status ("4" visited, "6" missed...). */
    void setOrderStatus(String orderId, String status) {
        orders.get(orderId).put("status", status);
    }

    JSONArray ordersJson(Account account) {
        JSONArray own = new JSONArray();
        for (JSONObject order : orders.values()) {
            if (account.uid.equals(order.getString("uid"))) {
                own.add(copy(order));
            }
        }
        return own;
    }
}
