/*
 * Tests the shipping, dispatch, home-list, arrival and signing screens end to end. Each test seeds
 * orders, logistics companies, cars and transports by posting JSON to the test server in the form
 * the app's own screens send. A test logs in and opens a screen directly or through a home grid
 * cell. It acts on list rows found by the text they show. It follows each screen change by taking
 * the intent the previous activity started and starting that class with it. Results are checked
 * through the dialogs the screens show, and by reopening a list to see which rows remain. The
 * paging tests pull up at the bottom of a list that has more than its 10-row first page.
 */
package com.pelrelia.logistics.minitms.transport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;

import com.pelrelia.logistics.minitms.AppTestBase;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.homepager.HomePagerActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.cardetail.CarDetailActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.CarToActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.choose_car.Choose_CarActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.okcarto.OkCarToActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcar.SelectCarActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcompany.SelectCompanyActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.sign.SignActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.sign.SignOkActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.The_DeliveryActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.bean.DeliveryBean;
import com.pelrelia.logistics.minitms.homepager.selectlogisticscompany.SelectLogisticsCompanyActivity;
import com.pelrelia.logistics.minitms.homepager.start_car.Start_CarActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shipping, dispatch, the home list with car detail, arrival and signing.
 * A tall screen, so the rows a test looks for are laid out without scrolling.
 */
@Config(qualifiers = "h2000dp")
public class TransportTest extends AppTestBase {

    @Test
    public void shipsAnOrderThroughACompany() throws Exception {
        Intent home = login(USER, PASSWORD);
        String no = order("王五", "1");
        post("BaseService/AddLogisticsCompany", new JSONObject().put("Org_Name", "顺达物流")
                .put("Contact_Name", "赵六").put("Contact_Tel", "13900000001"));

        The_DeliveryActivity list = open(home, 2, The_DeliveryActivity.class);
        // The Deliver_Status control inside the row, not the row itself, is what starts
        // SelectCompanyActivity.
        View row = clickRow(list, R.id.the_delivery_listview, no);
        row.findViewById(R.id.Deliver_Status).performClick();
        SelectCompanyActivity ship = start(SelectCompanyActivity.class, started(list, SelectCompanyActivity.class));

        click(ship, R.id.SelectCar);
        SelectLogisticsCompanyActivity pick = start(SelectLogisticsCompanyActivity.class, started(ship, SelectLogisticsCompanyActivity.class));
        clickRow(pick, R.id.logistics_company_listview, "顺达物流");
        // Picking a company in the started picker fills its contact into the ship screen that
        // launched it.
        assertEquals("赵六", text(ship, R.id.c_name));

        // With no fee typed, the confirmed shipment stops at a prompt for one, so no transport is
        // created yet.
        click(ship, R.id.fahuo);
        confirm("是否确认发货？");
        waitForDialog("请输入运费");

        type(ship, R.id.c_age, "120");
        // Only CreateTransport fails here, so the screen shows its network-error message and the
        // order must stay unshipped for the next attempt.
        server.failPath("TransportService/CreateTransport");
        click(ship, R.id.fahuo);
        confirm("是否确认发货？");
        waitForDialog("请求错误，请检查网络！");
        server.failPath("");
        click(ship, R.id.fahuo);
        confirm("是否确认发货？");
        waitForDialog("货物已成功发出");

        The_DeliveryActivity again = start(The_DeliveryActivity.class, null);
        // Reopened with no intent, the list is read only after its loading dialog closes, so an
        // absent order means it was shipped.
        assertFalse(listText(again, R.id.the_delivery_listview).contains(no));
    }

