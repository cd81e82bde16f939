/*
 * Binds one run-time row. It shows the run time's text and, when the row's remove button is
 * clicked, asks the configuration listener to remove the bound run time. newInstance inflates the
 * row, bindViews attaches the view fields through ButterKnife, and bind stores the model. Until
 * addScheduleConfigurationListener has been called, clicks have no effect.
 */
package com.mitenia.agilelink.consumer.recirc.schedule.add.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.recirc.schedule.add.listeners.AddScheduleConfigurationListener;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.torsavio.ayla.schedule.model.ScheduleAutoOnOffRunTimeModel;

import java.lang.ref.WeakReference;

public class AddScheduleAutoOnOffTimerViewHolder extends BaseViewHolder<ScheduleAutoOnOffRunTimeModel>
{
    @BindView(R.id.weekTimeSpanTextView)
    TextView weekTimeSpanTextView;

    /**
     * The run time from the last bind; the remove click passes this same object, and the section
     * finds it by equals.
     */
    ScheduleAutoOnOffRunTimeModel data;
    /**
     * Held weakly so the row does not keep the listener alive; clicks after it is collected are
     * ignored.
     */
    WeakReference<AddScheduleConfigurationListener> addScheduleConfigurationListener;

    public AddScheduleAutoOnOffTimerViewHolder( View convertView )
    {
        super(convertView);
    }


    public static BaseViewHolder newInstance( ViewGroup parent )
    {
        LayoutInflater inflater = LayoutInflater.from( parent.getContext() );
        // Inflated without attaching to the parent, leaving attachment to the recycler view.
        View base = inflater.inflate( R.layout.row_schedule_new_run_time, parent, false );
        return new AddScheduleAutoOnOffTimerViewHolder( base );
    }


    @Override
    public void bindViews(Object item, View convertView)
    {
        ButterKnife.bind( this, convertView );
    }


    @Override
    public void bind(ScheduleAutoOnOffRunTimeModel object)
    {
        data = object;
        // The row shows whatever the model's toString returns.
        this.weekTimeSpanTextView.setText( object.toString() );
    }

    @OnClick(R.id.removeRuntimeImageButton)
    public void onViewClicked()
    {
        if( this.addScheduleConfigurationListener != null && this.addScheduleConfigurationListener.get() != null )
        {
            this.addScheduleConfigurationListener.get().removeRunTime( this.data );
        }
    }


    public void addScheduleConfigurationListener( AddScheduleConfigurationListener listener )
    {
        this.addScheduleConfigurationListener = new WeakReference<>( listener );
    }
}
