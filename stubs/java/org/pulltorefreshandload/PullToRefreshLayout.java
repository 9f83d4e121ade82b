// Stand-in for the pull-to-refresh library's PullToRefreshLayout (no registry serves that library).
// Written from this app's callers only: OnRefreshListener (onRefresh, onLoadMore),
// setOnRefreshListener, refreshFinish(int), loadmoreFinish(int) and SUCCEED.
// Its three children, in XML order: the refresh head, the pullable content, the load-more foot.
// Dragging down while the content shows its top pulls the head in; released past the head's
// height it calls onRefresh. Dragging up while the content shows its bottom does the same with the
// foot and onLoadMore. refreshFinish/loadmoreFinish show the result briefly, then hide head/foot.
package org.pulltorefreshandload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.pulltorefreshandload.pullableview.Pullable;

public class PullToRefreshLayout extends RelativeLayout {

    /** Result passed to refreshFinish / loadmoreFinish when the work succeeded. */
    public static final int SUCCEED = 0;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private static final int INIT = 0, RELEASE_TO_REFRESH = 1, REFRESHING = 2,
            RELEASE_TO_LOAD = 3, LOADING = 4, DONE = 5;
    /** How long the result text stays before the head or foot hides. */
    private static final long RESULT_SHOWN_MS = 500;

    private OnRefreshListener listener;
    private int state = INIT;
    private float lastY;
    /** Offset of the content: positive while the head shows, negative while the foot shows. */
    private float pullDownY, pullUpY;
    private View headView, contentView, footView;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            pullDownY = 0;
            pullUpY = 0;
            changeState(INIT);
            requestLayout();
        }
    };

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void refreshFinish(int refreshResult) {
        setText(headView, "刷新成功");
        finish();
    }

    public void loadmoreFinish(int refreshResult) {
        setText(footView, "加载成功");
        finish();
    }

    private void finish() {
        state = DONE;
        removeCallbacks(hide);
        postDelayed(hide, RESULT_SHOWN_MS);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headView = getChildAt(0);
        contentView = getChildAt(1);
        footView = getChildAt(2);
        changeState(INIT);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = (ev.getY() - lastY) / 2; // half the finger's travel: the pull resists
                lastY = ev.getY();
                if (state != INIT && state != RELEASE_TO_REFRESH && state != RELEASE_TO_LOAD) {
                    break;
                }
                Pullable pullable = contentView instanceof Pullable ? (Pullable) contentView : null;
                if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && pullable != null && pullable.canPullDown())) {
                    pullDownY = Math.max(0, pullDownY + dy);
                    changeState(pullDownY > distance(headView) ? RELEASE_TO_REFRESH : INIT);
                } else if (pullUpY < 0 || (dy < 0 && pullable != null && pullable.canPullUp())) {
                    pullUpY = Math.min(0, pullUpY + dy);
                    changeState(-pullUpY > distance(footView) ? RELEASE_TO_LOAD : INIT);
                } else {
                    break;
                }
                requestLayout();
                // While pulled, the content must not scroll or take the touch as a click.
                ev.setAction(MotionEvent.ACTION_CANCEL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RELEASE_TO_REFRESH) {
                    pullDownY = distance(headView);
                    changeState(REFRESHING);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    pullUpY = -distance(footView);
                    changeState(LOADING);
                    if (listener != null) {
                        listener.onLoadMore(this);
                    }
                } else if (state == INIT) {
                    pullDownY = 0;
                    pullUpY = 0;
                }
                requestLayout();
                break;
            default:
                break;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (contentView == null) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        int offset = (int) (pullDownY + pullUpY);
        int contentBottom = offset + contentView.getMeasuredHeight();
        if (headView != null) {
            headView.layout(0, offset - headView.getMeasuredHeight(), headView.getMeasuredWidth(), offset);
        }
        contentView.layout(0, offset, contentView.getMeasuredWidth(), contentBottom);
        if (footView != null) {
            footView.layout(0, contentBottom, footView.getMeasuredWidth(),
                    contentBottom + footView.getMeasuredHeight());
        }
    }

    /** The pull needed to trigger: the head's (or foot's) height, at least 48dp. */
    private float distance(View v) {
        float min = 48 * getResources().getDisplayMetrics().density;
        return v == null ? min : Math.max(min, v.getMeasuredHeight());
    }

    private void changeState(int newState) {
        state = newState;
        switch (newState) {
            case INIT:
                setText(headView, "下拉刷新");
                setText(footView, "上拉加载更多");
                break;
            case RELEASE_TO_REFRESH:
                setText(headView, "释放立即刷新");
                break;
            case REFRESHING:
                setText(headView, "正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                setText(footView, "释放立即加载");
                break;
            case LOADING:
                setText(footView, "正在加载...");
                break;
            default:
                break;
        }
    }

    /** Writes the text into the view if it is a TextView. */
    private static void setText(View v, String text) {
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }
}
