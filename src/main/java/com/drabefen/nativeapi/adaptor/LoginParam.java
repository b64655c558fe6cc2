/*
 * Plain container of login settings and last-login state, passed around as public fields with no
 * methods. Besides the user name, server, nickname and password strings, it records room choices,
 * department and company IDs, exit flags, encryption modes, the meeting model, role, join type and
 * a token.
 */
package com.drabefen.nativeapi.adaptor;

/**
 * Only isForceLoginPaas is set explicitly, and every other field starts at the Java default of
 * false, 0 or null until the caller fills it. The saved-name, server-address and nickname arrays
 * are described as lists matched to the saved names, so callers keep them the same length.
 */
public class LoginParam {

    /**
     * 是否强制使用paas
     */
    public boolean isForceLoginPaas = false;
    /**
     * 是否自动登录
     */
    public boolean isAutoLogin;
    /**
     * 是否保存登录密码
     */
    public boolean isSaveUserPassword;
    /**
     * 是否为设定的服务器地址
     */
    public boolean isSetServerAddr;
    /**
     * 是否带参数启动
     */
    public boolean isRunFromCmdLine;
    /**
     * 上次登陆教室名称
     */
    public String strLastLoginRoomName;
    /**
     * 保存的教师名称列表
     */
    public String[] lsUserName;
    /**
     * 保存的教师名对应的服务器地址列表
     */
    public String[] lsServerAddr;
    /**
     * 保存的教师名对应的昵称列表
     */
    public String[] lsNickName;
    /**
     * 上次登陆教室实际进入的房间号(Paas)
     */
    public long dwLoginRoomID;
    /**
     * 上次登陆的教师名
     */
    public String strLastUserName;
    /**
     * 上次登陆的服务器地址
     */
    public String strLastServerAddr;
    /**
     * 上次登陆的昵称
     */
    public String strLastNickName;
    /**
     * 登录密码
     */
    public String strUserPassword;
    /**
     * 进入房间密码
     */
    public String strRoomPassword;
    /**
     * 部门ID
     */
    public long deptID;
    /**
     * 部门名称
     */
    public String deptName;
    /**
     * 公司id
     */
    public long companyID;
    /**
     * 是否主讲人异常退出
     */
    public boolean isMainSpeakerWhenException;
    /**
     * 是否普通教室正常退出
     */
    public boolean isExitNormalOnMeetingRoom;
    /**
     * 定时器序列
     */
    public String strRunSeq;
    /**
     * 登陆链接
     */
    public String strLoginAddrLink;
    /**
     * 是否使用未注册登录
     */
    public boolean isLoginWithUnRegister;
    /**
     * 用户登录加密方式
     */
    public int loginUserEncryption;
    /**
     * 进入房间的加密方式
     */
    public int loginRoomEncryption;

    /**
     * 上次使用的会议模式类型
     */
    public long dwMeetingModel;

    /**
     * 角色权限
     */
    public int userLoginType;

    /**
     * 加入房间的方式
     */
    public int joinRoomType;

    /** 用户登录时传入的token */
    public String token;
}
