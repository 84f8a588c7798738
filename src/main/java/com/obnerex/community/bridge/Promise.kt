/*
 * Runs a suspend block once, starting in the given scope as soon as the object is built, and
 * stores its outcome as Ok or Error. then, catch_ and finally_ are exposed to WebView JavaScript;
 * each launches a coroutine that awaits that stored outcome and evaluates the given JavaScript
 * function source. Each returns the same object, so calls can be chained.
 */
package com.obnerex.community.bridge

import android.webkit.JavascriptInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class Promise<out T>(
   private val javaScriptEvaluator: JavaScriptEvaluator,
   private val jsonConverter: JsonConverter,
   private val scope: CoroutineScope,
   private val block: suspend () -> T
) {

   /**
    * These lateinit jobs are set only by their matching method, so reading one earlier throws;
    * calling that method again replaces the reference.
    */
   internal lateinit var thenTask: Job
   internal lateinit var catchTask: Job
   internal lateinit var finallyTask: Job

   /**
    * Any Throwable thrown by block becomes an Error value, so awaiting this never throws that
    * failure.
    */
   internal val deferredResult: Deferred<Result<T>> = scope.async {
      try {
         Result.Ok(block())
      } catch (error: Throwable) {
         Result.Error<T>(error)
      }

   }

   @JavascriptInterface
   fun then(func: String): Promise<T> {
      thenTask = scope.launch {
         when (val result = deferredResult.await()) {
            is Result.Ok -> {
               val json = toJson(result)
               // Wrapping func in parentheses calls it as an expression, e.g. "(x =>
               // show(x))(json)".
               invokeJavaScriptFunction(func, json)
            }
            // Ignore errors.
            is Result.Error -> return@launch
         }
      }
      return this
   }

   @JavascriptInterface
   fun catch_(func: String): Promise<T> {
      catchTask = scope.launch {
         when (val result = deferredResult.await()) {
            is Result.Error -> {
               val json = toJson(result)
               invokeJavaScriptFunction(func, json)
            }
            // Ignore successful body
            is Result.Ok -> return@launch
         }
      }
      return this
   }

   @JavascriptInterface
   fun finally_(func: String): Promise<T> {
      finallyTask = scope.launch {
         when (deferredResult.await()) {
            // Execute the final function regardless of outcome.
            is Result.Error, is Result.Ok -> javaScriptEvaluator.eval("($func)()")
         }
      }
      return this
   }

   /**
    * Runs the converter on the IO thread and returns the JSON string.
    */
   private suspend fun toJson(result: Result<T>): String {
      // Only the conversion runs on IO; eval resumes on the scope's dispatcher.
      return withContext(Dispatchers.IO) {
         jsonConverter.convert(result)
      }
   }

   /**
    * Invoke a JavaScript function by passing it the json result.
    */
   private suspend fun invokeJavaScriptFunction(func: String, json: String): String {
      return javaScriptEvaluator.eval("($func)($json)")
   }

}
