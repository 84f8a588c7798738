/*
 * Keeps a single entity of type T in an ObjectBox box, creating it from the default supplier when
 * the box has no row, and runs every read and update through one single-thread scheduler. The
 * callback methods run inside a store transaction and report failures to onError. updateRx and the
 * suspending retrieve return their results through a Single instead. shutdown first waits for
 * queued work through idle, then stops the scheduler.
 */
package com.obnerex.community.stash

import io.objectbox.Box
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class Stash<T : Any>(internal val box: Box<T>, private val default: () -> T) {

    /**
     * A single-thread executor runs tasks one at a time in submission order, so reads and updates
     * from this class never interleave.
     */
    private val scheduler: Scheduler = Schedulers.from(Executors.newSingleThreadExecutor())

    fun update(onUpdate: (T) -> Unit, onError: (Throwable) -> Unit) {
        runTx(onError) {
            updateSync(onUpdate)
        }
    }

    fun <R> updateRx(block: (T) -> R): Single<R> {
        // Unlike update, this path does not wrap the read and put in runInTx, and failures reach
        // the Single's subscriber.
        return Single.fromCallable { updateSync(block) }.subscribeOn(scheduler)
    }

    private fun <R> updateSync(block: (T) -> R): R {
        // When the box is empty, the default value is written only by the put after block has
        // changed it.
        val value = box.query().build().findFirst() ?: default()
        val result = block(value)
        box.put(value)
        return result
    }

    fun retrieve(onRetrieve: (T) -> Unit, onError: (Throwable) -> Unit) {
        runTx(onError) {
            // The default is stored at once, so later reads find the same row instead of building
            // a new default.
            val value = box.query().build().findFirst() ?: default().also(box::put)
            onRetrieve(value)
        }
    }

    /**
     * Runs on the stash thread, after the reads and updates already queued there.
     */
    suspend fun retrieve(): T = withContext(Dispatchers.IO) {
        Single.fromCallable { box.query().build().findFirst() ?: default().also(box::put) }.subscribeOn(scheduler).blockingGet()
    }

    private fun runTx(onError: (Throwable) -> Unit, block: () -> Unit) {
        scheduler.scheduleDirect {
            try {
                box.store.runInTx(block)
            } catch (thr: Throwable) {
                onError(thr)
            }
        }
    }

    /**
     * Completes only once the scheduler reaches it, which is after every task queued before it.
     */
    internal fun idle(): Completable = Completable.complete().subscribeOn(scheduler)

    internal fun shutdown() {
        idle().blockingAwait()
        scheduler.shutdown()
    }
}
