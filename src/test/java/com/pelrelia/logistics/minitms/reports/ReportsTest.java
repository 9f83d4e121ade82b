/*
 * Checks the three report screens at home-grid positions 5, 6 and 7, and the detail lists under
 * them, against totals worked out from one fixed data set. loginAndSeed logs in before every test
 * but seeds only when order1 is still null. The static fields then keep the keys and the data's
 * day, and later tests rely on what the first one made. Each screen is opened from a fresh home
 * pager, and its totals grid, list rows and line chart are read back as joined text or chart
 * entries. Ranges are set through the real date dialogs and queried with the screens' buttons.
 */
package com.pelrelia.logistics.minitms.reports;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.pelrelia.logistics.minitms.AppTestBase;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.homepager.HomePagerActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.cardetail.CarDetailActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.HistoryWayBillActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.historywaybill.Waybill_details.Waybill_detailsActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.incomepay.InComePayActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.incompaydetail.InComePayDetailActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.order.OrderInfoActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportdetail.TransportDetailActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.transportstatistics.TransportStatisticsActivity;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reports of the home grid (历史运单, 发车统计, 收支记录) and their detail lists, over orders and
 * transports made once through the stand-in: own-car orders of 3 and 5 pieces (100 and 200 元, each
 * in its own car, fees 30 and 90, both signed) and a 2-piece 60 元 order handed to a logistics
 * company for 20 元.
 */
public class ReportsTest extends AppTestBase {
    /**
     * One mapper parses every server answer into a map.
     */
    private static final ObjectMapper JSON = new ObjectMapper();
    /**
     * These are static because JUnit builds a new instance for each test, and a null order1 means
     * nothing has been seeded yet.
     */
    private static String order1, order1Key, order2Key;
    private static String car1;
    /** The day the data was made (the stand-in's date). */
    private static LocalDate day;
    /**
     * This is set before each test; open builds the home pager from it.
     */
    private Intent home;

    @Before
    public void loginAndSeed() throws Exception {
        home = login(USER, PASSWORD);
        if (order1 != null) {
            return;
        }
        // The arguments are pieces, kg, m³, fee and the delegate flag, so o1 is 3/10/1/100, o2 is
        // 5/20/2/200, and o3 is 2/6/0.5/60 handed to a company.
        Map<String, Object> o1 = newOrder("3", "10", "1", "100", "0");
        Map<String, Object> o2 = newOrder("5", "20", "2", "200", "0");
        Map<String, Object> o3 = newOrder("2", "6", "0.5", "60", "1");
        order1 = (String) o1.get("Ticket_No");
        order1Key = (String) o1.get("Ticket_Key");
        order2Key = (String) o2.get("Ticket_Key");
        // DayTime in the order answer gives the day whose chart point and labels the tests check.
        day = LocalDate.parse((String) o1.get("DayTime"));
        // car1 is the Letter_Oid of o1's transport, later compared with the extra the car detail
        // Intent carries.
        car1 = (String) dispatch("B", "CarCode", "粤A12345", o1, "30").get("Letter_Oid");
        dispatch("B", "CarCode", "粤B67890", o2, "90");
        Object company = postMap("BaseService/AddLogisticsCompany",
                map("Org_Name", "顺达物流", "Contact_Name", "王五", "Contact_Tel", "13700000000")).get("Org_Key");
        dispatch("A", "ThreeOrg_Key", company, o3, "20");
        // Only o1 and o2 are signed, which is why the waybill detail list has two rows.
        sign(order1Key);
        sign(order2Key);
    }

    @Test
    public void historyWaybillsTotalTheOrdersAndChartEachDay() {
        HistoryWayBillActivity history = open(5, HistoryWayBillActivity.class);
        // 10 pieces = 3+5+2, 36 kg = 10+20+6, 3.5 m³ = 1+2+0.5 and 360 元 = 100+200+60; there are 2
        // car orders and 1 company order.
        waitFor(() -> grid(history).equals("2票|发车运单|1票|发货运单|3票|总运单量|10件|总件数|36kg|总重量|3.5㎥|总方量|360元|总收入|"));
        // The default range gives 7 points; the data day has all 3 orders and the day before has
        // none.
        assertEquals(7, points(history).size());
        assertEquals(3f, pointOf(history, day), 0);
        assertEquals(0f, pointOf(history, day.minusDays(1)), 0);

        ((ViewGroup) history.findViewById(R.id.mSegmentView)).getChildAt(1).performClick();  // 30天
        waitFor(() -> points(history).size() == 30);
    }

