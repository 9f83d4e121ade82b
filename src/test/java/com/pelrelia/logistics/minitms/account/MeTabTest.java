/*
 * Robolectric tests for the 我的 tab that drive real screens against the StubServer set up in
 * AppTestBase. Each test builds each next screen from the Intent the previous one started, types
 * into fields and clicks through the throttle-aware click helper. It then confirms dialogs and
 * waits for toasts or list contents with waitFor. Lists are checked by rendering every adapter row
 * to joined texts with rows. Failures are forced with server.failPath and reset with an empty path
 * so later steps and tests succeed. ActivityController handles are kept so pause().resume() can
 * model coming back to a list, which the tests expect to reload it.
 */
package com.pelrelia.logistics.minitms.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelrelia.logistics.minitms.AppTestBase;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.homepager.HomePagerActivity;
import com.pelrelia.logistics.minitms.homepager.address.MyAddressActivity;
import com.pelrelia.logistics.minitms.homepager.address.address.AddressActivity;
import com.pelrelia.logistics.minitms.homepager.addlogisticscompany.AddLogisticsCompanyActivity;
import com.pelrelia.logistics.minitms.homepager.companymanage.LogisticsCompanyActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.addcar.AddCarActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.managecar.ManageCarActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.managecar.bean.ManageCarBean;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.qr.QRCodeActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectaddress.SelectAddressActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.selectcar.SelectCarActivity;
import com.pelrelia.logistics.minitms.homepager.selectlogisticscompany.SelectLogisticsCompanyActivity;
import com.pelrelia.logistics.minitms.login.login.LoginActivity;
import com.pelrelia.logistics.minitms.procincialcity.activity.C_ShowAreaListActivity;
import com.pelrelia.logistics.minitms.procincialcity.activity.C_ShowCityListActivity;
import com.pelrelia.logistics.minitms.procincialcity.activity.C_ShowProvinceListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab: the phone, sign out, the QR code; common cars, logistics companies and contacts (add, edit,
 * delete, and the Select* screens that list them). */
public class MeTabTest extends AppTestBase {

