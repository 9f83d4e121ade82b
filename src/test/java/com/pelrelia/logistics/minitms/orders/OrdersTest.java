/*
 * Exercises orders through the UI. One test fills the new-order form using the region picker, the
 * common-contacts list and the goods dialog, then finds the order in the delivery list and checks
 * it in order info. Other tests edit an order and see order info refresh, and delete orders by
 * long press from the two lists the home grid opens. The orders those tests need are seeded
 * straight through post in newOrder. The helpers tap home-grid entries, read the next started
 * Intent, and find list rows by their joined texts, building each row view fresh from the adapter.
 */
package com.pelrelia.logistics.minitms.orders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelrelia.logistics.minitms.AppTestBase;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.homepager.HomePagerActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.order.OrderInfoActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectaddress.SelectAddressActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_delivery.The_DeliveryActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.the_goods.The_goodsActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.updategoods.UpdateGoogsActivity;
import com.pelrelia.logistics.minitms.homepager.start_car.Start_CarActivity;
import com.pelrelia.logistics.minitms.procincialcity.activity.C_ShowProvinceListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders: new order, order info, edit, delete from the 发货 and 发车 lists. */
public class OrdersTest extends AppTestBase {

    @Test
    public void aNewOrderTypedInTheFormShowsInTheDeliveryListAndInOrderInfo() throws Exception {
        HomePagerActivity home = start(HomePagerActivity.class, login(USER, PASSWORD));
        // The contact is seeded first so the contacts list has a row to pick, and its fields
        // reappear later as the receiver in order info.
        post("BaseService/AddContact", new JSONObject().put("Man_Name", "李四").put("Man_Tel", "13900000001")
                .put("ManProvince", "广东省").put("ManStation", "广州市").put("ManStation_Area", "天河区").put("Man_Address", "体育西路1号"));
        // Home-grid position 0 opens the new-order form, position 1 the start-car list and
        // position 2 the delivery list.
        The_goodsActivity form = start(The_goodsActivity.class, fromGrid(home, 0));

        type(form, R.id.consignee1, "张三");                       // sender typed, region from the picker
        type(form, R.id.Phone1, "13800000001");
        click(form, R.id.delivery);
        C_ShowProvinceListActivity provinces = start(C_ShowProvinceListActivity.class, next(form));
        ListView provinceList = provinces.findViewById(R.id.c_show_mdict_listView);
        // The first province is read from the adapter rather than fixed, and the order address is
        // later checked to start with it.
        String province = (String) provinceList.getAdapter().getItem(0);
        provinceList.performItemClick(null, 0, 0);
        assertEquals(province, text(form, R.id.delivery));
        assertTrue(text(form, R.id.Deliver_City_text_1).length() > 0);

        click(form, R.id.changyong);                             // receiver from the common contacts
        SelectAddressActivity contacts = start(SelectAddressActivity.class, next(form));
        ListView contactList = contacts.findViewById(R.id.address_listview);
        // The contacts load after the screen starts, so the pick waits for at least one row.
        waitFor(() -> contactList.getAdapter().getCount() > 0);
        contactList.performItemClick(null, 0, 0);
        // Picking a contact closes the list and fills the receiver with the seeded contact.
        assertTrue(contacts.isFinishing());

        click(form, R.id.name_of_the);                           // goods name from the list loaded at login
        // Item 1 of the goods-name dialog is the name order info later shows as 电器.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        type(form, R.id.packaging, "木箱甲");
        type(form, R.id.number_of, "3");
        type(form, R.id.heavy, "12");
        type(form, R.id.money, "50");
        form.findViewById(R.id.yes).performClick();              // 交物流公司发货
        click(form, R.id.submit);
        waitFor(form::isFinishing);

        The_DeliveryActivity delivery = start(The_DeliveryActivity.class, fromGrid(home, 2));
        ListView rows = delivery.findViewById(R.id.the_delivery_listview);
        // rowWith gives null until a row holds the packaging text, and waitFor then hands back the
        // position.
        int row = waitFor(() -> rowWith(rows, "木箱甲"));
        // performItemClick is given a freshly built row view for that position.
        rows.performItemClick(rowView(rows, row), row, row);
        OrderInfoActivity info = start(OrderInfoActivity.class, next(delivery));
        waitFor(() -> "李四".equals(text(info, R.id.s_name)));
        assertEquals("张三", text(info, R.id.f_name));
        assertEquals("13900000001", text(info, R.id.s_phone));
        assertEquals("电器", text(info, R.id.wp_name));
        assertEquals("3 件", text(info, R.id.number_of));
        assertTrue(text(info, R.id.faddress).startsWith(province));
        assertTrue(text(info, R.id.saddress).startsWith("广东省广州市天河区"));
        assertTrue(text(info, R.id.The_awb).length() > 0);        // numbered by the server
        // The status text is searched across the whole order_listview, not in one field.
        assertTrue(allText(info.findViewById(R.id.order_listview)).contains("已开单"));
    }

