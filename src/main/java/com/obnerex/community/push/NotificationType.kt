package com.obnerex.community.push

enum class NotificationType {
    Unknown,

    AtMention,

    CustomPush;

    companion object {
        // Mention and post notifications map to AtMention; types starting with "0ML" are custom pushes
        fun build(type: String?): NotificationType = when {
            type == "chatter_mention" || type == "profile_post" || type == "chatter_comment_on_post" -> AtMention
            // A null type is Unknown. The prefix check ignores case, so "0ml…" also counts as
            // CustomPush.
            type?.startsWith("0ML", ignoreCase = true) == true -> CustomPush
            else -> Unknown
        }
    }
}
