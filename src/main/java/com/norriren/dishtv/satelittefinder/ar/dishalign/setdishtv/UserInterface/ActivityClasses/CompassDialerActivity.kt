/*
 * Shows a two-column grid of the dialers in DialerData, passes the tapped position to
 * DialerSelector and then closes. onCreate inflates the layout and looks up each required child
 * view in turn. It builds the binding only when every view is found; otherwise it throws, naming
 * the first missing id. DialerAdapter reports taps back through onItemClick, which logs an event,
 * shows a toast and a snackbar, and finishes the activity. showSelectionSnackbar reads binding, so
 * it must run only after onCreate has assigned it.
 */
package com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.UserInterface.ActivityClasses

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import locale.LocaleHelper

import com.google.android.material.snackbar.Snackbar
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.MyApplication
import com.norriren.dishtv.satelittefinder.ar.dishalign.setdishtv.R

import clickhandlers.ActivityClickListener

import databinding.ActivityCompassDialerBinding

import dialers.DialerData
import dialers.DialerSelector

import models.Dialer

import adapters.DialerAdapter

import listeners.SnackbarActionHandler

/**
 * Receives item taps because onCreate passes this activity to DialerAdapter as its
 * OnDialerClickListener.
 */
class CompassDialerActivity : AppCompatActivity(), DialerAdapter.OnDialerClickListener {
    /**
     * Assigned only at the end of onCreate's lookup chain, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityCompassDialerBinding
    companion object{
        const val INITIAL_INDEX = 0
    }

    /**
     * Starts at INITIAL_INDEX (0) and is replaced by the position of each tapped grid item.
     */
    var selectedIndex:Int = INITIAL_INDEX
    /**
     * position is the adapter position of the tapped dialer, counted from 0 in DialerData.dialers
     * order.
     */
    override fun onItemClick(position: Int) {
        selectedIndex = position
        val bundle1 = Bundle()
        bundle1.putString(
            "screen_name",
            "compass_dialer_onlistitem_click"
        )
        // The event name and its screen_name parameter carry the same string.
        MyApplication.getInstance()
            .logEvent(bundle1, "compass_dialer_onlistitem_click")
        // Both branches make the same call, so any position, such as 2 or 9, reaches
        // DialerSelector.select unchanged.
        if(selectedIndex < 6){
            DialerSelector(this).select(position)
        }else{
            DialerSelector(this).select(position)
        }
        Toast.makeText(applicationContext, "This Dialer has been selected", Toast.LENGTH_SHORT).show()
        showSelectionSnackbar()
        // Closes the grid after one selection, so a second pick requires reopening this screen.
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleHelper.setLocale(this)
        val view = layoutInflater.inflate(R.layout.activity_compass_dialer, null, false)
        // Binds the views of the layout; fails on the first missing one
        var missingId = R.id.backarrow
        // missingId is updated just before each lookup, so if my_recycler_view is absent the
        // thrown message names that id.
        val backArrow = ViewBindings.findChildViewById(view, R.id.backarrow) as ImageView?
        if (backArrow != null) {
            missingId = R.id.bannerlay
            val bannerLayout = ViewBindings.findChildViewById(view, R.id.bannerlay) as LinearLayout?
            if (bannerLayout != null) {
                missingId = R.id.heading_title
                val headingTitle = ViewBindings.findChildViewById(view, R.id.heading_title) as TextView?
                if (headingTitle != null) {
                    missingId = R.id.message
                    val message = ViewBindings.findChildViewById(view, R.id.message) as TextView?
                    if (message != null) {
                        missingId = R.id.my_recycler_view
                        val recyclerView = ViewBindings.findChildViewById(view, R.id.my_recycler_view) as RecyclerView?
                        if (recyclerView != null) {
                            missingId = R.id.mytoolbar
                            val toolbar = ViewBindings.findChildViewById(view, R.id.mytoolbar) as RelativeLayout?
                            if (toolbar != null) {
                                // The layout's root is assumed to be a ConstraintLayout; any other
                                // root type throws ClassCastException here.
                                val rootLayout = view as ConstraintLayout
                                binding = ActivityCompassDialerBinding(rootLayout, backArrow, bannerLayout, headingTitle, message, recyclerView, toolbar)
                                setContentView(rootLayout)


                                val bundle1 = Bundle()
                                bundle1.putString("screen_name", "compass_dialer_open")
                                MyApplication.getInstance().logEvent(bundle1, "compass_dialer_open")
                                supportActionBar?.hide()
                                // Span count 2 lays the dialers out in two columns, so six dialers
                                // fill three rows.
                                val gridLayoutManager = GridLayoutManager(this, 2)
                                binding.recyclerView.layoutManager = gridLayoutManager
                                val dialerList: List<Dialer> = DialerData.dialers
                                // Passing this as the listener routes every grid tap to
                                // onItemClick.
                                val dialerAdapter = DialerAdapter(dialerList, this)
                                binding.recyclerView.adapter = dialerAdapter

                                binding.backArrow.setOnClickListener(ActivityClickListener(this, 1))
                                // Returning here skips the throw below, which runs only when a
                                // lookup returned null.
                                return
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))

    }



    /**
     * Anchored to binding.root, so it must not run before onCreate has set binding.
     */
    fun showSelectionSnackbar() {
        val snackbar = Snackbar.make(binding.root, "This Dialer has been selected", Snackbar.LENGTH_LONG)
        snackbar.setAction("Action", SnackbarActionHandler())
        // Customize the Snackbar's appearance here
        snackbar.view.setBackgroundColor(resources.getColor(R.color.snackbar_background_color))
        val actionTextColor = resources.getColor(R.color.snackbar_action_text_color)
        snackbar.setActionTextColor(actionTextColor)
        snackbar.show()
    }


}