    @Test
    public void dispatchesTickedOrdersByCar() throws Exception {
        Intent home = login(USER, PASSWORD);
        String third = order("甲", "0"), second = order("乙", "0"), first = order("丙", "0");   // listed newest first
        post("BaseService/AddCar", new JSONObject().put("CarCode", "京A12345").put("Driver", "李四").put("Driver_Tel", "13900000002"));

        Start_CarActivity list = open(home, 1, Start_CarActivity.class);
        // Waiting for a row only makes sure the list has loaded before the confirm button is
        // tapped with nothing ticked.
        row(list, R.id.the_delivery_listview, third);
        list.findViewById(R.id.confirm_but).performClick();
        waitForDialog("请先选择货物");

        // Neither ticked row is the first one.
        ((CheckBox) row(list, R.id.the_delivery_listview, second).findViewById(R.id.cbCheckBox)).performClick();
        ((CheckBox) row(list, R.id.the_delivery_listview, third).findViewById(R.id.cbCheckBox)).performClick();
        // The button's count follows the ticks: two boxes ticked give 2.
        assertEquals("去发车(2)", text(list, R.id.confirm_but));
        list.findViewById(R.id.confirm_but).performClick();
        Choose_CarActivity car = start(Choose_CarActivity.class, started(list, Choose_CarActivity.class));
        String shown = allText(car.findViewById(R.id.choose_car_listview));
        // Since the newest order, `first`, is the top row and stays unticked, a screen that passed
        // along the top rows instead of the ticked ones would show `first` and fail here.
        assertTrue(shown.contains(second) && shown.contains(third) && !shown.contains(first));

        click(car, R.id.select_car);
        SelectCarActivity pick = start(SelectCarActivity.class, started(car, SelectCarActivity.class));
        clickRow(pick, R.id.select_car_listview, "京A12345");
        // The chosen car's driver comes back to the Choose_Car screen from the picker.
        assertEquals("李四", text(car, R.id.driver));
        type(car, R.id.shuttle_fee, "300");
        click(car, R.id.start_car_but);
        confirm("是否确认发车？");
        waitForDialog("车辆已成功发出");

        Start_CarActivity again = start(Start_CarActivity.class, null);
        // Waiting for the remaining order ensures the reloaded list is in place before the
        // dispatched ones are checked for absence.
        row(again, R.id.the_delivery_listview, first);
        String left = listText(again, R.id.the_delivery_listview);
        assertFalse(left.contains(second) || left.contains(third));
    }

    @Test
    public void theHomeListOpensACarDetail() throws Exception {
        Intent home = login(USER, PASSWORD);
        String no = order("孙七", "0");
        transport("B", "沪B54321", no);

        HomePagerActivity pager = start(HomePagerActivity.class, home);
        clickRow(pager, R.id.my_listview, "沪B54321");
        CarDetailActivity detail = start(CarDetailActivity.class, started(pager, CarDetailActivity.class));
        assertEquals("车辆详情", text(detail, R.id.titlt_textView));
        waitFor(() -> allText(detail.findViewById(R.id.car_detail_listview)).contains(no));
        // The contact is the driver that transport() sets for every type B transport. The count is
        // 1 because the transport holds one ticket.
        assertEquals("周八", text(detail, R.id.contact));
        assertEquals("1", text(detail, R.id.number_of));
    }

    @Test
    public void theHomeRowButtonConfirmsArrivalOrSigning() throws Exception {
        Intent home = login(USER, PASSWORD);
        String byCar = order("钱九", "0"), byCompany = order("吴十", "1");
        transport("B", "粤C11111", byCar);
        post("BaseService/AddLogisticsCompany", new JSONObject().put("Org_Name", "远通物流")
                .put("Contact_Name", "郑一").put("Contact_Tel", "13900000003"));
        // A type A transport names its company by Org_Key, looked up by name on the server.
        transport("A", companyKey("远通物流"), byCompany);

        HomePagerActivity pager = start(HomePagerActivity.class, home);
        // On a car transport's row the button opens arrival, with the plate carried over.
        clickRow(pager, R.id.my_listview, "粤C11111").findViewById(R.id.ok_car).performClick();
        OkCarToActivity arrive = start(OkCarToActivity.class, started(pager, OkCarToActivity.class));
        assertEquals("粤C11111", text(arrive, R.id.chepai));

        // On a company transport's row the same button opens signing for that transport's order
        // instead.
        clickRow(pager, R.id.my_listview, "远通物流").findViewById(R.id.ok_car).performClick();
        SignOkActivity sign = start(SignOkActivity.class, started(pager, SignOkActivity.class));
        assertEquals(byCompany, text(sign, R.id.The_awb));
    }