    /**
     * Expects the logged-in number on the tab, then expects the confirmed sign-out to start
     * LoginActivity and finish the home screen.
     */
    @Test
    public void showsThePhoneAndSignsOut() throws Exception {
        HomePagerActivity home = openMe();
        assertEquals(USER, text(home, R.id.me_phoneNum_text));
        // click sleeps 350 ms first, so this click is not dropped by the 300 ms throttle after the
        // tab click.
        click(home, R.id.me_sign_out_btn);
        confirm("确定要退出程序？");
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void qrCodeShowsTheUploadedPicture() throws Exception {
        // The hint is expected to start as 暂无二维码，请上传, meaning the test user has no QR picture yet.
        final QRCodeActivity qr = next(openMe(), R.id.me_qr_code_layout, QRCodeActivity.class);
        waitFor(() -> "暂无二维码，请上传".equals(text(qr, R.id.qr_code_hint_text)));
        click(qr, R.id.qr_code_upload_btn);
        // Chooses 手机选取 in the upload dialog, which must start an ACTION_GET_CONTENT request for a
        // result.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手机选取");
        Intent pick = shadowOf(qr).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = File.createTempFile("qrcode", ".png");
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The picked file is a blank 40 by 40 PNG written to a temp file that is removed when
            // the JVM exits.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file URI as the pick result, as a system picker would, and the test then
        // waits for the 上传成功 toast.
        shadowOf(qr).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        final ImageView image = (ImageView) qr.findViewById(R.id.qr_code_image);
        // Success means the hint is GONE and the image view holds a drawable.
        waitFor(() -> qr.findViewById(R.id.qr_code_hint_text).getVisibility() == View.GONE && image.getDrawable() != null);
    }

    /**
     * The steps run in this order because each one uses the car saved before: add with the
     * keyboard, list, page, edit, fail a reload, then delete.
     */
    @Test
    public void carsAreAddedWithThePlateKeyboardEditedListedAndDeleted() throws Exception {
        ActivityController<ManageCarActivity> cars = openFromMe(R.id.me_top_car_layout, ManageCarActivity.class);
        AddCarActivity add = next(cars.get(), R.id.manage_LinearLayout, AddCarActivity.class);
        click(add, R.id.hu);
        // The latest dialog is the plate keyboard opened from the plate field; its keys have no
        // ids, so they are found by label.
        Dialog keyboard = ShadowDialog.getLatestDialog();
        // 京 is pressed while the province rows are shown; after it the keyboard switches to the
        // rows holding the letters and digits.
        for (String key : new String[]{"京", "A", "1", "2", "3", "4", "5"}) {
            clickText(keyboard.getWindow().getDecorView(), key);
        }
        keyboard.findViewById(R.id.keyboard_done_btn).performClick();
        // Done hands the 7 characters to onFinish, which must put them into the plate field.
        assertEquals("京A12345", text(add, R.id.hu));
        type(add, R.id.contact, "王师傅");
        type(add, R.id.Phone, "13712345678");
        save(add, R.id.save, cars);
        // allText joins texts with |, so this matches the labels and values of one rendered row in
        // order.
        waitFor(() -> rows(cars.get(), R.id.manage_car_listview).contains("京A12345|司机：|王师傅|电话：|13712345678"));

        ActivityController<SelectCarActivity> select = Robolectric.buildActivity(SelectCarActivity.class, new Intent()).setup();
        waitFor(() -> rows(select.get(), R.id.select_car_listview).contains("京A12345"));
        // Pulls up for page 2; with one car, page 2 is empty and the list must still hold exactly
        // one row.
        pull(select.get().findViewById(R.id.c_refresh_fincar_view), -600);   // no Limit: page 2 is empty
        waitFor(() -> "加载数据为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ((ListView) select.get().findViewById(R.id.select_car_listview)).getAdapter().getCount());

        AddCarActivity edit = open(cars.get(), R.id.manage_car_listview, AddCarActivity.class);
        assertEquals("京A12345", text(edit, R.id.hu));
        type(edit, R.id.contact, "李师傅");
        save(edit, R.id.save, cars);
        waitFor(() -> rows(cars.get(), R.id.manage_car_listview).contains("京A12345|司机：|李师傅"));
        select.pause().resume();   // back from the manage screen: page 1 again, edited
        waitFor(() -> rows(select.get(), R.id.select_car_listview).contains("李师傅"));

        server.failPath("BaseService/GetCars");
        cars.pause().resume();     // the reload fails: the list view no longer counts (and looks up) the emptied row
        waitForDialog("请求错误，请检查网络！");
        // A count of 0 shows the failed load emptied the list instead of keeping the old row.
        assertEquals(0, ((ListView) cars.get().findViewById(R.id.manage_car_listview)).getCount());
        // Reset before the next resume so the reload succeeds.
        server.failPath("");
        cars.pause().resume();
        waitFor(() -> rows(cars.get(), R.id.manage_car_listview).contains("京A12345"));
        delete(cars.get(), R.id.manage_car_listview);
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && rows(cars.get(), R.id.manage_car_listview).isEmpty());
    }

    /**
     * The first two saves assert a toast straight after the click with no confirmation, so
     * validation must run before any dialog.
     */
    @Test
    public void carFormMessages() throws Exception {
        AddCarActivity add = start(AddCarActivity.class, new Intent());
        type(add, R.id.contact, "王师傅");
        type(add, R.id.Phone, "13712345678");
        click(add, R.id.save);
        assertEquals("请选择车牌号！", ShadowToast.getTextOfLatestToast());
        type(add, R.id.hu, "京A12345");
        // Seven digits fail the phone check now that the plate is filled.
        type(add, R.id.Phone, "1371234");
        click(add, R.id.save);
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
        // With AddCar failing, the confirmed add must end in 添加失败.
        server.failPath("BaseService/AddCar");
        type(add, R.id.Phone, "13712345678");
        click(add, R.id.save);
        confirm("是否添加车辆?");
        waitFor(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast()));

        ManageCarBean car = new ManageCarBean();
        car.CarCode = "京A12345";
        // A ManageCarBean in the Data extra opens the form for editing, so saving must ask 是否修改车辆?
        // and report 修改失败 while UpdateCar fails.
        AddCarActivity edit = start(AddCarActivity.class, new Intent().putExtra("Data", car));
        type(edit, R.id.contact, "王师傅");
        type(edit, R.id.Phone, "13712345678");
        server.failPath("BaseService/UpdateCar");
        click(edit, R.id.save);
        confirm("是否修改车辆?");
        waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logisticsCompaniesAreAddedEditedListedAndDeleted() throws Exception {
        ActivityController<LogisticsCompanyActivity> companies = openFromMe(R.id.me_top_logistics_company_layout, LogisticsCompanyActivity.class);
        AddLogisticsCompanyActivity add = next(companies.get(), R.id.manage_LinearLayout, AddLogisticsCompanyActivity.class);
        type(add, R.id.logistics_company_name_edit, "顺达物流");
        type(add, R.id.contacts_edit, "张经理");
        type(add, R.id.contact_phone_edit, "13612345678");
        // failedSave leaves the form open, so the same form is then saved for real.
        failedSave(add, R.id.keep_btn, "BaseService/AddLogisticsCompany", "添加失败");
        save(add, R.id.keep_btn, companies);
        waitFor(() -> rows(companies.get(), R.id.logistics_company_listview).contains("顺达物流|联系人：|张经理|电话：|13612345678"));

        AddLogisticsCompanyActivity edit = open(companies.get(), R.id.logistics_company_listview, AddLogisticsCompanyActivity.class);
        assertEquals("顺达物流", text(edit, R.id.logistics_company_name_edit));
        type(edit, R.id.contacts_edit, "赵经理");
        failedSave(edit, R.id.keep_btn, "BaseService/UpdateLogisticsCompany", "修改失败");
        save(edit, R.id.keep_btn, companies);
        waitFor(() -> rows(companies.get(), R.id.logistics_company_listview).contains("顺达物流|联系人：|赵经理"));
        // A freshly started select screen must list the company under its edited data.
        SelectLogisticsCompanyActivity select = start(SelectLogisticsCompanyActivity.class, new Intent());
        waitFor(() -> rows(select, R.id.logistics_company_listview).contains("顺达物流"));

        delete(companies.get(), R.id.logistics_company_listview);
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && rows(companies.get(), R.id.logistics_company_listview).isEmpty());
    }

