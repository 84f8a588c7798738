package com.obnerex.community.intent

import android.content.Intent

class Intended(private val intent: Intent) {

    val toGetImageFile: Boolean
        get() {
            return intent.action == Intent.ACTION_GET_CONTENT &&
                    intent.hasCategory(Intent.CATEGORY_OPENABLE) &&
                    (intent.type!!.contains("image", true) || intent.type!!.contentEquals("*/*"))
        }
}
