/*
 * Hands the users straight to ContactListDialog and builds the title from the department. For a
 * department named Sales whose current number is 12, the title is "Sales (12)".
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;

import com.drabefen.sdk.repository.bean.CompanyUserInfo;
import com.drabefen.sdk.repository.bean.DepartmentResultDto;

import java.util.List;

/**
 * The users of a department and its sub-departments, titled with the department's name and head
 * count; selected users can be called.
 */
public class ContactDialog extends ContactListDialog {

    /**
     * @param inMeeting whether it is opened inside a meeting
     */
    public ContactDialog(Activity activity, List<CompanyUserInfo> users, DepartmentResultDto.SubDepartments department, boolean inMeeting) {
        super(activity, users, department.getDepName() + " (" + department.getCurrentDepartmentNumber() + ")");
    }
}
