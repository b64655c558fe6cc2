package com.drabefen.fastmeetingcloud.callback

interface UpdateCallback {
    /**
     *
     * @param type Boolean //是否强制更新
     */
    fun onCancel(type: Boolean)
    /**
     * Called when the user accepts the update prompt; onCancel carries whether the update was
     * forced.
     */
    fun onEnsure()
}
