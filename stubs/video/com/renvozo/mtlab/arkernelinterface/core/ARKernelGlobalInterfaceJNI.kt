// Stand-in for the AR kernel's global JNI entry (com.renvozo.mtlab.arkernelinterface.core.ARKernelGlobalInterfaceJNI):
// keeps the application context it is given (there is no native AR kernel here).
package com.renvozo.mtlab.arkernelinterface.core

import android.content.Context

object ARKernelGlobalInterfaceJNI {
    var context: Context? = null
        private set

    @JvmStatic
    fun setContext(context: Context) {
        this.context = context.applicationContext
    }
}
