/*
 * Binds the RecyclerView and the add button into an AddScheduleFragment and routes button clicks
 * to its onViewClicked; unbind clears the fields and removes the click listener.
 */
package com.mitenia.agilelink.consumer.recirc.schedule.add;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitenia.agilelink.R;

public class AddScheduleFragment_ViewBinding implements Unbinder {
    private AddScheduleFragment target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View addScheduleButtonView;

    public AddScheduleFragment_ViewBinding(final AddScheduleFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.addScheduleRecyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        // Found first as a plain View and then cast, so one lookup serves both the field and the
        // listener; a missing or wrong-typed view throws.
        view = Utils.findRequiredView(source, R.id.addScheduleButton, "field 'addScheduleButton' and method 'onViewClicked'");
        target.addScheduleButton = Utils.castView(view, R.id.addScheduleButton, "field 'addScheduleButton'", Button.class);
        addScheduleButtonView = view;
        // DebouncingOnClickListener ignores a click that arrives before it has re-armed after the
        // previous one, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        AddScheduleFragment target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.addScheduleButton = null;

        addScheduleButtonView.setOnClickListener(null);
        addScheduleButtonView = null;
    }
}
