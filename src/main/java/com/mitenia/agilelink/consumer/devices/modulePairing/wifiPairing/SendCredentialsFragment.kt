/*
 * Collects the password for the Wi-Fi network already chosen earlier in pairing, sends it through
 * the shared ModulePairing, and then picks the next screen based on whether the module is already
 * registered. onResume builds the prompt, wires both buttons and clears the password error while
 * the user types. sendPassword shows a loading overlay, runs the connection and the registration
 * check on a background coroutine, then hops back to the main thread to navigate or to show an
 * error. loadingScreenVisible changes views, so every call to it here is made on the main thread.
 * The pairing object set by newInstance is read before sending and handed on to whichever screen
 * comes next.
 */
package com.mitenia.agilelink.consumer.devices.modulePairing.wifiPairing

import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.mitenia.agilelink.R
import com.mitenia.agilelink.consumer.devices.add.ModulePairing
import com.mitenia.agilelink.consumer.devices.modulePairing.ModulePairingFragment
import com.mitenia.agilelink.consumer.devices.modulePairing.moduleregistration.CanRegisterModuleFragment
import com.mitenia.agilelink.consumer.devices.modulePairing.moduleregistration.ConnectedAlreadyFragment
import com.google.android.material.textfield.TextInputLayout
import com.torsavio.util.error.ErrorException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SendCredentialsFragment : ModulePairingFragment() {

    companion object {
        /**
         * The pairing state is assigned straight onto the new fragment so onResume and
         * sendPassword can read it; a fragment created any other way keeps it null, and
         * sendPassword then does nothing.
         */
        fun newInstance(
                modulePairing: ModulePairing): SendCredentialsFragment {
            val fragment = SendCredentialsFragment()
            fragment.modulePairing = modulePairing
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        setTitle("Step 4")
        // The overlay is hidden on every resume so the screen starts idle, with the send button
        // visible.
        loadingScreenVisible(false)

        val sb = SpannableStringBuilder("Your Control-R™ module will be set up on: ")
        // start and end enclose only the appended SSID, so the bold span covers just the network
        // name; the prefix is 42 characters, so an SSID of "Home" is bolded from 42 to 46.
        val start = sb.length
        sb.append(modulePairing?.accessPoint?.ssid)
        val end = sb.length
        sb.append("\n\nPlease enter the password for this network:")
        val boldSpan = StyleSpan(Typeface.BOLD)
        sb.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.network_name_textview).text = sb

        requireView().findViewById<Button>(R.id.send_password_button).setOnClickListener {
            sendPassword(
                    it
            )
        }
        requireView().findViewById<TextView>(R.id.use_another_network_textview).setOnClickListener {
            useAnotherNetwork(
                    it
            )
        }

        // This is so the "invalid password" error will be removed from the edit text field
        // as soon as the user hits a keyboard button
        requireView().findViewById<EditText>(R.id.password_edittext).addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                    ) {
                    }

                    override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                    ) {
                        // Setting error to null removes any message left by showPasswordError or
                        // by the 412 and 3 branches below.
                        requireView().findViewById<TextInputLayout>(R.id.password_error_textinput)
                                .error = null
                    }
                })
    }

    fun sendPassword(sender: View) {
        val passedModulePairing = modulePairing
        // The password is read here on the main thread, before the background coroutine starts.
        val password =
                requireView().findViewById<EditText>(R.id.password_edittext).text.toString()

        if (passedModulePairing == null || !this.isAdded) {
            return
        }

        loadingScreenVisible(true)

        // GlobalScope.launch with no dispatcher runs on Dispatchers.Default, so both pairing calls
        // stay off the main thread; the property is read again inside the coroutine and it returns
        // quietly if null.
        GlobalScope.launch {
            val modulePairing = modulePairing ?: return@launch

            try {
                modulePairing.connectToAccessPointWithPassword(password)
                // Navigation waits until the registration check returns; its failure is caught
                // below.
                val deviceAlreadyRegistered = modulePairing.deviceIsAlreadyRegistered()

                // View changes and navigation go back to Dispatchers.Main; an already registered
                // module leads to ConnectedAlreadyFragment, otherwise to
                // CanRegisterModuleFragment, both given the same pairing object.
                GlobalScope.launch(Dispatchers.Main) {
                    val nextScreen: ModulePairingFragment = if (deviceAlreadyRegistered)
                        ConnectedAlreadyFragment.newInstance(modulePairing)
                    else
                        CanRegisterModuleFragment.newInstance(modulePairing)

                    loadingScreenVisible(false)
                    fragmentNavigation.pushFragment(nextScreen)
                }
            } catch (ex: ErrorException) {
                // If the fragment was detached while the calls ran, the error is dropped, because
                // the main-thread branch below calls requireView.
                if (!this@SendCredentialsFragment.isAdded) {
                    return@launch
                }

                GlobalScope.launch(Dispatchers.Main) {
                    loadingScreenVisible(false)
                    // Codes are matched exactly. Code 412 shows the exception's own message, and
                    // any unlisted code shows it as a message.
                    when (ex.code) {
                        // Codes 4, 16 and 0 add a clause through showPasswordError; code 4 shows
                        // "Either your password was entered incorrectly or your wireless network
                        // is out of range."
                        4 -> {
                            showPasswordError("your wireless network is out of range.")
                        }
                        16 -> {
                            showPasswordError("your network's security configuration is not supported")
                        }
                        0 -> {
                            showPasswordError("You may currently be experiencing an internet outage")
                        }
                        57 -> {
                            // Code 57 shows no error and sends the user back to step 1 instead.
                            restartPairing()
                        }
                        412 -> {
                            requireView().findViewById<TextInputLayout>(R.id.password_error_textinput)
                                    .error = ex.message
                        }
                        3 -> {
                            // Code 3 sets a fixed message on the password field instead of using
                            // the exception's text.
                            requireView().findViewById<TextInputLayout>(R.id.password_error_textinput)
                                    .error = "Incorrect Password"
                        }
                        else -> {
                            showMessage(ex.message, Snackbar.LENGTH_LONG)
                        }
                    }
                }
            } catch (ex: Exception) {
                // For any other exception, a message containing "ENONET" in any letter case gets a
                // fixed restart hint; a null message only hides the overlay, with no feedback
                // shown.
                if (this@SendCredentialsFragment.isAdded) {
                    GlobalScope.launch(Dispatchers.Main) {
                        loadingScreenVisible(false)
                        if (ex.message != null) {
                            if (ex.message!!.contains("ENONET", true)) {
                                showMessage(
                                        "Pairing has failed. Please restart from Step: 1",
                                        Snackbar.LENGTH_LONG
                                )
                            } else {
                                showMessage(ex.message, Snackbar.LENGTH_LONG)
                            }
                        }
                    }
                }
            }
        }
    }

    fun showPasswordError(errorText: String) {
        // errorText is joined after "or", so code 16 yields "Either your password was entered
        // incorrectly or your network's security configuration is not supported".
        val errorStr = "Either your password was entered incorrectly or $errorText"
        requireView().findViewById<TextInputLayout>(R.id.password_error_textinput).error = errorStr
    }

    /**
     * true hides the action bar, turns the status bar black, hides the send button and shows the
     * blocker, progress bar, loading text and logo; false does the reverse and sets the status bar
     * to darker_red. Both paths call requireView, so the fragment's view must exist.
     */
    internal fun loadingScreenVisible(isVisible: Boolean) {
        var visibility = View.VISIBLE
        if (isVisible) {
            getAppCompatActivity()?.supportActionBar?.hide()
            setStatusBarColor(Color.BLACK)
            requireView().findViewById<Button>(R.id.send_password_button).visibility = View.GONE
        } else {
            visibility = View.GONE
            // context?.let skips the status bar color when the fragment has no context, while the
            // view changes still run.
            context?.let { setStatusBarColor(ContextCompat.getColor(it, R.color.darker_red)) }
            getAppCompatActivity()?.supportActionBar?.show()
            requireView().findViewById<Button>(R.id.send_password_button).visibility = View.VISIBLE
        }

        requireView().findViewById<View>(R.id.blocker_view).visibility = visibility
        requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = visibility
        requireView().findViewById<TextView>(R.id.loading_textview).visibility = visibility
        requireView().findViewById<ImageView>(R.id.torsavio_logo_imageview).visibility = visibility
    }

    fun useAnotherNetwork(sender: View) {
        // Pops only this screen off the navigation stack.
        fragmentNavigation.popFragment()
    }

    /**
     * Called only from the error code 57 branch of sendPassword, on the main thread.
     */
    internal fun restartPairing() {
        // Back past the network and module choice to step 1.
        fragmentNavigation.popFragments(3)
    }

    override fun getInflateView(): Int {
        // This layout must contain every view id looked up in this class, or
        // requireView().findViewById fails at runtime.
        return R.layout.fragment_send_wifi_credentials
    }
}
