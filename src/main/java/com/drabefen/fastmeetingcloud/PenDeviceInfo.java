/*
 * Plain holder for a pen row. The name and address are fixed for the row's life, while the state
 * number changes in place through setState.
 */
package com.drabefen.fastmeetingcloud;

/**
 * A robot pen in the pen list: its name, Bluetooth address and state (0 found by a scan, 6
 * connected).
 */
public class PenDeviceInfo {

    private final String name;
    private final String address;
    /**
     * The only mutable field, so a row object can be kept and updated instead of replaced.
     */
    private int state;

    public PenDeviceInfo(String name, String address, int state) {
        this.name = name;
        this.address = address;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
