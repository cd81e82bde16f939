/*
 * Shows the screen before pairing a WiFi module: it requires the coarse location permission and
 * offers to resume a pairing that is already under way. When the view is built, the permission is
 * checked and, if needed, explained in a dialog before the system request; declining removes this
 * screen. Each resume refreshes canRestartPairing from the shared modulePairing. The already-began
 * link reads that flag to restore the pairing off the main thread and then push
 * CanRegisterModuleFragment. The next menu item re-runs the permission check and, once granted,
 * pushes WaitForRedButtonFragment with the same modulePairing.
 */
package com.mitenia.agilelink.consumer.devices.modulePairing.moduleConnection

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import com.mitenia.agilelink.R
import com.mitenia.agilelink.consumer.devices.add.ModulePairing
import com.mitenia.agilelink.consumer.devices.modulePairing.ModulePairingFragment
import com.mitenia.agilelink.consumer.devices.modulePairing.moduleregistration.CanRegisterModuleFragment
import com.torsavio.util.util.PermissionAskListener
import com.torsavio.util.util.PermissionUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BeforeStartingFragment : ModulePairingFragment() {

    /**
     * Holds the last answer of hasStartedPairing. It stays false until a context and modulePairing
     * are both present, so the link treats that case as no pairing in progress.
     */
    private var canRestartPairing: Boolean = false

    /**
     * Recomputed on every resume, so coming back from another screen picks up the current pairing
     * state. If context or modulePairing is null, the previous value is kept.
     */
    override fun onResume() {
        super.onResume()
       context?.let{
            modulePairing?.let { modulePairing ->
                canRestartPairing = modulePairing.hasStartedPairing(it)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Only menu_next is handled here, and it returns true to consume the event; other items fall
     * through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_next -> {
                Log.d("Menu Option Selected", "menu_next")
                // Navigation does not happen here directly; it happens only in the granted branch
                // of checkLocationEnabled.
                checkLocationEnabled()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateViewExt(view: View) {
        super.onCreateViewExt(view)
        // Asking as soon as the view is built puts the rationale in front of the user before they
        // press next; a grant here does not navigate.
        checkForLocationPermissions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<TextView>(R.id.already_began_registration_textview).setOnClickListener {

            // Reads the flag set in onResume; when it is false, only a snackbar is shown.
            if (canRestartPairing) {
                context?.let { context ->
                    modulePairing?.let { modulePairing ->
                        // Restore the pending pairing in the background, then navigate on the main thread
                        GlobalScope.launch {
                            try {
                                modulePairing.restorePairing(context)
                            } catch (e: Exception) {
                                GlobalScope.launch(Dispatchers.Main) { if (isAdded) showMessage(e.message, Snackbar.LENGTH_LONG) }
                                return@launch
                            }
                            // The screen may have been left while the pairing was restored.
                            GlobalScope.launch(Dispatchers.Main) {
                                if (isAdded) fragmentNavigation.pushFragment(
                                    CanRegisterModuleFragment.newInstance(
                                        modulePairing
                                    )
                                )
                            }
                        }
                    }
                }
            } else {
                showMessage("No modules in the process of pairing.", Snackbar.LENGTH_LONG)
            }
        }
    }

    /**
     * Forwards straight to the superclass; this class does not act on the result of the request
     * started in requestLocationPermission.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * The listener splits on permission state. Not yet asked and previously denied both lead to
     * the rationale dialog, disabled only shows an informational dialog, and granted does nothing.
     */
    private fun checkForLocationPermissions()
    {
        PermissionUtil.checkPermission(appCompatActivity as Activity, Manifest.permission.ACCESS_COARSE_LOCATION,
            object : PermissionAskListener {
                override fun onPermissionAsk() {
                    requestLocationPermission()
                }

                override fun onPermissionPreviouslyDenied() {
                    requestLocationPermission()
                }

                override fun onPermissionDisabled() {
                    MaterialDialog.Builder(appCompatActivity!!)
                        .title("Location Permission")
                        .content("This application has been denied permission to access location this prevents us from access the WiFi information.")
                        .positiveText("OK")
                        .show()
                }

                override fun onPermissionGranted() {}
            })
    }
    /**
     * The dialog cannot be cancelled, so the user must pick a button. OK issues the system request
     * with MY_PERMISSIONS_REQUEST_LOCATION as its request code, and Cancel pops this fragment off
     * the navigation stack.
     */
    private fun requestLocationPermission()
    {
        MaterialDialog.Builder(appCompatActivity!!).title("Location Permission")
            .content("This application uses location to help find and setup the WiFi Module")
            .positiveText("OK")
            .negativeText("Cancel")
            .onPositive { _, _ -> PermissionUtil.requestPermission(appCompatActivity as Activity, Manifest.permission.ACCESS_COARSE_LOCATION, MY_PERMISSIONS_REQUEST_LOCATION)}
            .onNegative { _, _ -> fragmentNavigation.popFragment() }
            .canceledOnTouchOutside(false)
            .cancelable(false)
            .show()

    }

    /**
     * Uses the same permission branches as checkForLocationPermissions, except that a granted
     * permission moves the flow on to WaitForRedButtonFragment.
     */
    private fun checkLocationEnabled()
    {
        PermissionUtil.checkPermission(appCompatActivity as Activity, Manifest.permission.ACCESS_COARSE_LOCATION,
            object : PermissionAskListener {
                override fun onPermissionAsk() {
                    requestLocationPermission()
                }

                override fun onPermissionPreviouslyDenied() {
                    requestLocationPermission()
                }

                override fun onPermissionDisabled() {
                    MaterialDialog.Builder(appCompatActivity!!)
                        .title("Location Permission")
                        .content("This application has been denied permission to access location this prevents us from access the WiFi information.")
                        .positiveText("OK")
                        .show()
                }

                override fun onPermissionGranted() {

                    if (canRestartPairing) {
                        // modulePairing must have been set through newInstance before this point;
                        // the non-null assertion throws otherwise.
                        fragmentNavigation.pushFragment(
                            WaitForRedButtonFragment.newInstance(
                                modulePairing!!
                            )
                        )
                    } else {
                        fragmentNavigation.pushFragment(
                            WaitForRedButtonFragment.newInstance(
                                modulePairing!!
                            )
                        )
                    }


                }
            })
    }


    /**
     * Supplies the layout id for this screen to the base class.
     */
    override fun getInflateView(): Int = R.layout.fragment_module_pairing_before_you_start

    companion object {

        private const val MY_PERMISSIONS_REQUEST_LOCATION = 99

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param modulePairing the pairing session this fragment works on
         * @return A new instance of fragment BeforeStartingFragment.
         */
        @JvmStatic
        fun newInstance(modulePairing: ModulePairing): BeforeStartingFragment {

            val fragment = BeforeStartingFragment()
            // The pairing session is assigned to the field rather than passed in fragment
            // arguments, so callers must use newInstance for modulePairing to be set.
            fragment.modulePairing = modulePairing

            return fragment
        }
    }
}
