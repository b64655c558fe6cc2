/*
 * Process-wide flag for the state of the SDK login manager; @Volatile makes a write on one thread
 * visible to reads on others.
 */
package com.drabefen.fastmeetingcloud

/**
 * Whether the login manager of the SDK has been initialized (set by LoginManagerImpl.initialize,
 * cleared by onLoginManagerDestroy).
 */
object SdkInitState {
    @Volatile
    var isInitialized: Boolean = false
}
