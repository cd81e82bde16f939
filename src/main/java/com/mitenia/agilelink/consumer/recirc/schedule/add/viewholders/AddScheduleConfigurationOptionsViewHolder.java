/*
 * Binds the schedule configuration row: a name field and seven day-of-week toggle buttons. bind
 * fills in the name and, for an existing schedule with days, marks each day button active or
 * inactive. Edits go out through a weakly held AddScheduleConfigurationListener. Each text change
 * sends the full name. A day click flips the button first, then asks the listener to accept the
 * change, and flips it back if the listener refuses. The generated binding class, called through
 * bindViews, fills the view fields and wires these handlers, so it must run before bind.
 */
package com.mitenia.agilelink.consumer.recirc.schedule.add.viewholders;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.consumer.recirc.schedule.add.listeners.AddScheduleConfigurationListener;
import com.bluefletch.sectionedrecyclerview.BaseViewHolder;
import com.torsavio.ayla.schedule.helper.AylaDayOfWeek;
import com.torsavio.ayla.schedule.model.ScheduleModel;
import com.torsavio.ui.ui.controls.StatefulImageButton;

import java.lang.ref.WeakReference;
import java.util.List;

public class AddScheduleConfigurationOptionsViewHolder extends BaseViewHolder<ScheduleModel>
{
    @BindView(R.id.scheduleNameTextView)
    AppCompatEditText scheduleNameTextView;

    @BindView(R.id.mondayButton)
    StatefulImageButton mondayButton;
    @BindView(R.id.tuesdayButton)
    StatefulImageButton tuesdayButton;
    @BindView(R.id.wednesdayButton)
    StatefulImageButton wednesdayButton;
    @BindView(R.id.thursdayButton)
    StatefulImageButton thursdayButton;
    @BindView(R.id.fridayButton)
    StatefulImageButton fridayButton;
    @BindView(R.id.saturdayButton)
    StatefulImageButton saturdayButton;
    @BindView(R.id.sundayButton)
    StatefulImageButton sundayButton;

    private String lastValidName;

    /**
     * Weak, so the row does not keep the listener alive. With no listener set, or once it is
     * collected, name edits are dropped and day toggles stay flipped with nothing to undo them.
     */
    WeakReference<AddScheduleConfigurationListener> addScheduleConfigurationListener;


    public AddScheduleConfigurationOptionsViewHolder( View convertView )
    {
        super(convertView);
    }


    public static BaseViewHolder newInstance( ViewGroup parent )
    {
        LayoutInflater inflater = LayoutInflater.from( parent.getContext() );
        // Inflated without attaching; the recycler view attaches the row.
        View base = inflater.inflate( R.layout.row_add_schedule_configurations, parent, false );
        return new AddScheduleConfigurationOptionsViewHolder( base );
    }


    @Override
    public void bindViews(Object item, View convertView)
    {
        ButterKnife.bind( this, convertView );
    }

    @Override
    public void bind(ScheduleModel object)
    {
        // setText fires the binding's TextWatcher, so binding also sends the stored name to
        // updateName when a listener is already attached.
        this.scheduleNameTextView.setText( object.getName() );
        this.lastValidName = object.getName();

        // New schedules, and existing ones with no days, leave the buttons as they were laid out
        // or as an earlier bind of this holder left them.
        if( !object.isNewModel() )
        {
            if( object.getDays().size() != 0 )
            {
                this.setupDays( object.getDaysWithSchedules() );
            }
        }
    }


    /**
     * Called by the binding's TextWatcher on every change; it sends the whole current text, not
     * only the edited part.
     */
    protected void onTextChanged( CharSequence text )
    {
        if( this.addScheduleConfigurationListener != null && this.addScheduleConfigurationListener.get() != null )
        {
            this.addScheduleConfigurationListener.get().updateName( text.toString() );
        }
    }


