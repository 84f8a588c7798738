/*
 * Stores SandboxManager.Status in ObjectBox as its Int id. A null or unrecognised stored value
 * reads back as Unknown, and a null status is written as Unknown's id.
 */
package com.obnerex.community.sandbox

import io.objectbox.converter.PropertyConverter

class StatusConverter : PropertyConverter<SandboxManager.Status, Int> {
    override fun convertToEntityProperty(databaseValue: Int?): SandboxManager.Status =
            if (databaseValue == null) {
                SandboxManager.Status.Unknown
            } else {
                SandboxManager.Status.values().firstOrNull { it.id == databaseValue } ?: SandboxManager.Status.Unknown
            }

    override fun convertToDatabaseValue(entityProperty: SandboxManager.Status?): Int =
            entityProperty?.id ?: SandboxManager.Status.Unknown.id
}