    @Test
    public void aRequiredFieldLeftEmptyShowsItsMessage() throws Exception {
        login(USER, PASSWORD);
        // A blank Intent opens the form directly; the login before it is all the screen needs.
        The_goodsActivity form = start(The_goodsActivity.class, new Intent());
        click(form, R.id.submit);
        // With every field empty, the first message is the one for the sender.
        waitForDialog("请输入发货人");
        assertFalse(form.isFinishing());

        type(form, R.id.consignee1, "张三");
        type(form, R.id.Phone1, "13800000001");
        type(form, R.id.delivery, "广东省");
        type(form, R.id.consignee, "李四");
        type(form, R.id.Phone, "13900000001");
        type(form, R.id.Receiving_area, "湖南省");
        // All required fields are now filled, so the count check is reached, and 99999999999 is
        // far over the 30000 limit.
        type(form, R.id.number_of, "99999999999");
        click(form, R.id.submit);
        waitForDialog("物品件数不能大于30000");
    }

    @Test
    public void anEditChangesWhatOrderInfoShows() throws Exception {
        login(USER, PASSWORD);
        JSONObject order = newOrder("1", "王五");
        // The controller is kept so order info can be paused and resumed after the edit.
        ActivityController<OrderInfoActivity> controller = Robolectric.buildActivity(OrderInfoActivity.class,
                new Intent().putExtra("Ticket_Key", order.getString("Ticket_Key"))).setup();
        OrderInfoActivity info = controller.get();
        waitFor(() -> "王五".equals(text(info, R.id.s_name)));

        click(info, R.id.manage_LinearLayout);
        UpdateGoogsActivity edit = start(UpdateGoogsActivity.class, next(info));
        waitFor(() -> "王五".equals(text(edit, R.id.consignee)));
        // Clearing the receiver name alone is enough for the edit to be refused.
        type(edit, R.id.consignee, "");
        click(edit, R.id.submit);
        waitForDialog("请输入收货人姓名");                        // the Biz's message, through the presenter

        type(edit, R.id.consignee, "赵六");
        type(edit, R.id.number_of, "8");
        edit.findViewById(R.id.ischeck1).performClick();          // 到付
        click(edit, R.id.submit);
        waitFor(edit::isFinishing);

        controller.pause().resume();                             // back on order info
        // The resume reloads the order, so the edited receiver, count and payment type show.
        waitFor(() -> "赵六".equals(text(info, R.id.s_name)));
        assertEquals("8 件", text(info, R.id.number_of));
        assertEquals("到付", text(info, R.id.payment_type));
    }

    @Test
    public void editOpensWhenOrderInfoCouldNotLoad() throws Exception {
        login(USER, PASSWORD);
        String key = newOrder("1", "郑十").getString("Ticket_Key");
        // The path fails before order info opens, so its load fails from the start.
        server.failPath("OrderService/GetOrder");
        OrderInfoActivity info = start(OrderInfoActivity.class, new Intent().putExtra("Ticket_Key", key));
        waitForDialog("请求失败！");
        click(info, R.id.manage_LinearLayout);
        // Even with nothing loaded, the edit Intent carries the order's Ticket_Key under the
        // DeliveryBean extra.
        assertEquals(key, next(info).getStringExtra("DeliveryBean"));
    }

