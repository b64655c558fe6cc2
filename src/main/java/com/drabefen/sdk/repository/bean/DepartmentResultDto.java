/*
 * Response to a department lookup: a code and message read from the JSON keys resCode and
 * resMessage, plus a root department whose nested lists form the department tree.
 */
package com.drabefen.sdk.repository.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DepartmentResultDto {

    /**
     * Recursive node: each department holds its own id, its parent's id and a list of child nodes
     * of the same type, so the tree depth is set by the data.
     */
    public static class SubDepartments {

        private int currentDepartmentNumber;
        private int parentDepId;
        private int depId;
        private String depName;
        private ArrayList<SubDepartments> subDepartments;

        public int getCurrentDepartmentNumber() {
            return currentDepartmentNumber;
        }

        public int getDepId() {
            return depId;
        }

        public String getDepName() {
            return depName;
        }

        public int getParentDepId() {
            return parentDepId;
        }

        public ArrayList<SubDepartments> getSubDepartments() {
            return subDepartments;
        }

        public void setCurrentDepartmentNumber(int currentDepartmentNumber) {
            this.currentDepartmentNumber = currentDepartmentNumber;
        }

        public void setDepId(int depId) {
            this.depId = depId;
        }

        public void setDepName(String depName) {
            this.depName = depName;
        }

        public void setParentDepId(int parentDepId) {
            this.parentDepId = parentDepId;
        }

        public void setSubDepartments(ArrayList<SubDepartments> subDepartments) {
            this.subDepartments = subDepartments;
        }
    }

    /**
     * Root of the tree; walk getSubDepartments recursively to reach every department.
     */
    private SubDepartments result;

    @SerializedName("resMessage")
    private String message;

    @SerializedName("resCode")
    private int code;

    public int getCode() {
        return code;
    }

    public SubDepartments getResult() {
        return result;
    }

    public void setResult(SubDepartments result) {
        this.result = result;
    }
}
