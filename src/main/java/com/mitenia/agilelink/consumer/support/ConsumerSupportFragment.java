/*
 * Shows the support screen as a vertical list, with a troubleshooting section followed by a
 * web-links section, and acts on the selections that list reports back. The adapter is built with
 * this fragment, which implements the selection listener, so taps arrive in onSelection. There,
 * each of the two error choices pushes an error-code lookup screen for its own error type, and a
 * web-link choice opens its address in a browser tab tinted dark red. Any change to the fragment
 * back stack sends the user to the home tab.
 */
package com.mitenia.agilelink.consumer.support;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitenia.agilelink.R;
import com.mitenia.agilelink.shared.error.codes.ErrorCodesFragment;
import com.mitenia.agilelink.shared.support.SupportSectionRecyclerViewAdapter;
import com.mitenia.agilelink.shared.support.sections.EndUserWebLinksSection;
import com.mitenia.agilelink.shared.support.sections.TroubleshootingHelpSection;
import com.bluefletch.sectionedrecyclerview.SectionRecyclerViewAdapter;
import com.torsavio.ui.chrome.ChromeTabUtil;
import com.torsavio.ui.state.SelectionResultListener;
import com.torsavio.ui.state.SupportSelectionResult;
import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;
import com.torsavio.util.error.TorsavioErrorCodes;

public class ConsumerSupportFragment extends ActionBarBaseFragment implements SelectionResultListener<SupportSelectionResult>, FragmentManager.OnBackStackChangedListener {

    // Views
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    // Adapters
    SectionRecyclerViewAdapter adapter;

    /**
     * Set up the recycler view and its sections.
     *
     * @param rootView the inflated view
     */
    @Override
    protected void onCreateViewExt(View rootView) {
        // Set the layout manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // A RecyclerView lays out no items until it has a layout manager, so this has to happen
        // before the list can show anything.
        recyclerView.setLayoutManager(layoutManager);

        // Setup the adapter
        adapter = new SupportSectionRecyclerViewAdapter(ConsumerSupportFragment.this);
        // The adapter must be attached before sections are added so the sections added below are
        // the ones this RecyclerView displays.
        recyclerView.setAdapter(adapter);

        // Add our sections
        adapter.addSection(new TroubleshootingHelpSection(getContext()));
        // Sections show in the order they are added: troubleshooting help first, then the end-user
        // web links.
        adapter.addSection(new EndUserWebLinksSection(getContext()));

    }


    @Override
    public void onResume() {
        // Setting the title on every resume, not once at creation, reapplies it whenever this
        // screen returns to the front, for example after a pushed error-code screen is popped.
        super.onResume();
        // Set the title
        setTitle("Support");
    }

    @Override
    public void onSelection(SupportSelectionResult result) {
        // Result types with no matching case fall through and do nothing.
        switch (result.getType()) {
            case Error:
                // Launch the error code lookup
                ErrorCodesFragment fragment = ErrorCodesFragment.newInstance(TorsavioErrorCodes.ErrorType.CG);
                getFragmentNavigation().pushFragment(fragment);
                break;
            // Same lookup screen as the Error case, but opened with the NG error type where that
            // case uses CG.
            case NGError:
                // Launch the error code lookup
                ErrorCodesFragment fragmentNgError = ErrorCodesFragment.newInstance(TorsavioErrorCodes.ErrorType.NG);
                getFragmentNavigation().pushFragment(fragmentNgError);
                break;
            case Weblink:
                // Open a web link
                String webLink = (String) result.getValue();
                int color = ContextCompat.getColor(getAppCompatActivity(), R.color.dark_red);
                ChromeTabUtil.open(getAppCompatActivity(), color, webLink);
                break;
        }
    }

    @Override
    public void onBackStackChanged() {
        // Every back-stack change, push or pop, leads to the home tab.
        gotoHomeTab();
    }

    @Override
    protected int getInflateView() {
        // This layout must contain the recyclerView id that the bound field relies on.
        return R.layout.fragment_recycler;
    }
}
