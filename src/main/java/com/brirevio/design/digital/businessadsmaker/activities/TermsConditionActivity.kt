/*
 * Shows the terms layout with its back arrow bound to ActionHandler kind 0, while setupViews only
 * logs. The findViewById call in setupListeners finds backbtn only after setContentView has run.
 */
package com.brirevio.design.digital.businessadsmaker.activities

import android.view.View
import app.base.BaseActivity
import app.callbacks3.ActionHandler
import app.resources2.LayoutRes
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.R

/**
 * The terms and conditions screen of the subscription offer; its back arrow leaves it
 * (ActionHandler kind 0).
 */
class TermsConditionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_terms_condition)
    }

    override fun setupViews() {
        ViewUtils.logWithTag("terms shown", "TermsCondition")
    }

    override fun setupListeners() {
        ViewUtils.setClickListener(findViewById<View>(R.id.backbtn), ActionHandler(this, 0))
    }
}
