/*
 * Binds title and body data into the row_title_body layout: newInstance inflates the row,
 * bindViews looks up its text views, and bind fills them. bindViews must run before bind, or the
 * view fields are still null.
 */
package com.torsavio.ui.ui.views;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.torsavio.ui.R;

public class TitleBodyViewHolder extends BaseViewHolder<TitleBodyData> {

	protected TextView titleTextView;
	protected TextView bodyTextView;
	protected RelativeLayout titleBodyLayout;
	
	public TitleBodyViewHolder(View itemView) {
		super(itemView);
	}

	public static TitleBodyViewHolder newInstance(ViewGroup parent){
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_title_body, parent, false);
		return new TitleBodyViewHolder(view);
	}
		
	@Override
	public void bind(TitleBodyData item) {
		titleTextView.setText(item.getTitle());
		// The body shows item.toString() rendered as HTML, so its content depends on how
		// TitleBodyData formats itself.
		bodyTextView.setText(Html.fromHtml(item.toString()));

	}

	@Override
	public void bindViews(Object holder, View convertView) {
		// These lookups fill the fields bind relies on; the ids must exist in the wrapped layout.
		titleTextView = convertView.findViewById(R.id.titleTextView);
		bodyTextView = convertView.findViewById(R.id.bodyTextView);
		titleBodyLayout = convertView.findViewById(R.id.titleBodyLayout);

	}



}
