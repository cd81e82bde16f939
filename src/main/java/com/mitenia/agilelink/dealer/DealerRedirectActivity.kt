/*
 * Shows RedirectFragment under a toolbar that is made the action bar, with the Up arrow enabled.
 * onCreate inflates the layout, installs the toolbar and then puts the fragment into
 * frame_container. Tapping Up finishes the activity instead of navigating to a parent screen.
 */
package com.mitenia.agilelink.dealer

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.mitenia.agilelink.R

class DealerRedirectActivity: AppCompatActivity() {

    internal  var mainContainerLayout: CoordinatorLayout? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dealer_redirect)
        setSupportActionBar(findViewById(R.id.toolbar) as Toolbar)
        supportActionBar?.show()
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // replace runs on every onCreate, including recreation after a configuration change, so a
        // fragment the FragmentManager restored is swapped for a fresh instance.
        transaction.replace(R.id.frame_container,RedirectFragment.newInstance())
        transaction.commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Returning true consumes the event, so the fragment's own home handling is not
                // reached from this activity.
                finish()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Re-applies the action bar setup each time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        supportActionBar?.show()
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