    @Test
    public void eachReportRefusesABackwardOrTooLongRange() throws Exception {
        HistoryWayBillActivity history = open(5, HistoryWayBillActivity.class);
        // A start one day after the end must be refused; this screen's texts differ from those in
        // refusesRanges.
        pickStart(history, 1);
        click(history, R.id.history_select_but);
        assertEquals("开始时间不能大于结束时间！", ShadowToast.getTextOfLatestToast());
        pickStart(history, -91);
        click(history, R.id.history_select_but);
        waitForDialog("最多查询90天");

        refusesRanges(open(6, TransportStatisticsActivity.class), R.id.transport_select_but);
        refusesRanges(open(7, InComePayActivity.class), R.id.income_pay_select_but);
    }

    @Test
    public void waybillDetailsListSignedOrdersAndOpenTheTappedOne() throws Exception {
        HistoryWayBillActivity history = open(5, HistoryWayBillActivity.class);
        Waybill_detailsActivity details = next(history, R.id.manage_LinearLayout, Waybill_detailsActivity.class);
        AbsListView list = details.findViewById(R.id.looking_listview);
        // The list counts only the two signed orders, and row 1 holds order1 with its 100 元 fee.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertTrue(row(list, 1).contains("运单号：|" + order1 + "|运费：|100 元|"));

        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(order1Key, next.getStringExtra("Ticket_Key"));
        OrderInfoActivity info = start(OrderInfoActivity.class, next);
        // Order info loads after it starts, so both fields are awaited together.
        waitFor(() -> order1.equals(text(info, R.id.The_awb)) && "3 件".equals(text(info, R.id.number_of)));
    }

    @Test
    public void transportStatisticsTotalOwnCarsAndChartAPickedRange() throws Exception {
        TransportStatisticsActivity stats = open(6, TransportStatisticsActivity.class);
        // Only the two car transports count: 8 = 3+5 pieces, 30 = 10+20 kg, 3 = 1+2 m³, outlay
        // 30+90 = 120, income 100+200 = 300, profit 300−120 = 180.
        waitFor(() -> grid(stats).equals("2 辆|发车数量|2 票|发车运单|8 件|发车件数|30.00 kg|发车重量|3.00 ㎥|发车方量|"
                + "120.00 元|发车支出|300.00 元|发车收入|180.00 元|发车利润|"));
        assertEquals(7, points(stats).size());

        pickDate(stats, R.id.StarTime, day.minusDays(2));
        pickDate(stats, R.id.EndTime, day);
        click(stats, R.id.transport_select_but);
        // The range from two days before the data day to that day is 3 days, hence 3 points, and
        // the data day holds both car orders.
        waitFor(() -> points(stats).size() == 3);
        assertEquals(2f, pointOf(stats, day), 0);
    }

