/*
 * Carries the values for joining a meeting by invite code: user name, password, node id, an
 * anonymous flag and a join type. The three shorter constructors all delegate to the six-argument
 * one, the only place the fields are set. Whatever a shorter constructor omits is filled in as an
 * empty node id, false or 0. No setters exist, so a built instance never changes.
 */
package com.drabefen.sdk.open.pojo;

public class JoinMeetingParam {

    private long inviteCode;
    private String userName;
    private String password;
    private String nodeId;
    private boolean isAnonymous;
    private int joinType;

    public JoinMeetingParam(long inviteCode, String userName, String password) {
        this(inviteCode, userName, password, "", false, 0);
    }

    public JoinMeetingParam(long inviteCode, String userName, String password, int joinType) {
        this(inviteCode, userName, password, "", false, joinType);
    }

    public JoinMeetingParam(long inviteCode, String userName, String password, String nodeId, boolean isAnonymous) {
        this(inviteCode, userName, password, nodeId, isAnonymous, 0);
    }

    public JoinMeetingParam(long inviteCode, String userName, String password, String nodeId, boolean isAnonymous, int joinType) {
        this.inviteCode = inviteCode;
        this.userName = userName;
        this.password = password;
        this.nodeId = nodeId;
        this.isAnonymous = isAnonymous;
        this.joinType = joinType;
    }

    public long getInviteCode() {
        return inviteCode;
    }

    public int getJoinType() {
        return joinType;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getPassword() {
        return password;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    /**
     * Lists every field except the password, so the password does not appear wherever this string
     * is printed.
     */
    @Override
    public String toString() {
        return "JoinMeetingParam{" +
                "inviteCode=" + inviteCode +
                ", userName='" + userName + '\'' +
                ", nodeId='" + nodeId + '\'' +
                ", isAnonymous=" + isAnonymous +
                ", joinType=" + joinType +
                '}';
    }
}