    @Test
    public void confirmsArrival() throws Exception {
        Intent home = login(USER, PASSWORD);
        String no = order("冯二", "0");
        transport("B", "浙D22222", no);

        CarToActivity list = open(home, 3, CarToActivity.class);
        clickRow(list, R.id.car_to_listview, "浙D22222").findViewById(R.id.ok_car).performClick();
        OkCarToActivity ok = start(OkCarToActivity.class, started(list, OkCarToActivity.class));
        click(ok, R.id.ok_car_but);
        confirm("是否确认到车？");
        waitForDialog("已确认到车");

        CarToActivity again = start(CarToActivity.class, null);
        assertFalse(listText(again, R.id.car_to_listview).contains("浙D22222"));
    }

    @Test
    public void signsAnOrderOnce() throws Exception {
        Intent home = login(USER, PASSWORD);
        String no = order("陈三", "0");

        SignActivity list = open(home, 4, SignActivity.class);
        // The ok_sign_layout control on the row opens the signing screen for that order.
        clickRow(list, R.id.sign_listview, no).findViewById(R.id.ok_sign_layout).performClick();
        SignOkActivity sign = start(SignOkActivity.class, started(list, SignOkActivity.class));
        type(sign, R.id.Deliver_Name, "陈三");
        click(sign, R.id.ok_sign_but);
        confirm("是否确认签收？");
        waitForDialog("签收成功！");

        SignActivity again = start(SignActivity.class, null);
        // Switching to the signed tab shows the order marked as signed. Trying to sign it again
        // gives a message instead of a signing screen.
        click(again, R.id.had_sign_layout);
        View row = clickRow(again, R.id.sign_listview, no);
        assertTrue(allText(row).contains("已签收"));
        row.findViewById(R.id.ok_sign_layout).performClick();
        waitForDialog("订单已签收,无需再次签收！");
    }

    @Test
    public void aRangeStartingAfterItsEndIsRefused() {
        The_DeliveryActivity list = open(login(USER, PASSWORD), 2, The_DeliveryActivity.class);
        // LocalDate.toString gives the ISO form, here the day after today, typed as the start of
        // the range.
        type(list, R.id.StarTime, LocalDate.now().plusDays(1).toString());
        list.findViewById(R.id.select_but).performClick();
        waitForDialog("开始时间不能大于结束时间！");
    }

    @Test
    public void aFailedRequestClosesTheWaitAndSaysSo() throws Exception {
        login(USER, PASSWORD);
        String no = order("沈一", "0");
        // Each failPath makes the screen's first list request fail as soon as the screen opens.
        // The test then expects the network-error message for CarTo and The_Delivery in turn.
        server.failPath("TransportService/GetTransport");
        start(CarToActivity.class, null);
        waitForDialog("请求错误，请检查网络！");

        server.failPath("OrderService/GetOrder");
        start(The_DeliveryActivity.class, null);
        waitForDialog("请求错误，请检查网络！");

        server.failPath("");
        SignActivity list = start(SignActivity.class, null);
        clickRow(list, R.id.sign_listview, no).findViewById(R.id.ok_sign_layout).performClick();
        SignOkActivity sign = start(SignOkActivity.class, started(list, SignOkActivity.class));
        type(sign, R.id.Deliver_Name, "沈一");
        // The list and the signing screen load normally; only the DeliverOrder request made by the
        // sign button fails.
        server.failPath("OrderService/DeliverOrder");
        click(sign, R.id.ok_sign_but);
        confirm("是否确认签收？");
        waitForDialog("请求错误，请检查网络！");
    }

