/*
 * Keeps the in-memory company directory used when choosing people for an instant meeting: users,
 * the department tree, groups, a collection list and the current selection. When department data
 * is set and a refresh is requested, users loaded through addCompanyUserData are pruned of invalid
 * and local entries. Their meeting state is then copied from PaasOnlineManager's online map, and
 * per-department totals that include subdepartments are rebuilt. The selection is unique by user
 * id and capped at 100, and per-user meeting-state updates are pushed to java.util.Observable
 * observers.
 */
package com.drabefen.sdk.online;

import android.util.SparseIntArray;

import com.bravodex.clientcommon.beans.GroupDto;
import com.drabefen.nativeapi.adaptor.OnlineUserInfo;
import com.drabefen.sdk.kit.logger.Log;
import com.drabefen.sdk.repository.bean.CompanyUserInfo;
import com.drabefen.sdk.repository.bean.DepartmentResultDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.CopyOnWriteArrayList;

public class InstantMeetingOperation extends Observable {
    private List<GroupDto.GroupInfo> groupData;
    /**
     * Root of the department tree; department counts are only computed while it is non-null.
     */
    private DepartmentResultDto.SubDepartments departmentData;

    /**
     * Turned on by either addSelectUserData, even when nothing is added, and off by
     * clearSelectUserData or release.
     */
    private Boolean selectState = false;
    private CompanyUserInfo localUser;

    /**
     * Copy-on-write, so the for-each in addCompanyUserData can remove an entry while iterating a
     * snapshot.
     */
    private CopyOnWriteArrayList<CompanyUserInfo> companyUserData = new CopyOnWriteArrayList<>();
    private List<CompanyUserInfo> collectionUserData = new ArrayList<>();
    /**
     * Department id to the number of users in that department and all its descendants; refresh
     * overwrites entries rather than clearing the map.
     */
    private Map<Integer, Integer> depUserNumber = new HashMap<>();
    private ArrayList<CompanyUserInfo> selectUserData = new ArrayList<>();
    public static final String TYPE_EXTERNAL = "External";
    public static final String TYPE_COLLECTION = "Collection";
    public static final String TYPE_GROUP = "Group";
    private static InstantMeetingOperation instance;


    /**
     * Guards companyUserData and selectUserData in most methods; readers such as queryUserByID and
     * isCollected run without it.
     */
    private static final Object lock = new Object();

    private InstantMeetingOperation() {
    }

    private void refreshDepUserNumber() {
        SparseIntArray sparseIntArray = new SparseIntArray();
        if (companyUserData != null && departmentData != null) {
            long localUserId = localUser == null ? 0 : localUser.getUserId();
            HashMap<Long, OnlineUserInfo> onlineMap = PaasOnlineManager.getInstance().getOnlineMap();
            //利用反向遍历，删除本地用户。
            for (int i = companyUserData.size() - 1; i >= 0; i--) {
                CompanyUserInfo user = companyUserData.get(i);
                // Walking from the end keeps unvisited indices valid after a removal. The local
                // user and ids of 0 or below are dropped; with no local user, 0 is compared, and
                // it is dropped anyway.
                if (localUserId == user.getUserId() || user.getUserId() <= 0) {
                    companyUserData.remove(i);
                } else {
                    //从在线列表补充会中状态
                    if (onlineMap != null) {
                        // State is taken only when the user is in the online map; otherwise the
                        // existing value stays.
                        OnlineUserInfo onlineUserInfo = onlineMap.get(user.getUserId());
                        if (onlineUserInfo != null) {
                            user.setMeetingState(onlineUserInfo.getUserState());
                        }
                    }
                    //给每个部门个数记录
                    int userNumber = sparseIntArray.get(user.getDepId());
                    // SparseIntArray.get returns 0 for a missing key, so a department's first user
                    // stores 1 and later users increment it.
                    if (userNumber == 0) {
                        sparseIntArray.put(user.getDepId(), 1);
                    } else {
                        sparseIntArray.put(user.getDepId(), ++userNumber);
                    }
                }
            }
            // Only departments reachable from departmentData get totals; users of departments
            // outside the tree are counted but never stored.
            countUsersInDepartment(departmentData, sparseIntArray);
        }
    }

