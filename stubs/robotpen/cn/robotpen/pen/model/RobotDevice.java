package cn.robotpen.pen.model;

/*
 * Stand-in for the robot pen SDK's (cn.robotpen, not served by Maven Central) pen device: its
 * name and Bluetooth address, under the SDK's shrunk getter names (a = address, q = name).
 */
public class RobotDevice {

    public String name;
    private final String address;

    public RobotDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String a() {
        return address;
    }

    public String q() {
        return name;
    }
}
