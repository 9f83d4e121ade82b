// Stand-in for the pull-to-refresh library's Pullable interface (no registry serves that library).
// Written from this app's callers only: the content view of a PullToRefreshLayout tells the layout
// whether it may be pulled down (it shows its top) or up (it shows its bottom).
package org.pulltorefreshandload.pullableview;

public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
