/*
 * Runtime-visible marker annotation for classes, readable through reflection.
 */
package com.obnerex.facade.annotations

import kotlin.annotation.AnnotationTarget

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Feature
