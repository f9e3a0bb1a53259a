/*
 * Application subclass that shares the app context, constant path and channel names, and a
 * network-state LiveData through its companion. Construction creates the LiveData, and onCreate
 * then stores the instance, sets the state to false and registers a CheckNetwork callback.
 */
package com.belnebex.mydreamteam.other

import android.app.Application
import android.content.Context

import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.MutableLiveData

class FantasyKingApp:Application() {

    private val TAG = "FantasyKingApp"

    init {
        // Runs when the Application is constructed, before onCreate. Reading networkState earlier
        // throws because it is lateinit.
        networkState = MutableLiveData()
    }

    companion object{
        private var instance:FantasyKingApp? = null

        const val FIREBASE_DETAILS = "MatchDetails"

        const val CRICKET_MATCHES = "Matches/cricket"
        const val BASKETBALL_MATCHES = "Matches/basketball"
        const val FOOTBALL_MATCHES = "Matches/football"

        const val NOTIFICATION_CHANNEL_ID = "fantasy_king_notification"
        const val NOTIFICATION_CHANNEL_NAME = "Fantasy King Notification"

        lateinit var networkState: MutableLiveData<Boolean>

        fun applicationContext() : Context {
            // Throws NullPointerException if onCreate has not yet stored the instance.
            return instance!!.applicationContext
        }
    }

    override fun onCreate() {
        super.onCreate()

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        instance = this


        val mNetwork = CheckNetwork(applicationContext)

        // Observers see false as the starting state, set before the callback is registered.
        networkState.value = false

        mNetwork.registerNetworkCallback()
    }

}
