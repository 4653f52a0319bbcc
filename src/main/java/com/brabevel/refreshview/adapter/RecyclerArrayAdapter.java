/*
 * Adapter base: keeps its items in its own list, sends the matching fine-grained change notice for
 * each edit, and leaves row creation to the subclass's OnCreateViewHolder. Binding records the
 * row's position on the holder, attaches the item click listener if one is set, and then hands the
 * item to setData.
 */
package com.brabevel.refreshview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A RecyclerView adapter over a list of items, each bound through its BaseViewHolder. */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final List<T> mObjects = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public RecyclerArrayAdapter(Context context) {
    }

    // Spelled with a capital O, unlike RecyclerView's onCreateViewHolder, which calls it.
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    // A single view type, 0, unless a subclass overrides this.
    public int getViewType(int position) {
        return 0;
    }

    public void add(T object) {
        mObjects.add(object);
        notifyItemInserted(mObjects.size() - 1);
    }

    public void addAll(Collection<? extends T> collection) {
        int start = mObjects.size();
        mObjects.addAll(collection);
        // Adding 2 items to a list of 3 notifies positions 3 and 4; an empty collection notifies a
        // range of 0.
        notifyItemRangeInserted(start, collection.size());
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        mObjects.remove(position);
        notifyItemRemoved(position);
    }

    public List<T> getAllData() {
        // Returns the live list, so editing it sends no change notice.
        return mObjects;
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getCount() {
        return mObjects.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return OnCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        holder.dataPosition = position;
        if (itemClickListener != null) {
            // A listener set after a row is bound reaches that row only once the row is bound
            // again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a recycled holder reports the row it
                    // shows now.
                    itemClickListener.onItemClick(holder.getDataPosition());
                }
            });
        }
        holder.setData(getItem(position));
    }
}
