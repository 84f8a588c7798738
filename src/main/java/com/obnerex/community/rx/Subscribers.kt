/*
 * Subscribes Rx streams fire-and-forget: values and completion are ignored, and any error goes to
 * logError, which writes it to the library component's logger.
 */
package com.obnerex.community.rx

import com.obnerex.community.dagger.CommunityLibraryInjector
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

fun logError(throwable: Throwable) {
    CommunityLibraryInjector.component.logger.e("Silently logging error", throwable)
}

fun Completable.subscribeAndLogErrors(): Disposable =
    subscribe({}, ::logError)

fun <T> Observable<T>.subscribeAndLogErrors(): Disposable =
    subscribe({}, ::logError)

fun <T> Single<T>.subscribeAndLogErrors(): Disposable =
    subscribe({}, ::logError)
