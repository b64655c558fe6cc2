package cn.robotpen.pen.model;

/*
 * Stand-in for the robot pen SDK's (cn.robotpen, not served by Maven Central) pooled-object
 * interface.
 */
public interface Recycleable {

    void recycle();
}