    @Test
    public void contactsAreAddedWithTheRegionPickersEditedListedAndDeleted() throws Exception {
        ActivityController<MyAddressActivity> contacts = openFromMe(R.id.me_top_contacts_layout, MyAddressActivity.class);
        AddressActivity add = next(contacts.get(), R.id.manage_LinearLayout, AddressActivity.class);
        // This second form is created and destroyed at once; its region field must stay empty,
        // showing that a pick on the live form does not reach a closed one.
        AddressActivity closed = Robolectric.buildActivity(AddressActivity.class).setup().pause().stop().destroy().get();
        C_ShowProvinceListActivity provinces = next(add, R.id.Receiving_area, C_ShowProvinceListActivity.class);
        pick(provinces, 1);                                                                                               // 广东省
        // Picking a province alone must also fill a city and an area, and the province picker must
        // not go on to start the city picker.
        assertEquals("广东省|广州市|天河区", text(add, R.id.Receiving_area) + "|" + text(add, R.id.Deliver_City_text) + "|" + text(add, R.id.Deliver_Area_text));
        assertNull(shadowOf(provinces).getNextStartedActivity());
        assertEquals("", text(closed, R.id.Receiving_area));
        pick(next(add, R.id.Deliver_City_text, C_ShowCityListActivity.class), 1);                                         // 深圳市
        pick(next(add, R.id.Deliver_Area_text, C_ShowAreaListActivity.class), 2);                                         // 南山区
        assertEquals("深圳市|南山区", text(add, R.id.Deliver_City_text) + "|" + text(add, R.id.Deliver_Area_text));
        type(add, R.id.mAddress, "科技园1号");
        type(add, R.id.mUname, "陈先生");
        type(add, R.id.mPhone, "13512345678");
        save(add, R.id.Add_Button, contacts);
        // The row is expected to show province and city but not the area before the street
        // address.
        waitFor(() -> rows(contacts.get(), R.id.address_listview).contains("陈先生|13512345678|广东省深圳市科技园1号"));

        AddressActivity edit = open(contacts.get(), R.id.address_listview, AddressActivity.class);
        assertEquals("南山区", text(edit, R.id.Deliver_Area_text));
        type(edit, R.id.mPhone, "13587654321");
        save(edit, R.id.Add_Button, contacts);
        waitFor(() -> rows(contacts.get(), R.id.address_listview).contains("陈先生|13587654321"));
        SelectAddressActivity select = start(SelectAddressActivity.class, new Intent());
        waitFor(() -> rows(select, R.id.address_listview).contains("陈先生"));

        delete(contacts.get(), R.id.address_listview);
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && rows(contacts.get(), R.id.address_listview).isEmpty());
    }

    @Test
    public void contactAndCompanyListsReloadTheirFirstPageOnReturn() throws Exception {
        // Logs in so post carries a valid token for the setup requests.
        login(USER, PASSWORD);
        ArrayList<String> contacts = new ArrayList<String>(), companies = new ArrayList<String>();
        // Adds 12 contacts and 12 companies so each list needs two pages of 10; numbers run from
        // 13500000010 to 13500000021 and from 13600000010 to 13600000021.
        for (int i = 10; i < 22; i++) {
            contacts.add(new JSONObject(post("BaseService/AddContact", new JSONObject().put("Man_Name", "联系人" + i)
                    .put("Man_Tel", "135000000" + i))).getString("Serial_Oid"));
            companies.add(new JSONObject(post("BaseService/AddLogisticsCompany", new JSONObject().put("Org_Name", "物流" + i)
                    .put("Contact_Name", "张经理").put("Contact_Tel", "136000000" + i))).getString("Org_Key"));
        }
        // The finally block resets the failure path and deletes all 24 entries by their Serial_Oid
        // and Org_Key, so other tests see the server unchanged even when an assertion fails.
        try {
            backToTheFirstPage(MyAddressActivity.class, R.id.address_listview, "BaseService/GetContacts");
            backToTheFirstPage(SelectAddressActivity.class, R.id.address_listview, "BaseService/GetContacts");
            backToTheFirstPage(LogisticsCompanyActivity.class, R.id.logistics_company_listview, "BaseService/GetLogisticsCompanies");
            backToTheFirstPage(SelectLogisticsCompanyActivity.class, R.id.logistics_company_listview, "BaseService/GetLogisticsCompanies");
        } finally {
            server.failPath("");
            for (int i = 0; i < 12; i++) {
                post("BaseService/DeleteContact", new JSONObject().put("Serial_Oid", contacts.get(i)));
                post("BaseService/DeleteLogisticsCompany", new JSONObject().put("Org_Key", companies.get(i)));
            }
        }
    }

    /** Loads the second page, leaves and comes back (first page again); then comes back to a failing reload, which
     * says so, closes the wait dialog and leaves a list that can be dragged. */
    private static void backToTheFirstPage(Class<? extends Activity> cls, int id, String path) {
        // Built without an Intent, so the screen loads its list on its own.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls).setup();
        final ListView list = (ListView) screen.get().findViewById(id);
        // 10 rows is the first page; pulling up at the bottom must load the other 2, giving 12.
        waitFor(() -> list.getAdapter().getCount() == 10);
        pullUpAtTheBottom(list, screen.get().findViewById(R.id.c_refresh_fincar_view));
        waitFor(() -> list.getAdapter().getCount() == 12);
        // Resuming must reset the list to the first page of 10 rather than keep 12 or append more.
        screen.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 10);

        server.failPath(path);
        // Cleared so the awaited 加载失败 toast must come from this reload.
        ShadowToast.reset();
        screen.pause().resume();
        waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog, the wait dialog, must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A 100 px downward drag that must run without throwing on the list left after the
        // failure.
        pull(screen.get().findViewById(R.id.c_refresh_fincar_view), 100);
        server.failPath("");
    }

    /** Logs in and opens the 我的 tab. */
    private static HomePagerActivity openMe() {
        // login returns the Intent that LoginActivity started, and that Intent builds the home
        // screen.
        HomePagerActivity home = start(HomePagerActivity.class, login(USER, PASSWORD));
        home.findViewById(R.id.c_me_layout).performClick();
        return home;
    }

    /** Opens one of the 我的 tab's entries, keeping its controller to come back to it. */
    private static <A extends Activity> ActivityController<A> openFromMe(int entry, Class<A> cls) throws InterruptedException {
        HomePagerActivity home = openMe();
        click(home, entry);
        // The entry click's Intent builds the screen, and the controller is returned so callers
        // can pause and resume it.
        return Robolectric.buildActivity(cls, shadowOf(home).getNextStartedActivity()).setup();
    }

    /** Clicks a view and builds the screen it starts. */
    private static <A extends Activity> A next(Activity from, int id, Class<A> cls) throws InterruptedException {
        click(from, id);
        // getNextStartedActivity removes the Intent it returns, so each call sees the one started
        // by this click.
        return start(cls, shadowOf(from).getNextStartedActivity());
    }

    /** Taps the first list row and builds the screen it starts. */
    private static <A extends Activity> A open(Activity from, int list, Class<A> cls) {
        ListView view = (ListView) from.findViewById(list);
        // Passes a null view and id 0; the handler is expected to use only the position.
        view.performItemClick(null, 0, 0);
        return start(cls, shadowOf(from).getNextStartedActivity());
    }

    /**
     * Clicks the row at this position, passing it also as the id, and expects the picker to
     * finish.
     */
    private static void pick(Activity picker, int row) {
        ((ListView) picker.findViewById(R.id.c_show_mdict_listView)).performItemClick(null, row, row);
        assertTrue(picker.isFinishing());
    }

    /** Saves the form, confirms, waits for it to close and returns to the list, which reloads. */
    private static void save(Activity form, int button, ActivityController<?> list) throws InterruptedException {
        click(form, button);
        // Presses the positive button without checking the dialog's text, unlike confirm.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        waitFor(form::isFinishing);
        // The list screen is expected to reload on resume and show the saved entry.
        list.pause().resume();
    }

    /** Saves the form while its request fails: the failure shows (and the wait dialog closes with it). */
    private static void failedSave(Activity form, int button, String path, String toast) throws InterruptedException {
        server.failPath(path);
        click(form, button);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // Reset so the following real save succeeds.
        server.failPath("");
    }

    /** Long-presses the first row and confirms 是否删除？. */
    private static void delete(Activity screen, int list) {
        ListView view = (ListView) screen.findViewById(list);
        // Calls the long-click listener directly for position 0 with no row view.
        view.getOnItemLongClickListener().onItemLongClick(view, null, 0, 0);
        confirm("是否删除？");
    }

    /** The texts of every row the list's adapter holds. */
    private static String rows(Activity a, int list) {
        ListView view = (ListView) a.findViewById(list);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter render a new view for each position, including
            // rows not on screen.
            sb.append(allText(view.getAdapter().getView(i, null, view)));
        }
        return sb.toString();
    }

    private static void clickText(View root, String label) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches any view whose text contains the label, ignoring case, and
        // only the first match is clicked; no match throws IndexOutOfBoundsException.
        found.get(0).performClick();
    }
}
