/*
 * Turns URLs into text for ObjectBox and back again, letting null through both ways, and converts
 * between URL and android Uri through the same text.
 */
package com.obnerex.community.supercharger

import android.net.Uri
import io.objectbox.converter.PropertyConverter
import java.net.URL

/**
 * Stores a URL as its text.
 */
class UrlConverter : PropertyConverter<URL?, String?> {
    override fun convertToEntityProperty(databaseValue: String?): URL? = databaseValue?.let { URL(it) }

    override fun convertToDatabaseValue(entityProperty: URL?): String? = entityProperty?.toString()
}

/** This URL as the cache stores it. */
fun URL.convertToDatabaseValue(): String = toString()

fun Uri.toURL(): URL = URL(toString())
