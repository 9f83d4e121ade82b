package com.pelrelia.logistics.minitms.transport;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.pelrelia.logistics.minitms.AppTestBase;
import com.pelrelia.logistics.minitms.R;
import com.pelrelia.logistics.minitms.homepager.HomePagerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** The home list pages by 10: a pull up at its bottom loads the next page and appends it. */
public class HomeListPagingTest extends AppTestBase {

    @Test
    public void aPullUpAtTheBottomLoadsTheNextPage() throws Exception {
        Intent home = login(USER, PASSWORD);
        for (int i = 0; i < 12; i++) {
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

        list.setSelection(9);  // scrolled to its bottom
        waitFor(() -> list.getLastVisiblePosition() == 9);
        pull(pager.findViewById(R.id.c_refresh_received_view), -600);
        waitFor(() -> list.getAdapter().getCount() == 12);
    }

    /** A finger drag of dy pixels on the view, from its middle. */
    private static void pull(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, y + dy * i / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }
}
