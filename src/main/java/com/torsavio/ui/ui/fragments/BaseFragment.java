/*
 * Base fragment that inflates the layout a subclass supplies, binds its views with ButterKnife,
 * and keeps the host as a FragmentNavManager between attach and detach. It hides the action bar on
 * each resume, dismisses its loading dialog on pause, and makes the home button pop the current
 * fragment. The message and back-button helpers forward to the host only when it is a
 * FragmentedActivity; otherwise they do nothing or return null.
 */
package com.torsavio.ui.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.torsavio.ui.ui.dialog.GenericLoadingDialog;

public abstract class BaseFragment extends Fragment {

    //region EVENT HANDLERS
    private FragmentNavManager fragmentNavigation;
    /**
     * The one loading dialog this fragment tracks. showDialog replaces it and hideDialog dismisses
     * it.
     */
    private GenericLoadingDialog progressDialog;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onOptionsItemSelected would not receive menu events, including the home
        // button.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getInflateView(), container, false);
        // Binding runs before onCreateViewExt so subclasses can use their bound fields there. The
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(BaseFragment.this, view);
        onCreateViewExt(view);
        return view;
    }

    protected abstract int getInflateView();
    protected abstract void onCreateViewExt(View view);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    //endregion

    //region PUBLIC METHODS
    public FragmentNavManager getFragmentNavigation() {
        return fragmentNavigation;
    }

    public void enableBackButton(boolean enable) {
        if(getAppCompatActivity() instanceof FragmentedActivity) {
            ((FragmentedActivity)getAppCompatActivity()).enableBackButton(enable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Subclasses that need the bar, such as ActionBarBaseFragment, show it again after calling
        // super.
        hideActionBar();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps a loading dialog from staying up after the fragment is no longer visible.
        hideDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home: {
                // Pops the top fragment. When the host is a FragmentedActivity, it ignores this at
                // the root of a stack.
                getFragmentNavigation().popFragment();
            }
            return true;

            default:
                return false;

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Stays null when the host does not implement FragmentNavManager, and
        // getFragmentNavigation then returns null.
        if (context instanceof FragmentNavManager) {
            this.fragmentNavigation = (FragmentNavManager) context;
        }
    }

    @Override
    public void onDetach() {
        fragmentNavigation = null;
        super.onDetach();
    }

    public ViewGroup getContainerView() {
        // Only valid while the view exists, between onCreateView and onDestroyView.
        return (ViewGroup) getView().getParent();
    }
    //endregion

    //region Support functions
    public void hideActionBar() {
        getAppCompatActivity().getSupportActionBar().hide();
    }
    public void showActionBar() {
        getAppCompatActivity().getSupportActionBar().show();
    }
    public AppCompatActivity getAppCompatActivity() {
        return (AppCompatActivity)getActivity();
    }
    public Snackbar createMessage(String message, int duration) {
        if(getAppCompatActivity() instanceof FragmentedActivity) {
            return ((FragmentedActivity)getAppCompatActivity()).createMessage(message, duration);
        }
        return null;
    }
    public Snackbar createMessage(int message, int duration) {
        if(getAppCompatActivity() instanceof FragmentedActivity) {
            return ((FragmentedActivity)getAppCompatActivity()).createMessage(message, duration);
        }
        return null;
    }
    public void showMessage(String message, int duration) {
        if(getAppCompatActivity() instanceof FragmentedActivity) {
            ((FragmentedActivity)getAppCompatActivity()).showMessage(message, duration);
        }
    }
    public void showMessage(int message, int duration) {
        if(getAppCompatActivity() instanceof FragmentedActivity) {
            ((FragmentedActivity)getAppCompatActivity()).showMessage(message, duration);
        }
    }
    public void showDialog(String message) {
        // Dismisses any earlier dialog first, so only one is on screen before the reference is
        // replaced.
        hideDialog();
        progressDialog = GenericLoadingDialog.createDialog(getActivity());
        progressDialog.show(message);
    }
    public void hideDialog() {
        // Does nothing when no dialog was ever created or when it is already hidden.
        if(progressDialog != null && progressDialog.isShown()) {
            progressDialog.dismiss();
        }
    }
    //endregion

}
