/*
 * Three connection states, each with the int code from getStateType: 0 none, 1 waiting, 2 done.
 */
package com.drabefen.nativeapi.adaptor;

public enum State {
    /**
     * 没有连接
     */
    State_None(0),

    /**
     * 等待连接（状态待定）
     */
    State_Waiting(1),

    /**
     * 已经接通
     */
    State_Done(2);


    private int stateType;

    State(int type) {
        this.stateType = type;
    }

    public int getStateType() {
        return stateType;
    }
}
