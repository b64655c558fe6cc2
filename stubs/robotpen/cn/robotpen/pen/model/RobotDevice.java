package cn.robotpen.pen.model;

/*
 * Stand-in for the robot pen SDK's (cn.robotpen, not served by Maven Central) pen device: its
 * name and Bluetooth address, under the SDK's shrunk getter names (a = address, q = name), and
 * the count of notes the pen still holds to send (pendingCount).
 */
public class RobotDevice {

    public String name;
    private final String address;
    private int pendingCount;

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

    public String getAddress() {
        return address;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public void setPendingCount(int pendingCount) {
        this.pendingCount = pendingCount;
    }
}