    /**
     * Post-order sum: a department's total is its own count plus its children's totals, stored
     * before returning. Example: department 1 with 2 users and child 2 with 3 users stores {2: 3,
     * 1: 5} and returns 5.
     */
    private int countUsersInDepartment(DepartmentResultDto.SubDepartments department, SparseIntArray sparseIntArray) {
        if (department == null) {
            return 0;
        }
        // 获取当前部门的用户数量
        int count = sparseIntArray.get(department.getDepId());
        // 遍历子部门并累加用户数量
        if (department.getSubDepartments() != null) {
            for (DepartmentResultDto.SubDepartments subDepartment : department.getSubDepartments()) {
                count += countUsersInDepartment(subDepartment, sparseIntArray);
            }
        }
        // 使用当前部门ID作为键存储累加结果
        depUserNumber.put(department.getDepId(), count);
        return count;
    }

    public static InstantMeetingOperation getInstance() {
        if (instance == null) {
            synchronized (InstantMeetingOperation.class) {
                if (instance == null) {
                    instance = new InstantMeetingOperation();
                }
            }
        }
        return instance;
    }

    public void addCompanyUserData(List<CompanyUserInfo> data, String bulidId, boolean needRefresh) {
        if (companyUserData == null) {
            companyUserData = new CopyOnWriteArrayList<>();
        }
        synchronized (lock) {
            // Throws NumberFormatException if bulidId is not an integer, before any data is added.
            int selfUserId = Integer.parseInt(bulidId);
            // Appends to what is already loaded; call clearCompanyUserData first to replace it.
            companyUserData.addAll(data);
            for (CompanyUserInfo info : companyUserData) {
                if (info.getUserId() == selfUserId) {
                    // Only the first match becomes localUser and is removed; a second entry with
                    // that id stays unless a refresh drops it.
                    localUser = info;
                    companyUserData.remove(info);
                    break;
                }
            }
        }
        if (needRefresh) {
            // Counts refresh only if departmentData is already set, so setDepartmentData must come
            // first.
            if (companyUserData != null && departmentData != null) {
                refreshDepUserNumber();
            }
        }
    }

    /**
     * 添加选中数据
     *
     * @param data 要添加的数据
     * @return 在数据添加超出最大值时返回false
     */
    public boolean addSelectUserData(CompanyUserInfo data) {
        selectState = true;
        synchronized (lock) {
            for (CompanyUserInfo user : selectUserData) {
                // A user already selected by id counts as success and is not added again.
                if (data.getUserId() == user.getUserId()) {
                    return true;
                }
            }
            // Refuses once 100 are selected: with 100 entries, 100 + 1 > 100 returns false.
            if (selectUserData.size() + 1 > 100) {
                //不允许添加超过最大的人数
                return false;
            }
            if (!selectUserData.contains(data)) {
                selectUserData.add(data);
            }
            return true;
        }
    }

    public void clearCompanyUserData() {
        synchronized (lock) {
            companyUserData.clear();
        }
    }

    public void clearSelectUserData() {
        selectState = false;
        synchronized (lock) {
            selectUserData.clear();
        }
    }

    /**
     * With isNotify, each collection entry takes the meeting state of the company user with the
     * same id, and unmatched entries keep theirs. The live list is returned, not a copy.
     */
    public List<CompanyUserInfo> getCollectionUserData(boolean isNotify) {
        if (isNotify) {
            synchronized (lock) {
                for (CompanyUserInfo collection : collectionUserData) {
                    for (CompanyUserInfo user : companyUserData) {
                        if (collection.getUserId() == user.getUserId()) {
                            collection.setMeetingState(user.isMeetingState());
                            break;
                        }
                    }
                }
            }
        }
        return collectionUserData;
    }

