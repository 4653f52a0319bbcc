/*
 * Pull-to-refresh list whose single child is a RecyclerView, created in the constructor to fill
 * the layout; its layout manager, adapter and scrolling are passed through. The spinner stops
 * either when the refresh listener calls setRefreshing(false) or when the adapter reports inserted
 * rows.
 */
package com.brabevel.refreshview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** A pull-to-refresh list: a SwipeRefreshLayout holding a RecyclerView. */
public class ORecyclerView extends SwipeRefreshLayout {

    private final RecyclerView recyclerView;

    public ORecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // adapter must not be null, because the observer is registered on it.
        recyclerView.setAdapter(adapter);
        // New rows end a pull to refresh.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                setRefreshing(false);
            }
        });
    }

    public void setRefreshListener(OnRefreshListener listener) {
        setOnRefreshListener(listener);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }
}
