package com.obnerex.community.contacts

/**
 * What importing a picked contact gave. Other outcomes (refused permission, cancelled pick,
 * offline, refused by the org) end the import with an error instead.
 */
sealed class ContactPickedResult {
    /** The contact now stands in the org under [contactId]. */
    data class Imported(val contactId: String) : ContactPickedResult()
}
