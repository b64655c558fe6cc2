/*
 * Holds one meeting's display settings as public mutable fields. clone() makes a shallow copy
 * through Object.clone, so the copy shares the same String and enum references.
 */
package com.drabefen.manager.model;

public class MeetingSettings implements Cloneable {

    @Override
    public Object clone() {
        MeetingSettings clone = null;
        try {
            clone = (MeetingSettings) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }

    public MeetingModel.ProductType productType;
    public MeetingModel.LayoutType layoutType;
    public int videoNumber;
    public MeetingModel.FullType fullType;
    public MeetingModel.DataActive dataActive;
    public long id;
    public String name;
    public String label;

    @Override
    public String toString() {
        // Prints only the layout fields, so two settings that differ only in id, name or label
        // print the same.
        return "{ [ProductType:"+ productType +"], layoutType:"+ layoutType +", videoNumber:" + videoNumber+
                ", fullType:" + fullType + ", dataActive:" + dataActive + "}";
    }
}