    @Test
    public void aLongPressDeletesAnOrderFromTheDeliveryList() throws Exception {
        HomePagerActivity home = start(HomePagerActivity.class, login(USER, PASSWORD));
        String no = newOrder("1", "钱七").getString("Ticket_No");
        The_DeliveryActivity delivery = start(The_DeliveryActivity.class, fromGrid(home, 2));
        ListView rows = delivery.findViewById(R.id.the_delivery_listview);
        longPress(rows, waitFor(() -> rowWith(rows, no)));
        // The first confirm answers the question and the second dismisses the result message.
        confirm("是否删除这条订单？");
        confirm("订单删除成功！");
        waitFor(() -> rowWith(rows, no) == null);
    }

    @Test
    public void aLongPressDeletesAnOrderFromTheStartCarListButNotADispatchedOne() throws Exception {
        HomePagerActivity home = start(HomePagerActivity.class, login(USER, PASSWORD));
        // Orders with IsDelegate 0 are the ones listed by the start-car screen.
        String kept = newOrder("0", "孙八").getString("Ticket_No");
        String gone = newOrder("0", "周九").getString("Ticket_No");
        Start_CarActivity cars = start(Start_CarActivity.class, fromGrid(home, 1));
        ListView rows = cars.findViewById(R.id.the_delivery_listview);
        waitFor(() -> rowWith(rows, kept) != null && rowWith(rows, gone) != null);

        // Putting kept into a transport marks it dispatched, so its delete is refused, while gone,
        // still undispatched, can be deleted.
        post("TransportService/CreateTransport", new JSONObject().put("Letter_Type_Oid", "B")
                .put("CarCode", "京A12345").put("Ticket_List", new JSONArray().put(new JSONObject().put("All_Ticket_No", kept))));
        longPress(rows, rowWith(rows, kept));
        confirm("是否删除这条订单？");
        confirm("运单已发货，不能删除");

        longPress(rows, rowWith(rows, gone));
        confirm("是否删除这条订单？");
        confirm("已成功删除订单！");
        waitFor(() -> rowWith(rows, gone) == null);
    }

    // ---------------------------------------------------------------- helpers

    /** Taps an entry of the home grid and returns the Intent it starts. */
    private static Intent fromGrid(HomePagerActivity home, int position) {
        // Only the position is given; the clicked view is null.
        AdapterView<?> grid = home.findViewById(R.id.gridview);
        grid.performItemClick(null, position, position);
        return next(home);
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** The position of the list row whose texts contain the text, or null. */
    private static Integer rowWith(ListView list, String text) {
        // Every row view is built anew and its texts are joined, so the first row containing the
        // text wins; the whole list is scanned on each call.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (allText(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return null;
    }

    private static View rowView(ListView list, int position) {
        // A new view is built with no view to reuse, so it is not the one on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static void longPress(ListView list, int position) {
        // The list's long-click listener is called directly with a built row view, and the
        // position doubles as the row id.
        list.getOnItemLongClickListener().onItemLongClick(list, rowView(list, position), position, position);
    }

    /** Seeds an order straight at the stand-in (IsDelegate "1": 发货 list, "0": 发车 list); returns its row. */
    private static JSONObject newOrder(String isDelegate, String receiver) throws Exception {
        // Everything is fixed except the receiver and IsDelegate, and the receiver gives each
        // order a row text tests can find.
        JSONObject data = new JSONObject().put("SendMan_Name", "张三").put("SendMan_Tel", "13800000001")
                .put("SendProvince", "北京市").put("SendCity", "北京市").put("ReceiveMan_Name", receiver)
                .put("ReceiveMan_Tel", "13900000002").put("ReceiveProvince", "广东省").put("ReceiveCity", "广州市")
                .put("Goods_Breed", "服装").put("Goods_Num", "2").put("Goods_Weight", "5").put("Total_Fee", "30")
                .put("Pay_Type", "现付").put("Service_Mode", 0).put("IsDelegate", isDelegate);
        // post returns the answer as a string, parsed here into the order's row.
        return new JSONObject(post("OrderService/NewOrder", data));
    }
}
