/*
 * Collects sign-up details, checks them field by field and submits a new user through the
 * registration utility. onViewClicked stops at the first field that fails; otherwise signUp builds
 * the user with createUser and shows a progress dialog. A successful reply shows a confirmation
 * dialog whose OK clears the navigation stack. An error reply is read as JSON by parseJsonErrors
 * and parseError, which put password and email messages on their fields and gather the rest into
 * one dialog.
 */
package com.mitenia.agilelink.consumer;

import android.content.Context;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mitenia.agilelink.R;
import com.mitenia.aylasdk.AylaUser;
import com.google.android.material.snackbar.Snackbar;
import com.torsavio.ayla.registration.TorsavioRegistrationUtil;
import com.torsavio.ui.ui.ProgressActionBarBaseFragment;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;
import com.torsavio.util.util.UserValidation;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsumerSignUpFragment extends ProgressActionBarBaseFragment {
    @BindView(R.id.firstNameEditText)
    AppCompatEditText firstNameEditText;
    @BindView(R.id.lastNameEditText)
    AppCompatEditText lastNameEditText;
    @BindView(R.id.emailEditText)
    AppCompatEditText emailEditText;
    @BindView(R.id.passwordEditText)
    AppCompatEditText passwordEditText;
    @BindView(R.id.confirmPasswordEditText)
    AppCompatEditText confirmPasswordEditText;
    @BindView(R.id.phoneNumberEditText)
    AppCompatEditText phoneNumberEditText;
    @BindView(R.id.countryACTextView)
    AutoCompleteTextView countryACTextView;
    /**
     * Dropdown choices; the chosen text is sent unchanged as the country in createUser.
     */
    private String[] countries = {"US", "Canada"};
    @Override
    protected void onCreateViewExt(final View view) {
        ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.simple_dropdown_item_list, countries);
        countryACTextView.setThreshold(1);
        countryACTextView.setAdapter(adapter);
        // A null input type keeps the keyboard from editing the field, so its text only comes from
        // picking a dropdown entry.
        countryACTextView.setInputType(InputType.TYPE_NULL);
        countryACTextView.setTextIsSelectable(true);
        countryACTextView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Opens the list on any touch and hides the keyboard; returning false lets the
                // view's own touch handling, such as focus and selection, still run.
                countryACTextView.showDropDown();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return false;
            }
        });
        countryACTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus can also arrive by moving from the previous field, so the keyboard is
                // hidden here as well as on touch.
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle("Consumer Sign Up");
        // Resize mode shrinks the window above the keyboard, so the lower fields and the sign-up
        // button stay reachable.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @OnClick(R.id.btnSignUp)
    public void onViewClicked() {
        // Checks run top to bottom and return at the first failure, so only the first failing
        // field gets a new error; each field that passes has its old error cleared.
        if (!UserValidation.isValidName(firstNameEditText.getText().toString())) {
            firstNameEditText.setError(getResources().getString(R.string.firstNameToShort));
            return;
        } else {
            firstNameEditText.setError(null);
        }

        if (!UserValidation.isValidName(lastNameEditText.getText().toString())) {
            lastNameEditText.setError(getResources().getString(R.string.lastNameToShort));
            return;
        } else {
            lastNameEditText.setError(null);
        }
        if (!UserValidation.isValidEmail(emailEditText.getText().toString())) {
            emailEditText.setError(getResources().getString(R.string.invalidEmailFormat));
            return;
        } else {
            emailEditText.setError(null);
        }
        if (!UserValidation.isValidPassword(passwordEditText.getText().toString())) {
            passwordEditText.setError(getResources().getString(R.string.passwordToShort));
            return;
        } else {
            passwordEditText.setError(null);
        }
        // A mismatch marks both password fields, and a match clears both.
        if (!UserValidation.isSamePassword(passwordEditText.getText().toString(), confirmPasswordEditText.getText().toString())) {
            passwordEditText.setError(getResources().getString(R.string.passwordNoMatch));
            confirmPasswordEditText.setError(getResources().getString(R.string.passwordNoMatch));
            return;
        } else {
            passwordEditText.setError(null);
            confirmPasswordEditText.setError(null);
        }

        if (!UserValidation.isValidPhoneNumber(phoneNumberEditText.getText().toString())) {
            phoneNumberEditText.setError(getResources().getString(R.string.invalidPhoneMsg));
            return;
        } else {
            phoneNumberEditText.setError(null);
        }
        // Progress starts only once every field has passed, since a failing field returns early.
        this.enableProgress(true);
        signUp();

    }

    private void signUp() {
        // Shown before the request; onAlways hides it and ends progress after either a result or
        // an error.
        showDialog("Attempting to Create Account");
        AylaUser user = createUser();
        TorsavioRegistrationUtil.signUp(getContext(), user, new ApiResult<AylaUser>() {
            @Override
            public void onResult(AylaUser result) {
                // The confirmation is built on the hosting activity; its OK button shows a
                // snackbar and clears the fragment navigation stack.
                new MaterialDialog.Builder(ConsumerSignUpFragment.this.getAppCompatActivity())
                        .title("Torsavio Mobile Registration")
                        .content("Thank You for your Torsavio Mobile Registration! You will receive a confirmation email with instructions to complete your enrollment.")
                        .positiveText("OK")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                showMessage("Signup Successful", Snackbar.LENGTH_LONG);
                                getFragmentNavigation().clearStack();
                            }
                        })
                        .show();
            }

            @Override
            public void onError(ErrorMessage errorMessage) {
                // The error message is expected to be JSON. Text that is not JSON, such as a
                // network error, is shown as it is.
                JSONObject errorJson =null;
                try {
                    errorJson = new JSONObject(errorMessage.getMessage());
                    Log.i("TAG", errorMessage.getMessage());
                    parseJsonErrors(errorJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                    showMessage(errorMessage.getMessage(), Snackbar.LENGTH_LONG);
                }

            }

            @Override
            public void onAlways() {
                hideDialog();
                enableProgress(false);
            }
        });
    }

    /**
     * Expects an object with an "errors" map from field name to an array of messages. For example,
     * {"errors":{"email":["is taken"],"zip":["is invalid"]}} gives the email field the error
     * "Email is taken" and opens a dialog reading "zip is invalid". Without an errors object, the
     * JSONException is only logged and no message appears.
     */
    private void parseJsonErrors(JSONObject errorJson) {
        try {
            JSONObject errors = errorJson.getJSONObject("errors");
            Iterator<String> keys = errors.keys();
            StringBuilder stringBuilder = new StringBuilder();
            while (keys.hasNext()) {
                String key = keys.next();
                stringBuilder.append(parseError(errors, key));
            }
            // The dialog is skipped when every key was handled on a field or dropped, since those
            // keys return empty strings.
            if (stringBuilder.length() > 0) {
                new MaterialDialog.Builder(getActivity())
                        .title("Error")
                        .content(stringBuilder.toString())
                        .positiveText("OK")
                        .show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private String parseError(JSONObject errors, String key) {
        try {
            // Only the first message of each array is used; a value that is not a non-empty array
            // lands in the catch and yields an empty string.
            JSONArray errorArr = errors.getJSONArray(key);
            String value = errorArr.getString(0);
            switch (key) {
                case "password":
                    passwordEditText.setError("Password " + value);
                    break;
                case "email":
                    emailEditText.setError("Email " + value);
                    break;
                // Username errors are dropped: they are neither shown on a field nor added to the
                // dialog.
                case "username":
                    break;
                default:
                    // Any other field comes back as one line of dialog text, such as "phone is
                    // invalid\n".
                    return key + " " + value + "\n";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private AylaUser createUser() {
        String email = emailEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        String firstname = firstNameEditText.getText().toString();
        String lastname = lastNameEditText.getText().toString();
        String country = countryACTextView.getText().toString();
        String phone = phoneNumberEditText.getText().toString();
        // The phone number is reformatted by UserValidation before it is sent; the checks in
        // onViewClicked ran on the raw text.
        phone = UserValidation.formatPhoneNumber(phone);
        return TorsavioRegistrationUtil.createUser(email, password, firstname, lastname, country, phone, null);
    }

    /**
     * This layout must contain every id bound in the view binding class, which throws on a missing
     * one.
     */
    @Override
    protected int getInflateView() {
        return R.layout.fragment_consumer_sign_up;
    }
}
