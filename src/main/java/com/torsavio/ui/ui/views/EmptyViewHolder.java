/*
 * Supplies a recycler row holder for the row_empty layout that binds no data, for rows with
 * nothing to show.
 */
package com.torsavio.ui.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.torsavio.ui.R;

public class EmptyViewHolder extends BaseViewHolder<Void> {

	public static BaseViewHolder newInstance(ViewGroup parent){
		// Inflated with attachToRoot false so the RecyclerView, not the parent, attaches the row.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_empty, parent, false);
		return new EmptyViewHolder(view);
	}

	public EmptyViewHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void bind(Void item) {
		//do nothing
	}

	/**
	 * No view lookups are needed, since bind never touches a view.
	 */
	@Override
	public void bindViews(Object item, View view) {
		//do nothing
	}
}
