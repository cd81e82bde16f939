/*
 * Inflates a layout whose text view handles taps on links, and finishes the host activity when its
 * Up item is handled here. On resume it reaches the host's action bar through an AppCompatActivity
 * cast, shows it, clears its title and enables the Up arrow.
 */
package com.mitenia.agilelink.dealer

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.mitenia.agilelink.R

class RedirectFragment : Fragment() {
    companion object {
        /**
         * Takes no arguments, so there is no Bundle to restore state from.
         */
        fun newInstance(): Fragment = RedirectFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view =  inflater.inflate(R.layout.fragment_dealer_redirect, container, false)
        val textView = view.findViewById(R.id.redirect_textview) as TextView
        // Without LinkMovementMethod, clickable spans in the text are drawn but do not respond to
        // taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                activity?.finish()
                // Returns true so that no other handler receives the home item.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        // The as? cast skips the action bar setup for a host that is not an AppCompatActivity, and
        // the empty title replaces whatever title the host had set.
        super.onResume()
        (activity as? AppCompatActivity)?.supportActionBar?.show()
        (activity as? AppCompatActivity)?.supportActionBar?.title = ""
        (activity as? AppCompatActivity)?.supportActionBar?.setHomeButtonEnabled(true)
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

}
