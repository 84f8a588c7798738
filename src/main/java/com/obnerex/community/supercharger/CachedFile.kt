/*
 * Describes one ObjectBox cache row. The URL is indexed and saved as text through UrlConverter.
 * The body and MIME type live in the mutable file and mimetype properties, which data and mimeType
 * only read back.
 */
package com.obnerex.community.supercharger

import io.objectbox.annotation.Convert
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index
import java.net.URL

/**
 * One cached web resource: its bytes as the server sent them, with their type and encoding. Bundled
 * assets are kept (keep = true) when the cache is cleared. The constructor takes every property in
 * the model's order, which is how ObjectBox builds the entity when it reads one.
 */
@Entity
class CachedFile(
    @Index @Convert(converter = UrlConverter::class, dbType = String::class)
    var url: URL,
    data: ByteArray?,
    mimeType: String,
    var encoding: String,
    var statusCode: Int = 200,
    var reasonPhrase: String = "OK",
    var keep: Boolean = false,
    var createdTime: Long = System.currentTimeMillis(),
    @Id var id: Long = 0
) {
    /**
     * Null when the entry was made without a body.
     */
    var file: ByteArray? = data

    var mimetype: String = mimeType

    val data: ByteArray? get() = file

    val mimeType: String get() = mimetype
}