    @Test
    public void afterALoadMoreAListReloadsItsFirstPage() throws Exception {
        login(USER, PASSWORD);
        // Eleven of each gives 11 rows to any list built from one kind, one more than a 10-row
        // page, so loadMore gets a second page.
        for (int i = 0; i < 11; i++) {
            transport("B", "晋E1000" + i, order("韩" + i, "0"));
            order("蒋" + i, "1");
        }
        // Built through a controller so the test can later pause and resume the same activity.
        ActivityController<CarToActivity> carTo = Robolectric.buildActivity(CarToActivity.class).setup();
        ListView cars = loadMore(carTo.get(), R.id.car_to_listview);
        carTo.pause().resume();                                  // back from a detail screen
        // Once resumed, the list must drop its second page and go back to exactly 10 rows rather
        // than keep 11.
        waitFor(() -> cars.getAdapter().getCount() == 10);

        The_DeliveryActivity delivery = start(The_DeliveryActivity.class, null);
        ListView orders = loadMore(delivery, R.id.the_delivery_listview);
        Object first = orders.getAdapter().getItem(0);
        delivery.findViewById(R.id.week1).performClick();        // another range
        // After the range changes, the list must hold one page again and start with the same first
        // order as before, not continue from page two.
        waitFor(() -> orders.getAdapter().getCount() == 10
                && ((DeliveryBean) orders.getAdapter().getItem(0)).Ticket_No.equals(((DeliveryBean) first).Ticket_No));

        SignActivity sign = start(SignActivity.class, null);
        ListView signs = loadMore(sign, R.id.sign_listview);
        click(sign, R.id.had_sign_layout);             // another status
        // Every row must be signed once the status changes. An empty list also passes this loop.
        waitFor(() -> {
            for (int i = 0; i < signs.getAdapter().getCount(); i++) {
                if (!"已签收".equals(((DeliveryBean) signs.getAdapter().getItem(i)).Deliver_Status)) return false;
            }
            return true;
        });
    }

    @Test
    public void theStartCarListReloadsItsFirstPageAndDropsTheSelection() throws Exception {
        login(USER, PASSWORD);
        // Eleven orders, one more than a page, so a second page exists.
        for (int i = 0; i < 11; i++) order("魏" + i, "0");
        ActivityController<Start_CarActivity> controller = Robolectric.buildActivity(Start_CarActivity.class).setup();
        Start_CarActivity cars = controller.get();
        ListView list = loadMore(cars, R.id.the_delivery_listview);
        controller.pause().resume();                             // back from an order
        waitFor(() -> list.getAdapter().getCount() == 10);

        ((CheckBox) list.getChildAt(0).findViewById(R.id.cbCheckBox)).performClick();
        assertEquals("去发车(1)", text(cars, R.id.confirm_but));
        cars.findViewById(R.id.week1).performClick();            // another range
        // The button losing its count shows that the tick was cleared when the range changed.
        waitFor(() -> "去发车".equals(text(cars, R.id.confirm_but)));

        loadMore(cars, R.id.the_delivery_listview);
        String gone = ((DeliveryBean) list.getAdapter().getItem(0)).Ticket_No;
        // The long click is given to the list's listener directly, on the top row after a second
        // page has been loaded.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        confirm("是否删除这条订单？");
        // The first confirm answers the delete question; the second closes the success message.
        confirm("已成功删除订单！");
        // After the delete, the list must reload one page of 10 without the deleted order.
        waitFor(() -> list.getAdapter().getCount() == 10 && !allText(list).contains(gone));
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the home screen and the screen of that grid cell, as a user does. */
    private static <A extends Activity> A open(Intent home, int cell, Class<A> cls) {
        // The grid's child views exist without scrolling on the tall screen, so the child at the
        // cell index is that cell.
        HomePagerActivity pager = start(HomePagerActivity.class, home);
        GridView grid = (GridView) pager.findViewById(R.id.gridview);
        // Position and id are both the cell index, which is what the grid's click listener
        // receives for that cell.
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
        return start(cls, started(pager, cls));
    }

    /** Waits for the first page of 10 rows, then loads the next with a pull up at the bottom. */
    private static ListView loadMore(Activity a, int listId) {
        ListView list = (ListView) a.findViewById(listId);
        waitFor(() -> list.getAdapter().getCount() == 10);
        pullUpAtTheBottom(list, a.findViewById(R.id.c_refresh_received_view));
        // More than 10, not an exact count, since any number of rows past the first page shows
        // that a second page came.
        waitFor(() -> list.getAdapter().getCount() > 10);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);      // the pull's indicator closes and hides
        return list;
    }