    @OnEditorAction(R.id.scheduleNameTextView)
    public boolean onScheduleNameEditorAction( TextView textview, int actionId, KeyEvent event )
    {
        // Only the Done action is consumed; returning false for other actions lets the field's
        // default handling run.
        if( actionId == EditorInfo.IME_ACTION_DONE )
        {
            // hide the soft keyboard
            try
            {
                // The cast assumes the view's context is an Activity; any failure, such as a
                // wrapped context, is swallowed and the keyboard simply stays up.
                Activity context = (Activity) textview.getContext();
                InputMethodManager imm = (InputMethodManager) context.getSystemService( Context.INPUT_METHOD_SERVICE );
                imm.hideSoftInputFromWindow( context.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS );
            } catch( Exception e )
            {
            }

            return true;
        }
        else
        {
            return false;
        }
    }


    @OnClick({R.id.sundayButton, R.id.mondayButton, R.id.tuesdayButton, R.id.wednesdayButton, R.id.thursdayButton, R.id.fridayButton, R.id.saturdayButton})
    public void onViewClicked( View convertView )
    {
        StatefulImageButton dayButton = (StatefulImageButton) convertView;
        // The visual state flips before the listener is asked, so a refusal in addDay only has to
        // flip it back. For example, an inactive Monday becomes active, the listener returns
        // false, and it is inactive again.
        dayButton.setInactive( !dayButton.isInactive() );

        switch( convertView.getId() )
        {
            case R.id.sundayButton:
            {
                this.addDay( dayButton, AylaDayOfWeek.SUNDAY );
                break;
            }

            case R.id.mondayButton:
            {
                this.addDay( dayButton, AylaDayOfWeek.MONDAY );
                break;
            }

            case R.id.tuesdayButton:
            {
                this.addDay( dayButton, AylaDayOfWeek.TUESDAY );
                break;
            }

            case R.id.wednesdayButton:
            {
                this.addDay( dayButton, AylaDayOfWeek.WEDNESDAY );
                break;
            }

            case R.id.thursdayButton:
            {
                this.addDay( dayButton, AylaDayOfWeek.THURSDAY );
                break;
            }

            case R.id.fridayButton:
            {
                this.addDay( dayButton, AylaDayOfWeek.FRIDAY );
                break;
            }

            case R.id.saturdayButton:
            {
                this.addDay( dayButton, AylaDayOfWeek.SATURDAY );
                break;
            }

            default:
            {
            }
        }
    }

    /**
     * The name says add, but the listener decides whether the click adds or removes the day; this
     * method only reverts the button on refusal.
     */
    private void addDay( StatefulImageButton dayButton, AylaDayOfWeek dayOfWeek )
    {
        if( this.addScheduleConfigurationListener != null && this.addScheduleConfigurationListener.get() != null )
        {
            boolean shouldUpdate = this.addScheduleConfigurationListener.get().changeDayState( dayOfWeek );

            // update has failed undo changes
            if( !shouldUpdate )
            {
                // A second flip restores the state that existed before the click.
                dayButton.setInactive( !dayButton.isInactive() );
            }
        }
    }


    public void addScheduleConfigurationListener( AddScheduleConfigurationListener listener )
    {
        // Stored weakly, so the caller must hold its own strong reference or the callbacks stop.
        this.addScheduleConfigurationListener = new WeakReference<>( listener );
    }


    /**
     * Walks every enum value so days missing from the list are set inactive too. For example, a
     * list of MONDAY and FRIDAY leaves only those two buttons active.
     */
    private void setupDays( List<AylaDayOfWeek> days )
    {
        for( AylaDayOfWeek day : AylaDayOfWeek.values() )
        {
            this.getButtonForDay( day ).setInactive( !days.contains( day ) );
        }
    }

    /**
     * Maps each day to its bound button; the null return covers any value not listed in the
     * switch.
     */
    private StatefulImageButton getButtonForDay( AylaDayOfWeek day )
    {
        switch( day )
        {
            case MONDAY:
            {
                return this.mondayButton;
            }

            case TUESDAY:
            {
                return this.tuesdayButton;
            }

            case WEDNESDAY:
            {
                return this.wednesdayButton;
            }

            case THURSDAY:
            {
                return this.thursdayButton;
            }

            case FRIDAY:
            {
                return this.fridayButton;
            }

            case SATURDAY:
            {
                return this.saturdayButton;
            }

            case SUNDAY:
            {
                return this.sundayButton;
            }
        }

        return null;
    }
}
