/*
 * Builds its whole editing screen in code. onCreate parses the incoming JSON into Listofdata rows
 * and hands them to a text-row CategoryAdapter. It then stacks a cancel/OK bar over a vertical
 * RecyclerView inside the first child of the content view. Both buttons use
 * BannerDetailsClickListener and differ only by the number passed to it, so leaving the screen,
 * with or without a result, is handled there.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.BannerDetailsClickListener
import app.ui2.CategoryAdapter
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.model.Listofdata
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Lists every text of the poster (extra "items", a JSON list of Listofdata built by the editor)
 * as an editable row. Save returns the edited list as JSON under "from" with RESULT_OK; back
 * leaves without a result.
 */
class BannerDetailsActivity : AppCompatActivity() {
    /** Text rows (CategoryAdapter's text-row kind); its items are the edited Listofdata. */
    val adapter = CategoryAdapter(3)

    /**
     * Created in onCreate rather than taken from a layout.
     */
    lateinit var list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_banner_details)

        val json = intent.getStringExtra("items")
        // A missing or empty extra, or JSON that parses to null, gives an empty list.
        val items: ArrayList<Listofdata> = if (json.isNullOrEmpty()) {
            arrayListOf()
        } else {
            Gson().fromJson(json, object : TypeToken<ArrayList<Listofdata>>() {}.type) ?: arrayListOf()
        }
        adapter.activity = this
        // The adapter gets a new list of Any holding the same Listofdata objects, so edits made
        // through the rows change those objects.
        adapter.items = ArrayList<Any>(items)

        // 16 dp converted to pixels, e.g. at density 2.0 the padding is 32 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL

        val bar = LinearLayout(this)
        bar.orientation = LinearLayout.HORIZONTAL
        val back = TextView(this).apply {
            text = getString(android.R.string.cancel)
            setPadding(padding, padding, padding, padding)
            // The cancel text gets listener number 1 and the OK text number 0.
            setOnClickListener(BannerDetailsClickListener(this@BannerDetailsActivity, 1))
        }
        val save = TextView(this).apply {
            text = getString(android.R.string.ok)
            setPadding(padding, padding, padding, padding)
            setOnClickListener(BannerDetailsClickListener(this@BannerDetailsActivity, 0))
        }
        // Zero width with weight 1 makes the cancel text take the free space, which pushes the OK
        // text to the right end of the bar.
        bar.addView(back, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(save)
        content.addView(bar)

        list = RecyclerView(this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // Zero height with weight 1 lets the list fill all the space under the bar.
        content.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))

        (findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).addView(
            content,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
        )
    }
}