    /** Waits for the list row that shows the text. */
    private static View row(Activity a, int listId, String text) {
        // Only the list's laid-out children are searched. The supplier returns null while none
        // shows the text, so the wait goes on until the row appears.
        return waitFor(() -> {
            ListView list = (ListView) a.findViewById(listId);
            for (int i = 0; i < list.getChildCount(); i++) {
                if (allText(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
            return null;
        });
    }

    /** Taps the row showing the text, as a user does; returns it. */
    private static View clickRow(Activity a, int listId, String text) {
        View row = row(a, listId, text);
        ListView list = (ListView) a.findViewById(listId);
        // The adapter position and item id are looked up from the view, so the list's click
        // listener gets the same arguments a real tap gives.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return row;
    }

    /** What the list shows once the screen's first load is done (its wait dialog closed). */
    private static String listText(Activity a, int listId) {
        // The dialog shown most recently when this is called is taken as the screen's loading
        // dialog, and the list is read only once it has closed.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        return allText(a.findViewById(listId));
    }

    /** The next screen the activity started of the given class (screens started before it are passed over). */
    private static Intent started(Activity a, Class<?> cls) {
        return waitFor(() -> {
            Intent next;
            // Intents for other classes are taken from the queue and dropped, so a later call for
            // one of them will not find it.
            while ((next = shadowOf(a).getNextStartedActivity()) != null) {
                if (cls.getName().equals(next.getComponent().getClassName())) return next;
            }
            return null;
        });
    }

    /** A new order as The_goodsActivity sends it; returns its waybill number. */
    private static String order(String receiver, String isDelegate) throws Exception {
        // Ticket_No is empty in the request, and the number used is the one the server returns in
        // its response. isDelegate is the only value varied between calls.
        JSONObject data = new JSONObject().put("Ticket_No", "").put("SendMan_Name", "张三").put("SendMan_Tel", "13700000000")
                .put("SendProvince", "广东省").put("SendCity", "广州市").put("SendAreaCity", "天河区").put("SendMan_Address", "一路1号")
                .put("ReceiveMan_Name", receiver).put("ReceiveMan_Tel", "13600000000").put("ReceiveProvince", "湖南省")
                .put("ReceiveCity", "长沙市").put("ReceiveAreaCity", "岳麓区").put("ReceiveMan_Address", "二路2号")
                .put("Goods_Breed", "服装").put("Goods_Casing", "纸箱").put("Goods_Num", "2").put("Goods_Weight", "10")
                .put("Bulk_Weight", "1").put("Service_Mode", 0).put("Pay_Type", "现付").put("Total_Fee", "50")
                .put("IsDelegate", isDelegate).put("GetGoodsImages", new JSONObject().put("File_Type", "png").put("License_Img", ""));
        return new JSONObject(post("OrderService/NewOrder", data)).getString("Ticket_No");
    }

    /** A transport as SelectCompanyBiz (type A, key = company) or Choose_CarBiz (type B, key = plate) sends it. */
    private static void transport(String type, String key, String no) throws Exception {
        JSONObject data = new JSONObject().put("Letter_Type_Oid", type).put("Shuttle_Fee", "100")
                .put("Ticket_List", new JSONArray().put(new JSONObject().put("All_Ticket_No", no)));
        // Type A names a company by key. Any other type is sent as a car transport with a fixed
        // driver, the one the car detail test expects.
        if (type.equals("A")) {
            data.put("ThreeOrg_Key", key);
        } else {
            data.put("CarCode", key).put("Driver", "周八").put("Driver_Tel", "13900000004");
        }
        post("TransportService/CreateTransport", data);
    }

    /**
     * Looks up a company by name and returns the Org_Key of the first row the server lists.
     */
    private static String companyKey(String name) throws Exception {
        JSONArray rows = new JSONArray(post("BaseService/GetLogisticsCompanies", new JSONObject().put("Org_Name", name)));
        return rows.getJSONObject(0).getString("Org_Key");
    }
}
