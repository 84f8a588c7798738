package com.obnerex.community.activity

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.obnerex.community.library.R

/**
 * The dev build's branding check: the app's brand colours as swatches, one a row, each labelled
 * with its resource name, so that the branding can be checked by eye.
 */
class BrandingTestActivity : Activity() {

    companion object {
        /** The colours in res/values that the app's screens use. */
        private val BRAND_COLORS = intArrayOf(
            R.color.primary,
            R.color.primaryDark,
            R.color.accent,
            R.color.safeBackground,
            R.color.splashBackgroundPrimary
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val swatches = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        for (id in BRAND_COLORS) {
            val color = ContextCompat.getColor(this, id)
            swatches.addView(TextView(this).apply {
                text = resources.getResourceEntryName(id)
                setBackgroundColor(color)
                // Black or white, whichever stands out more, so each label stays readable.
                val black = ColorUtils.calculateContrast(Color.BLACK, color) > ColorUtils.calculateContrast(Color.WHITE, color)
                setTextColor(if (black) Color.BLACK else Color.WHITE)
                setPadding(48, 48, 48, 48)
            })
        }
        setContentView(ScrollView(this).apply { addView(swatches) })
    }
}