    @Test
    public void transportDetailListsOwnCarsAndOpensTheTappedCar() throws Exception {
        TransportStatisticsActivity stats = open(6, TransportStatisticsActivity.class);
        ActivityController<TransportDetailActivity> page = nextPage(stats, R.id.manage_LinearLayout, TransportDetailActivity.class);
        TransportDetailActivity detail = page.get();
        AbsListView list = detail.findViewById(R.id.transport_detail_listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        String row = row(list, 1);
        // The first car's profit is 100 income − 30 fee = 70.
        assertTrue(row.startsWith("|名称：|粤A12345|") && row.endsWith("|支出：|30.00 元|利润：|70.00 元|"));
        pullUpAtTheBottom(list, detail.findViewById(R.id.c_refresh_fincar_view));   // page 2 is empty

        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(car1, next.getStringExtra("Letter_Oid"));
        CarDetailActivity car = start(CarDetailActivity.class, next);
        assertEquals("粤A12345", text(car, R.id.Plate_text));
        waitFor(() -> "100.00 元".equals(text(car, R.id.freight)) && "3件".equals(text(car, R.id.number)));

        // Resuming reloads page 1, and after failPath the next resume must show the load-failure
        // toast.
        page.pause().resume();   // back from the car: page 1 again
        waitFor(() -> list.getAdapter().getCount() == 2);
        server.failPath("TransportService/GetTransport");
        page.pause().resume();
        waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void incomePayTotalsBothKindsOfTransportAndChartEachDay() {
        InComePayActivity money = open(7, InComePayActivity.class);
        // Car profit is 180, company profit 60−20 = 40, income 360, outlay 30+90+20 = 140, and
        // profit 360−140 = 220.
        waitFor(() -> grid(money).equals("180.00元|发车利润|40.00元|发货利润|360.00元|总收入|140.00元|总支出|220.00元|总利润|"));
        assertEquals(7, points(money).size());
        assertEquals(220f, pointOf(money, day), 0);
    }

    @Test
    public void incomePayDetailListsEveryTransportWithItsProfit() throws Exception {
        InComePayActivity money = open(7, InComePayActivity.class);
        ActivityController<InComePayDetailActivity> page = nextPage(money, R.id.manage_LinearLayout, InComePayDetailActivity.class);
        AbsListView list = page.get().findViewById(R.id.income_pay_detail_listview);
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Only row 0 carries the day text in front of its first label; row 2 has nothing there.
        assertEquals(day + "|名称：|顺达物流|票数：|1票|件数：|2|收入：|60.00|支出：|20.00|利润：|40.00|", row(list, 0));
        assertEquals("|名称：|粤A12345|票数：|1票|件数：|3|收入：|100.00|支出：|30.00|利润：|70.00|", row(list, 2));

        pullUpAtTheBottom(list, page.get().findViewById(R.id.c_refresh_fincar_view));   // page 2 is empty
        waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        page.pause().resume();   // back on the screen: page 1 again
        waitFor(() -> list.getAdapter().getCount() == 3);
        server.failPath("TransportService/GetTransport");
        page.pause().resume();   // the reload fails: the list view no longer counts (and looks up) the emptied rows
        waitForDialog("请求错误，请检查网络！");
        // list.getCount is read from the list view itself, not from the adapter.
        assertEquals(0, list.getCount());
    }

    // ---------------------------------------------------------------- the screens

    /** Opens a report from the home grid as a user taps it. */
    private <A extends Activity> A open(int position, Class<A> cls) {
        // A new home pager is built on each call, and checking the started class makes a wrong
        // grid position fail here.
        HomePagerActivity homePager = start(HomePagerActivity.class, home);
        GridView grid = homePager.findViewById(R.id.gridview);
        grid.performItemClick(null, position, position);
        Intent next = shadowOf(homePager).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    /** Taps a view and builds the screen it starts. */
    private static <A extends Activity> A next(Activity from, int id, Class<A> cls) throws InterruptedException {
        click(from, id);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return start(cls, next);
    }

    /** Taps a view and builds the screen it starts, keeping its controller to leave and return to it. */
    private static <A extends Activity> ActivityController<A> nextPage(Activity from, int id, Class<A> cls) throws InterruptedException {
        click(from, id);
        // setup takes the new screen through create, start and resume, so it has loaded when
        // returned.
        return Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup();
    }

    /** Picks a day in the date dialog the field opens. */
    private static void pickDate(Activity a, int id, LocalDate day) throws InterruptedException {
        click(a, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so a LocalDate in March (month 3) is passed as 2.
        dialog.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the date-set callback update the field before the caller
        // reads it.
        ShadowLooper.idleMainLooper();
    }

    /** A start a day after the end, then one 91 days before it: each refused with its message. */
    private static void refusesRanges(Activity a, int queryButton) throws InterruptedException {
        // Each refusal is expected as a dialog here, with the 90-day text these two screens use.
        pickStart(a, 1);
        click(a, queryButton);
        waitForDialog("开始时间不能大于结束时间！");
        pickStart(a, -91);
        click(a, queryButton);
        waitForDialog("最多查询90天数据！");
    }

    /** Picks the start date this many days from the end date shown. */
    private static void pickStart(Activity a, int daysFromEnd) throws InterruptedException {
        // EndTime must hold an ISO date (year-month-day) for LocalDate.parse; +1 puts the start
        // after the end, and −91 puts it 91 days before.
        pickDate(a, R.id.StarTime, LocalDate.parse(text(a, R.id.EndTime)).plusDays(daysFromEnd));
    }

    /** The totals grid's cells as drawn: value|label| each. */
    private static String grid(Activity a) {
        GridView grid = a.findViewById(R.id.MyGridView);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each cell's texts are joined in order, giving value|label| for each cell.
            sb.append(allText(grid.getAdapter().getView(i, null, grid)));
        }
        return sb.toString();
    }

    private static String row(AbsListView list, int position) {
        return allText(list.getAdapter().getView(position, null, list));
    }

    /** The chart's points (none before its data is set). */
    private static List<Entry> points(Activity a) {
        LineChart chart = a.findViewById(R.id.lineChart);
        // An empty list stands for no data yet, so size checks inside waitFor keep polling instead
        // of throwing.
        return chart.getData() == null ? Collections.<Entry>emptyList() : chart.getData().getDataSets().get(0).getYVals();
    }

    /** The chart's value on a day (its x label). */
    private static float pointOf(Activity a, LocalDate day) {
        LineChart chart = a.findViewById(R.id.lineChart);
        // The x label must equal day.toString(); if the day is not charted, indexOf gives −1 and
        // get throws.
        return points(a).get(chart.getData().getXVals().indexOf(day.toString())).getVal();
    }

    // ---------------------------------------------------------------- data, posted as the app's Biz classes send it

    private static Map<String, Object> newOrder(String pieces, String kg, String m3, String fee, String delegate) throws Exception {
        return postMap("OrderService/NewOrder", map("Ticket_No", "", "SendMan_Name", "张三", "SendMan_Tel", "13900000001",
                "SendProvince", "广东省", "SendCity", "广州市", "SendAreaCity", "天河区", "SendMan_Address", "体育西路1号",
                "ReceiveMan_Name", "李四", "ReceiveMan_Tel", "13900000002", "ReceiveProvince", "湖南省",
                "ReceiveCity", "长沙市", "ReceiveAreaCity", "岳麓区", "ReceiveMan_Address", "麓山路2号",
                "Goods_Breed", "服装", "Goods_Casing", "纸箱", "Goods_Num", pieces,
                "Goods_Weight", kg, "Bulk_Weight", m3, "Service_Mode", 0,
                "Pay_Type", "现付", "Total_Fee", fee, "IsDelegate", delegate,
                "GetGoodsImages", map("File_Type", "png", "License_Img", "")));
    }

    /** CreateTransport of one order: type B by car (CarCode), type A through a company (ThreeOrg_Key). */
    private static Map<String, Object> dispatch(String type, String key, Object value, Map<String, Object> order, String fee) throws Exception {
        // key and value pick the carrier: CarCode for a type B car, ThreeOrg_Key for a type A
        // company.
        return postMap("TransportService/CreateTransport", map("Letter_Type_Oid", type, key, value, "Driver", "赵六",
                "Driver_Tel", "13600000000", "Shuttle_Fee", fee,
                "Ticket_List", Arrays.asList(map("All_Ticket_No", order.get("All_Ticket_No"))),
                "Images", map("File_Type", "png", "License_Img", "")));
    }

    private static void sign(String ticketKey) throws Exception {
        // The delivery time is put on the data day, so the signing falls inside the reports'
        // default range.
        postMap("OrderService/DeliverOrder", map("Deliver_DateTime", day + " 10:00", "Ticket_Key", ticketKey,
                "Deliver_Name", "李四", "DeliverImages", map("File_Type", "png", "License_Img", "")));
    }

    /** Posts to the stand-in as the app does; returns the DataValue of a successful answer as a map. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> postMap(String service, Map<String, Object> data) throws Exception {
        // The answer text is read into a plain map, so its values come back as strings, numbers or
        // nested maps.
        return JSON.readValue(post(service, new JSONObject(data)), Map.class);
    }

    private static Map<String, Object> map(Object... kv) {
        // A LinkedHashMap keeps the pairs in the order they were given.
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            // Arguments alternate key and value, and keys must be strings; an odd count makes the
            // last key throw for want of a value.
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
