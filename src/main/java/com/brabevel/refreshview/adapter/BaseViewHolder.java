/*
 * Row base: inflates its layout against the parent without attaching it. Subclasses fill their
 * views by overriding setData, which does nothing here.
 */
package com.brabevel.refreshview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A list row inflated from a layout, bound to one item through setData. */
public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    /**
     * Written by RecyclerArrayAdapter on every bind; it is -1 before the first bind.
     */
    int dataPosition = -1;

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // The cast is unchecked, so a wrong expected type fails where the result is assigned.
        return (T) itemView.findViewById(id);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public int getDataPosition() {
        return dataPosition;
    }

    public void setData(M data) {
    }
}
