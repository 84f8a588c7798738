/*
 * Classifies a record id by its three-character prefix into a download entity type, checking the
 * prefixes in order and returning Unknown when none match.
 */
package com.obnerex.community.downloads

import com.salesforce.android.shared.sfdcid.SfdcId

class DownloadEntityType {
    enum class EntityType {
        ContentDocument,
        ContentVersion,
        Attachment,
        Unknown
    }

    internal fun findEntityType(recordId: SfdcId): EntityType = when {
        recordId.startsWith("069") -> { EntityType.ContentDocument }
        recordId.startsWith("068") -> { EntityType.ContentVersion }
        recordId.startsWith("00P") -> { EntityType.Attachment }
        else -> EntityType.Unknown
    }
}
