/*
 * Inflates the promotion engine head layout into this vertical LinearLayout and offers setters
 * that fill its image, member tier, title, rule and date text, and wire the info button. Each
 * optional part has a set and a hide call. The set call also makes the part visible, so a part
 * hidden earlier comes back when it is filled again.
 */
package com.torlanix.module.promotion.ui.v3.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.torlanix.base.utils.ImageLoader
import com.torlanix.module.promotion.R

/**
 * The head of the promotion engine's page: image, member tier, name, dates and countdown, rule and
 * the way to the promotion's info.
 */
class PromoteDetailHeadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Lateinit: it must be assigned before anything reads it, or Kotlin throws.
     */
    lateinit var countDownHelper: PromotionCountDownHelper

    private val image: ImageView
    private val memberLevel: TextView
    private val title: TextView
    private val rule: TextView
    private val timeBetween: TextView
    private val info: TextView

    init {
        orientation = VERTICAL
        // attachToRoot is true, so the layout's children join this view and the lookups below can
        // find them.
        LayoutInflater.from(context).inflate(R.layout.promotion_engine_head_layout, this, true)
        image = findViewById(R.id.promotion_engine_head_image)
        memberLevel = findViewById(R.id.promotion_engine_head_member_level)
        title = findViewById(R.id.promotion_engine_head_title)
        rule = findViewById(R.id.promotion_engine_head_rule)
        timeBetween = findViewById(R.id.promote_time_between)
        info = findViewById(R.id.promotion_engine_head_info)
    }

    fun setImage(url: String) {
        image.visibility = View.VISIBLE
        ImageLoader.getInstance(context).load(url, image)
    }

    fun hideImage() {
        image.visibility = View.GONE
    }

    fun setMemberLevelText(text: String) {
        memberLevel.visibility = View.VISIBLE
        memberLevel.text = text
    }

    fun hideMemberLevelText() {
        memberLevel.visibility = View.GONE
    }

    fun setTitle(text: String) {
        title.text = text
    }

    fun setRule(text: String) {
        rule.visibility = View.VISIBLE
        rule.text = text
    }

    fun hideRule() {
        rule.visibility = View.GONE
    }

    /**
     * Replaces the date range text with a fixed string resource.
     */
    fun showRegularDate() {
        timeBetween.setText(R.string.promotion_engine_regular)
    }

    fun setOnInfoClickListener(listener: OnClickListener) {
        info.setOnClickListener(listener)
    }
}
