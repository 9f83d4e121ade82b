/*
 * Part of the stand-in for the MiniTMS app's real server, which cannot be had (see StubServer): the
 * address book, cars, logistics companies, orders, transports and pictures, kept in memory and
 * worked on for real.
 * Every method takes the parsed Data of a request and returns what goes into DataValue, or
 * throws Fail with the ErrorText. Callers hold the lock (StubServer handles one request at a time).
 */
package minitms.stub;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every record as a LinkedHashMap of fields, so a stored row can go back almost as is; keys
 * starting with "_" hold internal links and picture names, and open strips them before answering.
 * Orders and transports point at each other: createTransport puts the chosen orders in the
 * transport's _Orders list and stores the transport under each order's _Transport. orderRow,
 * transportRow, deliverOrder and arrive read these links to build step lists, totals and arrival
 * state. Ids come from next, a per-prefix counter joined to today's date. Queries filter through
 * Range and cut pages with page, and the sums read bad numbers as 0 through d and round them
 * through num.
 */
final class Store {

    /** An answer with Success false; its message becomes ErrorText. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String message) {
            super(message);
        }
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] ORDER_FIELDS = {"Ticket_No", "SendProvince", "SendCity", "SendAreaCity",
            "SendMan_Name", "SendMan_Tel", "SendMan_Address", "ReceiveProvince", "ReceiveCity", "ReceiveAreaCity",
            "ReceiveMan_Name", "ReceiveMan_Tel", "ReceiveMan_Address", "Goods_Breed", "Goods_Casing", "Goods_Num",
            "Goods_Weight", "Bulk_Weight", "Service_Mode", "Pay_Type", "Total_Fee", "IsDelegate"};
    private static final String[] GOODS = {"服装", "电器", "食品", "建材", "家具", "日用品"};

    final Table contacts = new Table("Serial_Oid", "联系人", false,
            new String[]{"Man_Name", "Man_Tel", "ManProvince", "ManStation", "ManStation_Area", "Man_Address"},
            "Hot", "0", "Man_Type", "0", "Company_Oid", "000000");
    final Table cars = new Table("Serial_Oid", "车牌号", true, new String[]{"CarCode", "Driver", "Driver_Tel"});
    final Table companies = new Table("Org_Key", "物流公司名称", true,
            new String[]{"Org_Name", "Contact_Name", "Contact_Tel"},
            "Org_Type_Oid", "3", "Org_Type", "物流公司", "Operate_Org", "000000");

    private final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();      // newest first
    private final List<Map<String, Object>> transports = new ArrayList<Map<String, Object>>();  // newest first
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private final String base;
    private final Map<String, Integer> seqs = new HashMap<String, Integer>();
    private String qrFile = "";

    Store(String base) {
        this.base = base;
    }

    // ---------------------------------------------------------------- small helpers

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String s(Map<String, Object> m, String key) {
        Object v = m == null ? null : m.get(key);
        return v == null ? "" : String.valueOf(v).trim();
    }

    static double d(Object v) {
        try {
            return v == null ? 0 : Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A JSON number: whole values as integers, others rounded to cents. */
    static Object num(double v) {
        double r = Math.round(v * 100) / 100.0;
        return r == Math.rint(r) ? (Object) Long.valueOf((long) r) : (Object) Double.valueOf(r);
    }

    /** "yyyy-MM-dd[ HH:mm[:ss]]" to "yyyy-MM-dd HH:mm:ss"; a bare date is the day's start or end. */
    static String norm(String t, boolean end) {
        if (t.length() == 10) return t + (end ? " 23:59:59" : " 00:00:00");
        if (t.length() == 16) return t + ":00";
        return t.length() > 19 ? t.substring(0, 19) : t;
    }