    /**
     * Returns the live list; the lock covers only reading the reference, so callers iterate
     * without it.
     */
    public List<CompanyUserInfo> getCompanyUserData() {
        synchronized (lock) {
            return companyUserData;
        }
    }

    public Map<Integer, Integer> getDepUserNumber() {
        return depUserNumber;
    }

    public int getDepUserNumberByID(int depId) {
        if (depUserNumber.isEmpty()) {
            return 0;
        }
        return depUserNumber.get(depId) != null ? depUserNumber.get(depId) : 0;
    }

    public DepartmentResultDto.SubDepartments getDepartmentData() {
        return departmentData;
    }


    /**
     * Builds a new list on each call holding only TYPE_GROUP entries.
     */
    public List<GroupDto.GroupInfo> getGroupData() {
        List<GroupDto.GroupInfo> externalData = new ArrayList<>();
        if (groupData != null) {
            for (GroupDto.GroupInfo groupInfo : groupData) {
                String type = groupInfo.getType();
                if (type.equals(TYPE_GROUP)) {
                    externalData.add(groupInfo);
                }
            }
        }
        return externalData;
    }

    public CompanyUserInfo getLocalUser() {
        return localUser;
    }

    public Boolean getSelectState() {
        return selectState;
    }

    public ArrayList<CompanyUserInfo> getSelectUserData() {
        synchronized (lock) {
            return selectUserData;
        }
    }

