/*
 * Shows the error records for one device dsn and opens a detail screen for the record tapped.
 * newInstance stores the dsn and error type in the presenter before the fragment is shown.
 * onCreateViewExt wires a vertical list to an adapter that reports taps back through onSelection.
 * Each onResume asks the presenter for the history and either fills the adapter or leaves the
 * loading layout visible with a status text. Because requests can finish after the views are
 * unbound, the callbacks check a bound view for null first.
 */
package com.mitenia.agilelink.shared.error.history;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.shared.errorinfo.ErrorInfoDisplayFragment;
import com.google.android.material.snackbar.Snackbar;
import com.torsavio.ayla.user.AylaUserManagerUtil;
import com.torsavio.ui.state.SelectionResultListener;
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;
import com.torsavio.util.error.ErrorModel;
import com.torsavio.util.error.TorsavioErrorCodes;

import java.util.List;

/**
 * Acts as the adapter's selection listener, so a tapped row's ErrorModel comes back to
 * onSelection.
 */
public class ErrorHistoryFragment extends ActionBarBaseFragment implements SelectionResultListener<ErrorModel> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.loadingLayout)
    RelativeLayout loadingLayout;

    @BindView(R.id.loadingTextView)
    TextView loadingTextView;

    private ErrorHistoryViewAdapter adapter;

    /**
     * Created together with the fragment object, so newInstance can set the dsn and error type on
     * it before any lifecycle call.
     */
    ErrorHistoryPresenter errorHistoryPresenter = new ErrorHistoryPresenter();

    /**
     * The values go into the presenter field rather than into fragment arguments. If dsn is null,
     * onResume shows the not-found text instead of fetching.
     */
    public static ErrorHistoryFragment newInstance(String dsn, TorsavioErrorCodes.ErrorType errorType) {
        ErrorHistoryFragment fragment = new ErrorHistoryFragment();
        fragment.errorHistoryPresenter.setDsn(dsn);
        fragment.errorHistoryPresenter.setErrorType(errorType);

        return fragment;
    }

    @Override
    protected void onCreateViewExt(View rootView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Passing this fragment as the listener routes every row tap to onSelection with that
        // row's model.
        adapter = new ErrorHistoryViewAdapter(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();

        setTitle("Error History");
        enableBackButton(true);

        // The loading layout is shown on every resume, so it covers the list until a non-empty
        // result hides it again.
        loadingLayout.setVisibility(View.VISIBLE);
        // A request is made only when a dsn is set. Without one, the loading text and a short
        // snackbar both report it as not found.
        if (errorHistoryPresenter.getDsn() != null) {
            fetchErrorHistory();
        } else {
            loadingTextView.setText(R.string.dsn_not_found);
            showMessage(R.string.dsn_not_found, Snackbar.LENGTH_SHORT);
        }
    }

    private void fetchErrorHistory() {
        // The dsn is appended directly to the fetching string, and this code adds no separator.
        // The dialog is hidden in onAlways.
        showDialog(getString(R.string.fetching_error_history) + errorHistoryPresenter.getDsn());
        errorHistoryPresenter.errorHistoryByDsn(new ApiResult<List<ErrorModel>>() {
            @Override
            public void onAlways() {
                hideDialog();
            }

            @Override
            public void onResult(List<ErrorModel> response) {
                // A null loadingLayout means unbind ran before this result arrived, so the list is
                // neither shown nor stored.
                if (loadingLayout == null) {
                    return;
                }
                // An empty list leaves the loading layout up as a notice: its text becomes the
                // no-errors string, and a long snackbar repeats it.
                if (response.size() > 0) {
                    loadingLayout.setVisibility(View.GONE);
                    updateUI(response);
                } else {
                    loadingTextView.setText(R.string.no_errors_found);
                    showMessage(R.string.no_errors_found, Snackbar.LENGTH_LONG);
                }
            }

            @Override
            public void onError(ErrorMessage error) {
                // As with a result, nothing is touched once unbind has nulled the bound views.
                if (loadingTextView == null) {
                    return;
                }
                // The snackbar names the dsn, while the loading text stays generic. That text
                // stays visible because the layout is not hidden on error.
                showMessage(getString(R.string.failed_to_fetch_errors) + " " + errorHistoryPresenter.getDsn(), Snackbar.LENGTH_LONG);
                loadingTextView.setText(R.string.failed_to_fetch_errors);
            }
        });
    }

    /**
     * With an adapter and a non-empty list, hides the loading layout, hands the list to the
     * adapter and redraws every row.
     */
    private void updateUI(List<ErrorModel> response) {
        if (adapter != null && response.size() != 0) {
            loadingLayout.setVisibility(View.GONE);
            adapter.setErrorList(response);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ErrorHistoryViewAdapter(this);
        }
    }

    @Override
    public void onSelection(final ErrorModel data) {
        // The detail screen opens whether or not the email lookup succeeds. On error, an empty
        // string is passed in place of the email.
        AylaUserManagerUtil.getCurrentUserEmail(new ApiResult<String>() {
            @Override
            public void onResult(String result) {
                ErrorInfoDisplayFragment fragment = ErrorInfoDisplayFragment.
                        newInstance(data, result, errorHistoryPresenter.getErrorType());
                getFragmentNavigation().pushFragment(fragment);
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                ErrorInfoDisplayFragment fragment = ErrorInfoDisplayFragment.
                        newInstance(data, "", errorHistoryPresenter.getErrorType());
                getFragmentNavigation().pushFragment(fragment);
            }

            @Override
            public void onAlways() {

            }
        });

    }

    @Override
    protected int getInflateView() {
        // The detail screen inflates this same layout and binds the same three view ids.
        return R.layout.fragment_recycler;
    }
}
