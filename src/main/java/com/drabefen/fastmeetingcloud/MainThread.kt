package com.drabefen.fastmeetingcloud

import android.os.Looper

/**
 * True when called on the main (UI) thread.
 */
fun isMainThread(): Boolean = Looper.getMainLooper() == Looper.myLooper()
