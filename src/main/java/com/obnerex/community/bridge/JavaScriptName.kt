package com.obnerex.community.bridge

/**
 * The name the page uses for an [Action], where it differs from the decapitalized class name.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class JavaScriptName(val name: String)
