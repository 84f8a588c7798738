/*
 * Exposes native objects and an injected script to page JavaScript and publishes whether injection
 * has happened. The interface list starts with two entries, and addLast can append more, but only
 * calls made before injectInterfaces take effect. Callers chain injectSources with loaded or
 * notLoaded so that the status changes only after the script has run.
 */
package com.obnerex.community.webview

import com.obnerex.community.ailtn.AiltnJsInterface
import com.obnerex.community.bridge.BridgeJsInterface
import com.obnerex.community.dagger.WebActivityComponent
import com.obnerex.community.interfaces.JsInterface
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import javax.inject.Inject

@WebActivityComponent.WebActivity
class JsInterfaceManager @Inject constructor(
    private val lazyWebView: dagger.Lazy<CommunityWebView>,
    ailtnJsInterface: AiltnJsInterface,
    bridgeJsInterface: BridgeJsInterface,
    private val injectedJsPath: File
) {

    /**
     * Unknown is the state before any page reports a result.
     */
    enum class Status { Unknown, NotInjected, Injected }

    /**
     * New subscribers receive the latest status at once.
     */
    val status: BehaviorSubject<Status> = BehaviorSubject.createDefault(Status.Unknown)

    private val interfaces = mutableListOf<JsInterface>(ailtnJsInterface, bridgeJsInterface)

    /**
     * fromAction defers the update until subscription, so andThen emits Injected only after the
     * sources complete.
     */
    internal fun loaded(): Completable =
        Completable.fromAction { status.onNext(Status.Injected) }

    internal fun notLoaded(): Completable =
        Completable.fromAction { status.onNext(Status.NotInjected) }

    internal fun addLast(jsInterface: JsInterface) {
        interfaces.add(jsInterface)
    }

    internal fun injectInterfaces(): Completable {
        return Observable.fromIterable(interfaces)
            .map {
                lazyWebView.get().addJavascriptInterface(it, it.jsName)
            }
            .ignoreElements()
            .subscribeOn(AndroidSchedulers.mainThread())
    }

    internal fun injectSources(): Completable =
        lazyWebView.get().evaluateJavaScript(injectedJsPath).ignoreElement()
}
