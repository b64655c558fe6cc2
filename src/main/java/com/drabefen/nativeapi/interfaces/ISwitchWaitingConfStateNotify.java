/*
 * Callback interface with two hooks that take an int and eight no-argument notifications named for
 * entering, cancelling, re-entering and switching a waiting room.
 */
package com.drabefen.nativeapi.interfaces;

public interface ISwitchWaitingConfStateNotify {

    void onState(int paramIn);

    void onActionResult(int paramIn);

    void didEnterWaitingRoom();

    void didEnterWaitingRoomSuccess();

    void didCancelEnterWaitingRoom();

    void didWaitingRoomSwitchSuccess();

    void didReEnterWaitingRoom();

    void didCancelReEnterWaitingRoom();

    void didWaitingRoomSwitchToMain();

    void didCancelWaitingRoomSwitchToMain();


}
