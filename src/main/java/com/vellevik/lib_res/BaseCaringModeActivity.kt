/*
 * Gives the activity its resources from a context wrapped at attach time with the caring-mode
 * value read at that moment. Later changes to the flow do not reach this instance.
 */
package com.vellevik.lib_res

import android.content.Context
import android.content.res.Resources
import androidx.appcompat.app.AppCompatActivity
import app.libres.CaringModeContextWrapper
import app.libres.CaringModeUtils

/**
 * 仅用在继承AppCompatActivity的Activity中
 */
abstract class BaseCaringModeActivity : AppCompatActivity() {

    private var wrappedContext: Context? = null

    override fun attachBaseContext(newBase: Context) {
        wrappedContext = wrapContext(newBase)
        super.attachBaseContext(wrappedContext)
    }

    /**
     * Uses the base resources when there is no wrapped context, such as after onDestroy clears it.
     */
    override fun getResources(): Resources = wrappedContext?.resources ?: super.getResources()

    open fun wrapContext(newBase: Context): Context =
        CaringModeContextWrapper(newBase, CaringModeUtils.caringModeFlow.value)

    override fun onDestroy() {
        wrappedContext = null
        super.onDestroy()
    }

}
