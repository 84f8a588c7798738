/*
 * Application entry point that passes its start-up hooks and service injection to a presenter
 * created along with it, so all start-up logic lives in the presenter.
 */
package com.obnerex.community.app

import android.app.Application
import android.app.Service
import android.content.Context
import dagger.android.AndroidInjector
import dagger.android.HasServiceInjector

class CommunitiesApp : Application(), HasServiceInjector {

    private val communitiesAppPresenter: CommunitiesAppPresenter =
        CommunitiesAppPresenter(this)

    override fun onCreate() {
        super.onCreate()
        communitiesAppPresenter.onCreate()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        communitiesAppPresenter.attachBaseContext(base)
    }

    /**
     * The injector is a lateinit field set only by injection in onCreate, so calling this before
     * onCreate throws.
     */
    override fun serviceInjector(): AndroidInjector<Service> {
        return communitiesAppPresenter.serviceInjector()
    }
}
