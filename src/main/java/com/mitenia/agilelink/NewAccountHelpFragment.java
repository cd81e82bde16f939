/*
 * Help screen fragment that shows an HTML string resource in a bound text view and sets its action
 * bar title whenever it resumes.
 */
package com.mitenia.agilelink;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torsavio.ui.ui.fragments.ActionBarBaseFragment;

public class NewAccountHelpFragment extends ActionBarBaseFragment {
  @BindView(R.id.helpStepsTextView)
  TextView helpStepsTextView;
  
  protected int getInflateView() {
    return R.layout.fragment_help_detail;
  }
  
  protected void onCreateViewExt(View view) {
    // Html.fromHtml turns the resource's markup into styled text so tags are not shown raw.
    this.helpStepsTextView.setText(Html.fromHtml(getString(R.string.newAccountHelp)));
  }
  
  public void onResume() {
    super.onResume();
    setTitle("Welcome to Aquaflow");
  }
}
