// Stand-in for com.bluefletch.sectionedrecyclerview.BaseViewHolder (sectioned RecyclerView
// library, not served by any registry here): only the members this app calls.
package com.bluefletch.sectionedrecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A holder that finds its views once, in bindViews (run by this constructor), and then shows each
 * item it is given in bind.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        bindViews(this, itemView);
    }

    public abstract void bindViews(Object target, View view);

    public abstract void bind(T data);
}
