/*
 * Checks that the home list loads orders 10 at a time and that a row's button follows the row's
 * current position. Twelve car transports are seeded through the server. The home screen must show
 * 10 rows, and a pull up at the bottom must bring that to 12. The test then taps the top row and
 * scrolls until that row's view is reused for position 10. The button in that reused view must
 * start a screen whose CarToBean carries the plate the view shows now.
 */
package com.pelrelia.logistics.minitms.transport;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrelia.logistics.minitms.AppTestBase;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.homepager.HomePagerActivity;
import com.pelrelia.logistics.minitms.homepager.homepagerfragment.carto.bean.CarToBean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home list pages by 10: a pull up at its bottom loads the next page and appends it. */
public class HomeListPagingTest extends AppTestBase {

    @Test
    public void aPullUpAtTheBottomLoadsTheNextPage() throws Exception {
        Intent home = login(USER, PASSWORD);
        // Twelve transports fill a page of 10 and leave 2 more, so the count must go from 10 to
        // exactly 12.
        for (int i = 0; i < 12; i++) {
            // The order's generated All_Ticket_No is what ties the transport below to this order.
            JSONObject order = new JSONObject(post("OrderService/NewOrder", new JSONObject()
                    .put("Ticket_No", "").put("SendMan_Name", "张三").put("ReceiveMan_Name", "李四")
                    .put("Goods_Num", "1").put("Total_Fee", "10").put("IsDelegate", "0")));
            post("TransportService/CreateTransport", new JSONObject().put("Letter_Type_Oid", "B")
                    .put("CarCode", "粤A1000" + i).put("Shuttle_Fee", "5")
                    .put("Ticket_List", new JSONArray().put(new JSONObject().put("All_Ticket_No", order.getString("All_Ticket_No")))));
        }
        HomePagerActivity pager = start(HomePagerActivity.class, home);
        final ListView list = (ListView) pager.findViewById(R.id.my_listview);
        waitFor(() -> list.getAdapter().getCount() == 10);

        pullUpAtTheBottom(list, pager.findViewById(R.id.c_refresh_received_view));
        waitFor(() -> list.getAdapter().getCount() == 12);

        // A row's button acts on the row it shows, also once the list has recycled a tapped row.
        list.setSelection(0);
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        View tapped = list.getChildAt(0);
        list.performItemClick(tapped, 0, 0);
        // Moving the selection one row at a time, with the main looper idled after each step, lets
        // each layout pass run. The top view scrolls out and is reused for a lower position.
        for (int i = 1; i <= 10; i++) {                          // scrolled down row by row, so the
            list.setSelection(i);                                // list shows row 10 in the tapped row
            ShadowLooper.idleMainLooper();
        }
        // Shows that the view was really reused for position 10; without this, the check below
        // would pass on a view that was never reused.
        assertEquals(10, list.getPositionForView(tapped));
        String shown = ((TextView) tapped.findViewById(R.id.chepai)).getText().toString();
        tapped.findViewById(R.id.ok_car).performClick();
        // Screens started without a CarToBean extra, such as one the row tap above may open, are
        // drained from the queue and passed over.
        Intent ok = waitFor(() -> {
            Intent next;
            while ((next = shadowOf(pager).getNextStartedActivity()) != null) {
                if (next.hasExtra("CarToBean")) return next;
            }
            return null;
        });
        // The bean must name the plate shown for position 10 at the time of the button click, not
        // the one the view showed when it was first tapped.
        assertEquals(shown, ((CarToBean) ok.getSerializableExtra("CarToBean")).Title_Name);
    }
}