    /**
     * The parameter is a user id, matched against collection entries.
     */
    public boolean isCollected(long localUser) {
        if (collectionUserData != null) {
            for (CompanyUserInfo collectionUser : collectionUserData) {
                if (localUser == collectionUser.getUserId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 查询所有子级
     * 递归查询
     */
    public ArrayList<CompanyUserInfo> queryAllChildByParentId(ArrayList<CompanyUserInfo> result, DepartmentResultDto.SubDepartments subDepartments) {
        // Recursion re-enters the same monitor on one thread. Users are appended depth first: a
        // department's own users, then each subdepartment's in order.
        synchronized (lock) {
            if (subDepartments != null) {
                for (CompanyUserInfo info : companyUserData) {
                    if (subDepartments.getDepId() == info.getDepId()) {
                        result.add(info);
                    }
                }
                if (subDepartments.getSubDepartments() != null) {
                    for (DepartmentResultDto.SubDepartments sdeps : subDepartments.getSubDepartments()) {
                        queryAllChildByParentId(result, sdeps);
                    }
                }
            }
            return result;
        }
    }

    public List<GroupDto.GroupInfo> queryGroupByType(String groupType) {
        List<GroupDto.GroupInfo> externalData = new ArrayList<>();
        if (groupData != null) {
            for (GroupDto.GroupInfo groupInfo : groupData) {
                String type = groupInfo.getType();
                if (type.equals(groupType)) {
                    externalData.add(groupInfo);
                }
            }
        }
        return externalData;
    }

    /**
     * Exact department match only; subdepartment users are not included, unlike
     * queryAllChildByParentId.
     */
    public List<CompanyUserInfo> queryUserByDepartmentID(int depId) {
        List<CompanyUserInfo> userList = new ArrayList<>();
        if (companyUserData != null) {
            for (CompanyUserInfo userInfo : companyUserData) {
                if (userInfo.getDepId() == depId) {
                    userList.add(userInfo);
                }
            }
        }
        return userList;
    }

    public CompanyUserInfo queryUserByID(long userID) {
        if (companyUserData != null) {
            for (CompanyUserInfo userInfo : companyUserData) {
                if (userInfo.getUserId() == userID) {
                    return userInfo;
                }
            }
        }
        return null;
    }

    /**
     * localUser is kept. Because the setters store references, clearing here also empties lists
     * their callers passed in.
     */
    public void release() {
        departmentData = null;
        selectState = false;
        if (companyUserData != null) {
            companyUserData.clear();
        }
        if (groupData != null) {
            groupData.clear();
        }
        if (selectUserData != null) {
            selectUserData.clear();
        }
        if (collectionUserData != null) {
            collectionUserData.clear();
        }
        if (depUserNumber != null) {
            depUserNumber.clear();
        }
    }

    public void removeSelectUserData(CompanyUserInfo data) {
        synchronized (lock) {
            for (CompanyUserInfo user : selectUserData) {
                if (user.getUserId() == data.getUserId()) {
                    // Removing inside the for-each works only because the loop breaks right after.
                    selectUserData.remove(user);
                    break;
                }
            }
        }
    }

    public void setCollectionUserData(List<CompanyUserInfo> collectionUserData) {
        this.collectionUserData = collectionUserData;
    }

    /**
     * Counts are not recomputed here; they change on the next addCompanyUserData with needRefresh.
     */
    public void setDepartmentData(DepartmentResultDto.SubDepartments departmentData) {
        this.departmentData = departmentData;
    }

    public void setGroupData(List<GroupDto.GroupInfo> groupData) {
        this.groupData = groupData;
    }

    public void setLocalUser(CompanyUserInfo localUser) {
        this.localUser = localUser;
    }

    public void setSelectState(Boolean selectState) {
        this.selectState = selectState;
    }

    public void updateCompanyUserState(OnlineUserInfo data) {
        // Observers run on the calling thread while the lock is held, and only when a user with
        // that id exists.
        synchronized (lock) {
            for (CompanyUserInfo companyUserInfo : companyUserData) {
                if (companyUserInfo.getUserId() == data.getUserId()) {
                    companyUserInfo.setMeetingState(data.getUserState());
                    setChanged();
                    notifyObservers(companyUserInfo);
                    break;
                }
            }
        }
    }

    public ArrayList<CompanyUserInfo> updateUserDataState(List<CompanyUserInfo> currentData) {
        synchronized (lock) {
            for (CompanyUserInfo info : currentData) {
                for (CompanyUserInfo user : companyUserData) {
                    if (info.getUserId() == user.getUserId()) {
                        info.setMeetingState(user.isMeetingState());
                        break;
                    }
                }
            }
        }
        // The cast requires an ArrayList argument, otherwise ClassCastException; entries are
        // updated in place.
        return (ArrayList<CompanyUserInfo>) currentData;
    }

    public void removeSelectUserData(List<CompanyUserInfo> currentData) {
        synchronized (lock) {
            for (CompanyUserInfo selectUser : selectUserData) {
                Log.info("KCH123", "选择的数据有" + selectUser.getDisplayName());
            }
            for (CompanyUserInfo info : currentData) {
                for (CompanyUserInfo user : selectUserData) {
                    if (user.getUserId() == info.getUserId()) {
                        Log.info("KCH123", "移除的数据" + user.getDisplayName());
                        // Removes the first selected entry per incoming id; breaking right away
                        // keeps the for-each valid.
                        selectUserData.remove(user);
                        break;
                    }
                }
            }
        }
    }

    public boolean addSelectUserData(List<CompanyUserInfo> temp) {
        selectState = true;
        // Duplicates are removed from temp through its iterator, so the caller's list changes and
        // must support remove.
        Iterator<CompanyUserInfo> iterator = temp.iterator();
        synchronized (lock) {
            while (iterator.hasNext()) {
                CompanyUserInfo newUser = iterator.next();
                for (CompanyUserInfo user : selectUserData) {
                    if (newUser.getUserId() == user.getUserId()) {
                        iterator.remove();
                        break;
                    }
                }
            }
            // Checked after trimming, as one block: with 98 selected and 5 incoming, 2 of them
            // already selected, 98 + 3 = 101 refuses all three, and temp stays trimmed.
            if (selectUserData.size() + temp.size() > 100) {
                //不允许添加超过最大的人数
                return false;
            }
            // Fast path; duplicates within temp are kept here, while the loop below drops ones
            // equal by equals.
            if (selectUserData.isEmpty()) {
                selectUserData.addAll(temp);
                return true;
            }
            for (CompanyUserInfo user : temp) {
                if (!selectUserData.contains(user)) {
                    selectUserData.add(user);
                }
            }
            return true;
        }
    }
}
