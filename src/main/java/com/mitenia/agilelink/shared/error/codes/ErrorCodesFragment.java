/*
 * Lists every error code of one error type and opens the remedy screen for a tapped code.
 * onCreateViewExt builds a vertical list, fills the adapter with the type's codes before attaching
 * it, and adds dividers. The adapter reports taps back through onSelection, which pushes
 * ErrorRemedyFragment with the same type.
 */
package com.mitenia.agilelink.shared.error.codes;

import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.shared.error.ErrorRemedyFragment;
import com.torsavio.ui.state.SelectionResultListener;
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;
import com.torsavio.util.error.TorsavioErrorCodes;

import java.util.List;

public class ErrorCodesFragment extends ActionBarBaseFragment implements SelectionResultListener<ErrorCodeData> {

    @BindView(R.id.recyclerView) RecyclerView recyclerView;

    ErrorCodesViewAdapter adapter;

    private TorsavioErrorCodes.ErrorType errorType;

    public static ErrorCodesFragment newInstance(TorsavioErrorCodes.ErrorType errorType) {
        ErrorCodesFragment errorCodesFragment = new ErrorCodesFragment();
        errorCodesFragment.errorType = errorType;
        return errorCodesFragment;
    }

    @Override
    protected void onCreateViewExt(View v) {
        // Setup RecyclerView
        LinearLayoutManager lm = new LinearLayoutManager(this.getContext());
        lm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lm);

        // The fragment itself is the listener, so row taps arrive in onSelection.
        adapter = new ErrorCodesViewAdapter(errorType, this);

        // Without an error type the navigation stack is cleared.
        if(errorType == null) {
            getFragmentNavigation().clearStack();
        }
        List<String> codes = TorsavioErrorCodes.getErrorCodesList(errorType).getAllCodes();
        // The codes go in before setAdapter because the adapter does not announce later changes to
        // the list.
        adapter.setErrorCodes(codes);
        recyclerView.setAdapter(adapter);

        // The dividers follow the layout manager's vertical orientation.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(), lm.getOrientation());
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("Error Codes");
        enableBackButton(true);
    }

    @Override
    public void onSelection( ErrorCodeData errorCode ) {
        ErrorRemedyFragment errorRemedyFragment = ErrorRemedyFragment.newInstance(errorCode.getErrorCode(), errorType);
        // The remedy screen is pushed on top, so this list stays beneath it for back navigation.
        getFragmentNavigation().pushFragment(errorRemedyFragment);

    }

    @Override
    protected int getInflateView() {
        return R.layout.fragment_recycler;
    }
}
