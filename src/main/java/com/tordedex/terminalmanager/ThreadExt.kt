package com.tordedex.terminalmanager

import android.os.Handler
import android.os.Looper

/**
 * The Handler is created once on first use, and concurrent first callers get the same instance.
 */
val mainThreadHandler:Handler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    Handler(Looper.getMainLooper())
}

/**
 * Returns true when the caller is NOT on the main looper.
 */
fun isMainThread(): Boolean {
    return Looper.myLooper() != Looper.getMainLooper()
}

/**
 * 在主线程中执行
 */
fun mainThread(block: () -> Unit) {
    // isMainThread is true off the main looper, so the block is posted there; on the main looper
    // it runs at once.
    if (isMainThread()) {
        mainThreadHandler.post {
            block()
        }
    } else {
        block()
    }
}
/**
 * 在主线程中延时执行
 */
fun mainThread(delayMillis:Long,block: () -> Unit) : Boolean {
    // This always posts, even from the main thread; the result is false if the main looper is
    // quitting.
    return mainThreadHandler.postDelayed({
        block()
    }, delayMillis)
}