    private String next(String prefix) {
        int n = seqs.containsKey(prefix) ? seqs.get(prefix) + 1 : 1;
        seqs.put(prefix, n);
        return prefix + LocalDate.now().toString().replace("-", "") + String.format("%04d", n);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A copy without the internal "_" keys. */
    private static Map<String, Object> open(Map<String, Object> row) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> e : row.entrySet()) {
            if (!e.getKey().startsWith("_")) m.put(e.getKey(), e.getValue());
        }
        return m;
    }

    /** Page <= 0 is page 1; limit <= 0: page 1 holds all rows, later pages are empty. */
    static <T> List<T> page(List<T> rows, int page, int limit) {
        if (limit <= 0) return page <= 1 ? rows : new ArrayList<T>();
        int from = (Math.max(page, 1) - 1) * limit;
        return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + limit));
    }

    /** A date range of a query: explicit dates win, else NearDate days back (today included), else open. */
    static final class Range {
        final String from, to;

        Range(Map<String, Object> d, String fromKey, String toKey) {
            String start = s(d, fromKey), end = s(d, toKey), day = "\\d{4}-\\d{2}-\\d{2}.*";
            start = start.matches(day) ? start : "";
            end = end.matches(day) ? end : "";
            int near = (int) d(d.get("NearDate"));
            if (start.isEmpty() && end.isEmpty() && near > 0) start = LocalDate.now().minusDays(near - 1).toString();
            from = start.isEmpty() ? null : norm(start, false);
            to = end.isEmpty() ? null : norm(end, true);
        }

        boolean has(String t) {
            if (t == null || t.isEmpty()) return from == null && to == null;
            return (from == null || t.compareTo(from) >= 0) && (to == null || t.compareTo(to) <= 0);
        }

        /** Every day of the range ("yyyy-MM-dd"); an open start begins at the first of the times. */
        List<String> days(Collection<String> times) {
            LocalDate last = to != null ? LocalDate.parse(to.substring(0, 10)) : LocalDate.now();
            LocalDate first = last;
            if (from != null) {
                first = LocalDate.parse(from.substring(0, 10));
            } else {
                for (String t : times) {
                    if (t.length() >= 10 && LocalDate.parse(t.substring(0, 10)).isBefore(first)) first = LocalDate.parse(t.substring(0, 10));
                }
            }
            if (first.isBefore(last.minusDays(365))) first = last.minusDays(365);
            List<String> days = new ArrayList<String>();
            for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1)) days.add(day.toString());
            return days;
        }
    }

    // ---------------------------------------------------------------- pictures

    /** Stores a picture {File_Type, License_Img}; returns its file name or "". */
    String saveImage(Object image) {
        String type = "png", data = "";
        if (image instanceof Map) {
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) image;
            data = s(m, "License_Img");
            if (s(m, "File_Type").matches("[A-Za-z]{2,4}")) type = s(m, "File_Type").toLowerCase();
        }
        if (data.isEmpty()) return "";
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw new Fail("图片数据有误");
        }
        String name = next("F") + "." + type;
        files.put(name, bytes);
        return name;
    }

    byte[] file(String name) {
        return files.get(name);
    }

    String url(String name) {
        return name == null || name.isEmpty() ? "" : base + "Files/" + name;
    }

    Object uploadQR(Map<String, Object> d) {
        String name = saveImage(d);
        if (name.isEmpty()) throw new Fail("请选择二维码图片");
        qrFile = name;
        return downloadQR();
    }

    Object downloadQR() {
        return map("File_Name", qrFile, "File_URL", url(qrFile), "File_ZIPURL", url(qrFile));
    }

    Object goodsBreeds() {
        List<Object> list = new ArrayList<Object>();
        for (String g : GOODS) list.add(map("GoodsBreed", g));
        return list;
    }

    // ---------------------------------------------------------------- address book, cars, companies

    /** A table of simple rows keyed by a generated id, newest first. */
    final class Table {
        final String key, label;
        final boolean unique;
        final String[] fields;
        final Object[] extra;
        final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

        Table(String key, String label, boolean unique, String[] fields, Object... extra) {
            this.key = key;
            this.label = label;
            this.unique = unique;
            this.fields = fields;
            this.extra = extra;
        }

        Map<String, Object> find(String id) {
            for (Map<String, Object> row : rows) {
                if (row.get(key).equals(id)) return row;
            }
            return null;
        }

        private Map<String, Object> found(Map<String, Object> d) {
            Map<String, Object> row = find(s(d, key));
            if (row == null) throw new Fail("记录不存在或已删除");
            return row;
        }

        private void check(Map<String, Object> row, String first) {
            if (first.isEmpty()) throw new Fail("请输入" + label);
            if (!unique) return;
            for (Map<String, Object> other : rows) {
                if (other != row && first.equals(other.get(fields[0]))) throw new Fail(label + "已存在");
            }
        }

        /** One page of the rows. */
        Object list(int page, int limit) {
            return page(rows, page, limit);
        }

        Object add(Map<String, Object> d, String user) {
            check(null, s(d, fields[0]));
            Map<String, Object> row = map(key, next(key.substring(0, 1)));
            for (String f : fields) row.put(f, s(d, f));
            for (int i = 0; i < extra.length; i += 2) row.put((String) extra[i], extra[i + 1]);
            row.put("Operate_Name", user);
            row.put("Operate_DateTime", now());
            rows.add(0, row);
            return row;
        }

        Object update(Map<String, Object> d) {
            Map<String, Object> row = found(d);
            check(row, d.get(fields[0]) == null ? s(row, fields[0]) : s(d, fields[0]));
            for (String f : fields) {
                if (d.get(f) != null) row.put(f, s(d, f));
            }
            row.put("Operate_DateTime", now());
            return row;
        }

        Object delete(Map<String, Object> d) {
            rows.remove(found(d));
            return map(key, s(d, key));
        }
    }

    // ---------------------------------------------------------------- orders

    private Map<String, Object> order(String ticketKey) {
        for (Map<String, Object> o : orders) {
            if (o.get("Ticket_Key").equals(ticketKey)) return o;
        }
        throw new Fail("运单不存在或已删除");
    }

    private boolean numberTaken(String no, Map<String, Object> except) {
        for (Map<String, Object> o : orders) {
            if (o != except && no.equals(o.get("Ticket_No"))) return true;
        }
        return false;
    }

    private static void sign(Map<String, Object> o, String status, String oid, String time, String name, String image) {
        o.putAll(map("Deliver_Status", status, "Deliver_Status_Oid", oid, "Deliver_DateTime", time,
                "Deliver_Name", name, "_Deliver_Image", image));
    }

    private static boolean signed(Map<String, Object> o) {
        return "1".equals(o.get("Deliver_Status_Oid"));
    }

    /** The order as DeliveryBean, with its steps (OrderState: OrderBean State, Content, time, picture). */
    Map<String, Object> orderRow(Map<String, Object> o) {
        Map<String, Object> row = open(o);
        List<Object> steps = new ArrayList<Object>();
        steps.add(step("已开单", "开单人 " + s(o, "Operate_Name"), s(o, "Operate_DateTime"), s(o, "_Goods_Image")));
        @SuppressWarnings("unchecked") Map<String, Object> t = (Map<String, Object>) o.get("_Transport");
        if (t != null && "B".equals(t.get("Letter_Type_Oid"))) {
            steps.add(step("已发车", "车牌 " + s(t, "CarCode") + " 司机 " + s(t, "Driver"), s(t, "Leave_DateTime"), s(t, "Car_ImageName")));
            if ("1".equals(t.get("ArrConfirm"))) steps.add(step("已到车", "车牌 " + s(t, "CarCode"), s(t, "Arrive_DateTime"), s(t, "_ArrCar_Image")));
        } else if (t != null) {
            steps.add(step("已发货", "物流公司 " + s(t, "Title_Name"), s(t, "Leave_DateTime"), s(t, "Car_ImageName")));
        }
        if (signed(o)) steps.add(step("已签收", "签收人 " + s(o, "Deliver_Name"), s(o, "Deliver_DateTime"), s(o, "_Deliver_Image")));
        row.put("OrderState", steps);
        return row;
    }

    private Object step(String state, String content, String time, String file) {
        return map("State", state, "Content", content, "Operate_DateTime", time, "File_URL", url(file));
    }

    private List<Object> orderRows(List<Map<String, Object>> list) {
        List<Object> rows = new ArrayList<Object>();
        for (Map<String, Object> o : list) rows.add(orderRow(o));
        return rows;
    }

    Object newOrder(Map<String, Object> d, String user) {
        String no = s(d, "Ticket_No");
        if (no.isEmpty()) {
            do {
                no = next("");
            } while (numberTaken(no, null));
        } else if (numberTaken(no, null)) {
            throw new Fail("运单号" + no + "已存在");
        }
        if (s(d, "ReceiveMan_Name").isEmpty()) throw new Fail("请输入收货人姓名");
        if (d(d.get("Goods_Num")) <= 0) throw new Fail("请输入货物件数");
        Map<String, Object> o = map("Ticket_Key", next("K"));
        for (String f : ORDER_FIELDS) o.put(f, s(d, f));
        o.putAll(map("Ticket_No", no, "All_Ticket_No", no, "IsDelegate", "1".equals(s(d, "IsDelegate")) ? "1" : "0",
                "Leave_Name", s(d, "SendCity"), "Arrive_Name", s(d, "ReceiveCity"), "Company_Oid", "000000",
                "Operate_Org", "000000", "Operate_Name", user, "Operate_DateTime", now(), "DayTime", LocalDate.now().toString(),
                "CarGo", "0", "Letter_Oid", "", "Leave_DateTime", "", "Arrive_DateTime", ""));
        sign(o, "未签收", "0", "", "", "");
        o.put("_Goods_Image", saveImage(d.get("GetGoodsImages")));
        orders.add(0, o);
        return orderRow(o);
    }

    /** Look-up by Ticket_Key or Letter_Oid (all its orders), else one page of the filtered list. Always an array. */
    Object getOrder(Map<String, Object> d, int page, int limit) {
        if (!s(d, "Ticket_Key").isEmpty()) return orderRows(Collections.singletonList(order(s(d, "Ticket_Key"))));
        if (!s(d, "Letter_Oid").isEmpty()) {
            @SuppressWarnings("unchecked") List<Map<String, Object>> list =
                    (List<Map<String, Object>>) transport(s(d, "Letter_Oid")).get("_Orders");
            return orderRows(list);
        }
        Range range = new Range(d, "staOperate_DateTime", "endOperate_DateTime");
        String no = s(d, "All_Ticket_No");
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : orders) {
            if (range.has(s(o, "Operate_DateTime"))
                    && (s(d, "IsDelegate").isEmpty() || s(d, "IsDelegate").equals(o.get("IsDelegate")))
                    && (s(d, "CarGo").isEmpty() || s(d, "CarGo").equals(o.get("CarGo")))
                    && (s(d, "Deliver_Status").isEmpty() || s(d, "Deliver_Status").equals(o.get("Deliver_Status_Oid")))
                    && (no.isEmpty() || s(o, "All_Ticket_No").contains(no))) {
                out.add(o);
            }
        }
        return orderRows(page(out, page, limit));
    }

    Object updateOrder(Map<String, Object> d) {
        Map<String, Object> o = order(s(d, "Ticket_Key"));
        if (signed(o)) throw new Fail("运单已签收，不能修改");
        String no = s(d, "Ticket_No");
        if (!no.isEmpty() && !no.equals(o.get("Ticket_No"))) {
            if (numberTaken(no, o)) throw new Fail("运单号" + no + "已存在");
            o.put("Ticket_No", no);
            o.put("All_Ticket_No", no);
        }
        for (String f : ORDER_FIELDS) {
            if (d.get(f) == null || f.equals("Ticket_No")) continue;
            if (f.equals("IsDelegate") && (!s(d, f).matches("[01]") || "1".equals(o.get("CarGo")))) continue;
            o.put(f, s(d, f));
        }
        o.put("Leave_Name", s(o, "SendCity"));
        o.put("Arrive_Name", s(o, "ReceiveCity"));
        return orderRow(o);
    }

    Object deleteOrder(Map<String, Object> d) {
        Map<String, Object> o = order(s(d, "Ticket_Key"));
        if ("1".equals(o.get("CarGo"))) throw new Fail("运单已发货，不能删除");
        orders.remove(o);
        return map("Ticket_Key", o.get("Ticket_Key"));
    }

    Object deliverOrder(Map<String, Object> d) {
        Map<String, Object> o = order(s(d, "Ticket_Key"));
        if (signed(o)) throw new Fail("订单已签收,无需再次签收！");
        if (s(d, "Deliver_Name").isEmpty()) throw new Fail("请输入签收人");
        String time = s(d, "Deliver_DateTime").isEmpty() ? now() : norm(s(d, "Deliver_DateTime"), false);
        sign(o, "已签收", "1", time, s(d, "Deliver_Name"), saveImage(d.get("DeliverImages")));
        // A logistics company delivers straight to the receiver: once all its orders are signed, it has arrived.
        @SuppressWarnings("unchecked") Map<String, Object> t = (Map<String, Object>) o.get("_Transport");
        if (t != null && "A".equals(t.get("Letter_Type_Oid")) && "0".equals(t.get("ArrConfirm"))) {
            boolean all = true;
            for (Object other : (List<?>) t.get("_Orders")) {
                @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) other;
                all &= signed(m);
            }
            if (all) arrive(t, time, "");
        }
        return orderRow(o);
    }

    Object orderReport(Map<String, Object> d) {
        Range range = new Range(d, "staOperate_DateTime", "endOperate_DateTime");
        int car = 0, delegate = 0, num = 0;
        double weight = 0, bulk = 0, income = 0;
        Map<String, Integer> perDay = new HashMap<String, Integer>();
        List<String> times = new ArrayList<String>();
        for (Map<String, Object> o : orders) {
            String time = s(o, "Operate_DateTime");
            if (!range.has(time)) continue;
            times.add(time);
            if ("1".equals(o.get("IsDelegate"))) delegate++; else car++;
            num += (int) d(o.get("Goods_Num"));
            weight += d(o.get("Goods_Weight"));
            bulk += d(o.get("Bulk_Weight"));
            income += d(o.get("Total_Fee"));
            String day = time.substring(0, 10);
            perDay.put(day, perDay.containsKey(day) ? perDay.get(day) + 1 : 1);
        }
        List<Object> detail = new ArrayList<Object>();
        for (String day : range.days(times)) {
            detail.add(map("DayTime", day, "DayTicket_Count", perDay.containsKey(day) ? perDay.get(day) : 0));
        }
        Map<String, Object> report = map("CarTicket_Count", String.valueOf(car), "DelegateTicket_Count", String.valueOf(delegate),
                "TotalTicket_Count", String.valueOf(car + delegate), "TotalGoods_Num", String.valueOf(num),
                "TotalGoods_Weight", String.valueOf(num(weight)), "TotalBulk_Weight", String.valueOf(num(bulk)),
                "Total_Income", String.valueOf(num(income)), "DetailList", detail);
        return Collections.singletonList(report);
    }

    // ---------------------------------------------------------------- transports

    private Map<String, Object> transport(String letterOid) {
        for (Map<String, Object> t : transports) {
            if (t.get("Letter_Oid").equals(letterOid)) return t;
        }
        throw new Fail("配货单不存在");
    }

    /** The transport as CarToBean / TransportDetailBean / InComePayDetailBean, totals from its orders. */
    private Map<String, Object> transportRow(Map<String, Object> t) {
        Map<String, Object> row = open(t);
        int num = 0;
        double weight = 0, bulk = 0, fee = 0;
        List<?> list = (List<?>) t.get("_Orders");
        for (Object x : list) {
            @SuppressWarnings("unchecked") Map<String, Object> o = (Map<String, Object>) x;
            num += (int) d(o.get("Goods_Num"));
            weight += d(o.get("Goods_Weight"));
            bulk += d(o.get("Bulk_Weight"));
            fee += d(o.get("Total_Fee"));
        }
        double shuttle = d(t.get("Shuttle_Fee"));
        row.put("Shuttle_Fee", num(shuttle));
        row.put("Ticket_Count", list.size());
        row.put("Goods_Num", num);
        row.put("Goods_Weight", num(weight));
        row.put("Bulk_Weight", num(bulk));
        row.put("Total_Fee", num(fee));
        row.put("Profit", num(fee - shuttle));
        row.put("DayTime", s(t, "Leave_DateTime").substring(0, 10));
        row.put("Car_URL", url(s(t, "Car_ImageName")));
        row.put("Car_ZIPURL", url(s(t, "Car_ImageName")));
        return row;
    }

    Object createTransport(Map<String, Object> d, String user) {
        String type = s(d, "Letter_Type_Oid");
        if (!type.equals("A") && !type.equals("B")) throw new Fail("配货类型有误");
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Object tickets = d.get("Ticket_List");
        for (Object x : tickets instanceof List ? (List<?>) tickets : new ArrayList<Object>()) {
            String no = x instanceof Map ? String.valueOf(((Map<?, ?>) x).get("All_Ticket_No")) : String.valueOf(x);
            Map<String, Object> found = null;
            for (Map<String, Object> o : orders) {
                if (no.equals(o.get("All_Ticket_No"))) found = o;
            }
            if (found == null) throw new Fail("运单" + no + "不存在");
            if ("1".equals(found.get("CarGo")) || list.contains(found)) throw new Fail("运单" + no + "已发货");
            list.add(found);
        }
        if (list.isEmpty()) throw new Fail("请选择运单");
        String title, orgKey = "", orgName = "", driver = s(d, "Driver"), tel = s(d, "Driver_Tel");
        if (type.equals("A")) {
            Map<String, Object> org = companies.find(s(d, "ThreeOrg_Key"));
            if (org == null) throw new Fail("请选择常用物流公司");
            title = orgName = s(org, "Org_Name");
            orgKey = s(org, "Org_Key");
            if (driver.isEmpty()) driver = s(org, "Contact_Name");
            if (tel.isEmpty()) tel = s(org, "Contact_Tel");
        } else {
            title = s(d, "CarCode");
            if (title.isEmpty()) throw new Fail("请输入或选择车牌号！");
        }
        Map<String, Object> first = list.get(0);
        String time = now();
        Map<String, Object> t = map("Letter_Oid", next("P"), "Letter_Type_Oid", type,
                "Letter_Type", type.equals("A") ? "物流公司配送" : "自有车辆", "Title_Name", title,
                "CarCode", s(d, "CarCode"), "Driver", driver, "Driver_Tel", tel, "ThreeOrg_Key", orgKey,
                "ThreeOrg_Name", orgName, "Shuttle_Fee", d(d.get("Shuttle_Fee")), "Remark", s(d, "Remark"),
                "Leave_Name", s(first, "SendCity"), "Leave_DateTime", time, "Arrive_Name", s(first, "ReceiveCity"),
                "Arrive_DateTime", "", "ArrConfirm", "0", "Car_ImageName", saveImage(d.get("Images")),
                "_ArrCar_Image", "", "Operate_Org", "000000", "Operate_Name", user, "Operate_DateTime", time,
                "_Orders", list);
        for (Map<String, Object> o : list) {
            o.put("CarGo", "1");
            o.put("Letter_Oid", t.get("Letter_Oid"));
            o.put("Leave_DateTime", time);
            o.put("_Transport", t);
        }
        transports.add(0, t);
        return transportRow(t);
    }

    /** Look-up by Letter_Oid (an array holding one CarDetaBean with Ticket_List), else the filtered list. */
    Object getTransport(Map<String, Object> d, int page, int limit) {
        if (!s(d, "Letter_Oid").isEmpty()) {
            Map<String, Object> t = transport(s(d, "Letter_Oid"));
            Map<String, Object> row = transportRow(t);
            @SuppressWarnings("unchecked") List<Map<String, Object>> list = (List<Map<String, Object>>) t.get("_Orders");
            row.put("Ticket_List", orderRows(list));
            return Collections.singletonList(row);
        }
        Range range = new Range(d, "BeginDate", "EndDate");
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> t : transports) {
            if (range.has(s(t, "Leave_DateTime"))
                    && (s(d, "ArrConfirm").isEmpty() || s(d, "ArrConfirm").equals(t.get("ArrConfirm")))
                    && (s(d, "Letter_Type_Oid").isEmpty() || s(d, "Letter_Type_Oid").equals(t.get("Letter_Type_Oid")))) {
                out.add(t);
            }
        }
        List<Object> rows = new ArrayList<Object>();
        for (Object t : page(out, page, limit)) {
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) t;
            rows.add(transportRow(m));
        }
        return rows;
    }

    private void arrive(Map<String, Object> t, String time, String image) {
        t.put("ArrConfirm", "1");
        t.put("Arrive_DateTime", time);
        t.put("_ArrCar_Image", image);
        for (Object o : (List<?>) t.get("_Orders")) {
            @SuppressWarnings("unchecked") Map<String, Object> m = (Map<String, Object>) o;
            m.put("Arrive_DateTime", time);
        }
    }

    Object arriveCar(Map<String, Object> d) {
        Map<String, Object> t = transport(s(d, "Letter_Oid"));
        if ("1".equals(t.get("ArrConfirm"))) throw new Fail("该车辆已到车");
        String time = s(d, "Arrive_DateTime").isEmpty() ? now() : norm(s(d, "Arrive_DateTime"), false);
        arrive(t, time, saveImage(d.get("Images")));
        return transportRow(t);
    }

    /** Income/pay and car statistics of the transports that left in the range, with one entry per day. */
    Object capacity(Map<String, Object> d) {
        Range range = new Range(d, "BeginDate", "EndDate");
        String type = s(d, "Letter_Type_Oid");
        double income = 0, pay = 0, carProfit = 0, delegateProfit = 0, carWeight = 0, carBulk = 0, carPay = 0, carIncome = 0;
        int carNum = 0, carTickets = 0, carGoods = 0;
        Map<String, double[]> perDay = new HashMap<String, double[]>();  // profit, car profit, delegate profit, car count
        List<String> times = new ArrayList<String>();
        for (Map<String, Object> t : transports) {
            String time = s(t, "Leave_DateTime");
            if (!range.has(time) || !type.isEmpty() && !type.equals(t.get("Letter_Type_Oid"))) continue;
            times.add(time);
            Map<String, Object> row = transportRow(t);
            double fee = d(row.get("Total_Fee")), shuttle = d(row.get("Shuttle_Fee"));
            boolean car = "B".equals(t.get("Letter_Type_Oid"));
            String day = time.substring(0, 10);
            double[] sums = perDay.containsKey(day) ? perDay.get(day) : new double[4];
            perDay.put(day, sums);
            income += fee;
            pay += shuttle;
            sums[0] += fee - shuttle;
            if (car) {
                carProfit += fee - shuttle;
                carIncome += fee;
                carPay += shuttle;
                carNum++;
                carTickets += (Integer) row.get("Ticket_Count");
                carGoods += (Integer) row.get("Goods_Num");
                carWeight += d(row.get("Goods_Weight"));
                carBulk += d(row.get("Bulk_Weight"));
                sums[1] += fee - shuttle;
                sums[3]++;
            } else {
                delegateProfit += fee - shuttle;
                sums[2] += fee - shuttle;
            }
        }
        List<Object> detail = new ArrayList<Object>();
        for (String day : range.days(times)) {
            double[] sums = perDay.containsKey(day) ? perDay.get(day) : new double[4];
            detail.add(map("DayTime", day, "DayProfit", num(sums[0]), "DayCar_Profit", num(sums[1]),
                    "DayDelegate_Profit", num(sums[2]), "DayCar_Num", (int) sums[3]));
        }
        return map("Total_Income", num(income), "Total_Pay", num(pay), "Profit", num(income - pay),
                "Car_Profit", num(carProfit), "Delegate_Profit", num(delegateProfit), "Car_Num", carNum,
                "CarTicket_Count", carTickets, "CarGoods_Num", carGoods, "CarGoods_Weight", num(carWeight),
                "CarBulk_Weight", num(carBulk), "Car_Pay", num(carPay), "Car_Income", num(carIncome),
                "DetailList", detail);
    }
}
