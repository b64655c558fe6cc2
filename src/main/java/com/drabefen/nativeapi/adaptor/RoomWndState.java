/*
 * Holds one snapshot of a room's window layout: scalar settings plus a full-screen area, a tab
 * area, a split area and one full-screen data block, any of which may be null. Int constants and
 * four enums carry the numeric codes for layout modes, split styles, area styles and data types,
 * and SplitStyle and DataType also turn a raw int back into a constant. The copy constructor
 * builds a new state from another, rebuilding each non-null nested part, and printRoomWndState
 * logs a state part by part, leaving out the parts that are null.
 */
package com.drabefen.nativeapi.adaptor;

import android.util.Log;

import java.util.Arrays;

public class RoomWndState {

    private static final String TAG = "RoomWndState";

    public int userID;
    /**
     * The defaults of 1 hold only for a new empty state; the copy constructor overwrites them with
     * the source's values.
     */
    public int showUserAvatar = 1;
    public int forceFollow = 1;
    public int followLayoutOnOff = 1;
    public int layoutMode;
    public int maxPageVideoCount;
    public int layoutType; // 当前布局类型（1：标准窗口；2：数据内容布局；3：视频布局）
    /**
     * Comma-separated list of layout codes. Copies share the same String, which is immutable, so a
     * state can only replace its list and never edit another's.
     */
    public String layoutList = "WVA,WFA,WFS"; // 标准窗口，支持的布局列表
    public String dataVideoLayoutList = "WVA,WFA,WFS"; // 数据视频布局，支持的布局列表

    /**
     * Any of these four parts may be null; the copy constructor and printRoomWndState test each
     * one before using it.
     */
    public FullArea fullArea;
    public AreaData tabArea;
    public AreaData splitArea;
    public DataBlock fullDataBlock;
    public byte screenID;

    /**
     * These three codes equal the first three LayoutMode values; LAYOUT_MODE_DATAFULL (4) has no
     * matching constant here.
     */
    public static final int LAYOUT_STANDARD = 1; // 标准窗口布局
    public static final int LAYOUT_DATA = 2;     // 数据内容布局
    public static final int LAYOUT_VIDEO = 3;    // 视频 布局模式

    /**
     * Codes line up with DataType: 2 here is DATA_TYPE_APPSHARE there and 4 is
     * DATA_TYPE_MEDIASHARE.
     */
    public static final int DATA_TYPE_WB          = 1;      ///< 白板
    public static final int DATA_TYPE_SCREEN      = 2;      ///< 屏幕共享
    public static final int DATA_TYPE_MEDIA       = 4;      ///< 多媒体共享
    public static final int DATA_TYPE_VOTE        = 5;      ///< 投票
    public static final int DATA_TYPE_VIDEO       = 6;      ///< 视频
    /**
     * Non-negative codes equal SplitStyle values: SPLIT_STANDARD 0 is SPLIT_STYLE_AUTO and
     * SPLIT_PIC_IN_PIC 3 is SPLIT_STYLE_P_IN_P. -1 has no SplitStyle, so SplitStyle.setValue(-1)
     * falls back to SPLIT_STYLE_6.
     */
    public static final int SPLIT_TRAINING = -1;     // 特殊区域（培训宫格，底层用，接口层不使用）
    public static final int SPLIT_STANDARD = 0;      // 标准
    public static final int SPLIT_1 = 1;
    public static final int SPLIT_2 = 2;
    public static final int SPLIT_PIC_IN_PIC = 3;   // 画中画
    public static final int SPLIT_4 = 4;
    public static final int SPLIT_6 = 6;
    public static final int SPLIT_9 = 9;

    /**
     * final fixes only each array reference. The arrays are shared by every user, so writing an
     * element changes it for all of them; a FullArea built by its copy constructor gets its own
     * array instead.
     */
    public static final byte[] ID_SET_EMPTY = new byte[0];
    public static final byte[] ID_SET_SINGLE = new byte[]{1};
    public static final byte[] ID_SET_DOUBLE = new byte[]{1, 2};

    public static final int FIXED = 0;          // 固定
    public static final int AUTO =  1;          // 自适应

    public static final int AREA_LAYOUT_STYLE_TILED = 0;    // 宫格
    public static final int AREA_LAYOUT_STYLE_TABLE = 1;    // 标签页
    public static final int AREA_LAYOUT_STYLE_SPLIT = 2;    // 分割
    public static final int AREA_LAYOUT_STYLE_POP = 3;      // 叠加

    /**
     * Writes the state to the Android info log under TAG. The argument itself must not be null,
     * since its fields are read at once; nested parts that are null are left out of the output.
     */
    public static void printRoomWndState(RoomWndState dataRoomWnd) {
        Log.i(TAG, "mRoomState : layoutMode: " + dataRoomWnd.layoutMode + ", screenID: " + dataRoomWnd.screenID);
        Log.i(TAG, "mRoomState : followLayoutOnOff: " + dataRoomWnd.followLayoutOnOff + ", maxPageVideoCount: " + dataRoomWnd.maxPageVideoCount);
        Log.i(TAG, "mRoomState : layoutType: " + dataRoomWnd.layoutType + ", showUserAvatar: " + dataRoomWnd.showUserAvatar);
        Log.i(TAG, "mRoomState : forceFollow: " + dataRoomWnd.forceFollow);

        if(dataRoomWnd.fullDataBlock != null) {
            Log.i(TAG, "fullDataBlock : dataType:" + dataRoomWnd.fullDataBlock.dataType + ", dataID:" + dataRoomWnd.fullDataBlock.dataID + " ,userData:" + dataRoomWnd.fullDataBlock.userData);
        }
        //全屏模式
        if(dataRoomWnd.fullArea != null) {
            Log.i(TAG, "fullArea : style: " + dataRoomWnd.fullArea.style  + ". userData: " + dataRoomWnd.fullArea.userData);
        }
        //标准分割
        if(dataRoomWnd.tabArea != null) {
            Log.i(TAG, "tabArea : id: " + dataRoomWnd.tabArea.id + ", userData: " + dataRoomWnd.tabArea.userData + " style: " + dataRoomWnd.tabArea.style);
        }
        if(dataRoomWnd.splitArea != null) {
            Log.i(TAG, "splitArea : id: " + dataRoomWnd.splitArea.id + ", userData: " + dataRoomWnd.splitArea.userData + ", splitStype:" + dataRoomWnd.splitArea.style);
        }

        // Null entries inside the split list are skipped, and pos is printed only for this list.
        if(dataRoomWnd.splitArea != null && dataRoomWnd.splitArea.dataBlockList != null) {
            Log.i(TAG, "splitArea : -------------dataBlockList------------- size : " + dataRoomWnd.splitArea.dataBlockList.length);
            for(int index = 0; index < dataRoomWnd.splitArea.dataBlockList.length; index ++) {
                DataBlock dataBlock = dataRoomWnd.splitArea.dataBlockList[index];
                if(dataBlock != null) {
                    Log.i(TAG, "[ userData : " + dataBlock.userData + ", dataID :" + dataBlock.dataID + ", dataType : " + dataBlock.dataType + "pos : " + dataBlock.pos + " ]");
                }
            }
        }

        if(dataRoomWnd.fullArea != null && dataRoomWnd.fullArea.idSet != null) {
            Log.i(TAG, "fullArea : -------------------idSet--------------- size : " + dataRoomWnd.fullArea.idSet.length);
            for(int idIndex = 0;idIndex < dataRoomWnd.fullArea.idSet.length; idIndex ++) {
                Log.i(TAG, "id :" + dataRoomWnd.fullArea.idSet[idIndex]);
            }
        }

        if(dataRoomWnd.tabArea != null && dataRoomWnd.tabArea.dataBlockList != null) {
            Log.i(TAG, "tabArea : -------------------dataBlockList--------------- size : " + dataRoomWnd.tabArea.dataBlockList.length);
            for(int tabDataIndex = 0; tabDataIndex < dataRoomWnd.tabArea.dataBlockList.length;tabDataIndex ++) {
                DataBlock dataBlock = dataRoomWnd.tabArea.dataBlockList[tabDataIndex];
                // dataID is printed in hex here but in decimal for the split list and
                // fullDataBlock: 255 prints as ff, and -1 as sixteen f digits.
                Log.i(TAG, "[ userData : " + dataBlock.userData + ", dataID :" + Long.toHexString(dataBlock.dataID) + ", dataType : " + dataBlock.dataType + " ]");
            }
        }
    }



    /*
    * 布局模式
    * */
    public enum LayoutMode {
        /**
         * Codes run 1 to 4, and unlike SplitStyle and DataType this enum has no lookup from an int
         * back to a constant.
         */
        LAYOUT_MODE_NORMAL(1),      //标准模式
        LAYOUT_MODE_DATA(2),        //数据内容布局模式
        LAYOUT_MODE_VIDEO(3),       //视频布局模式
        LAYOUT_MODE_DATAFULL(4),    //数据内容全屏显示布局模式
        ;

        private int value;

        LayoutMode(int value) {
            this.setValue(value);
        }

        public int getValue() {
            return value;
        }

        /**
         * Enum constants are single shared instances, so setValue changes the code seen by every
         * holder of that constant.
         */
        public void setValue(int value) {
            this.value = value;
        }
    }


    /*
    * 分割类型
    * */
    public enum SplitStyle {
        /**
         * Codes are not contiguous: plain counts and SPLIT_STYLE_NO stay below 100, named shapes
         * use 501 to 625, and the adaptive styles start at 1001.
         */
        SPLIT_STYLE_AUTO(0),        // 自适应
        SPLIT_STYLE_1(1),
        SPLIT_STYLE_2(2),
        SPLIT_STYLE_P_IN_P(3),
        SPLIT_STYLE_4(4),
        SPLIT_STYLE_6(6),
        SPLIT_STYLE_9(9),
        SPLIT_STYLE_10(10),
        SPLIT_STYLE_12(12),
        SPLIT_STYLE_13(13),
        SPLIT_STYLE_14(14),
        SPLIT_STYLE_16(16),
        SPLIT_STYLE_17(17),
        SPLIT_STYLE_21(21),
        SPLIT_STYLE_25(25),
        SPLIT_STYLE_36(36),
        SPLIT_STYLE_49(49),
        SPLIT_STYLE_NO(50),                 // 无视频
        SPLIT_STYLE_64(64),
        SPLIT_STYLE_1_FOCUS(501),           // 画中画重点
        SPLIT_STYLE_2_FOCUS(502),           // 上下主次
        SPLIT_STYLE_DATA_VIDEO_UD(601),     // 数据-视频 上下
        SPLIT_STYLE_DATA_VIDEO_LR(602),     // 数据-视频 左右
        SPLIT_STYLE_SURROUND_25(625),       // 环绕
        /*
         *      使用自适应时用到的样式
         * */
        SPLIT_STYLE_1_FOCUS_AUTO(1001),     // 画中画自适应
        SPLIT_STYLE_2_FOCUS_AUTO(1002),

        SPLIT_STYLE_1_AUTO(1101),
        SPLIT_STYLE_DATA_VIDEO_UD_AUTO(2001),
        SPLIT_STYLE_DATA_VIDEO_LR_AUTO(2002),
        SPLIT_STYLE_DATA_VIDEO_POP_AUTO(2003),
        SPLIT_STYLE_CIRCUMLUNAR_AUTO_6(2006),
        SPLIT_STYLE_CIRCUMLUNAR_AUTO_8(2008),
        SPLIT_STYLE_CIRCUMLUNAR_AUTO_10(2010),
        SPLIT_STYLE_CIRCUMLUNAR_AUTO_12(2012),
        SPLIT_STYLE_SURROUND_AUTO_13(2013),
        SPLIT_STYLE_CIRCUMLUNAR_AUTO_14(2014),
        SPLIT_STYLE_SURROUND_AUTO_17(2017),
        SPLIT_STYLE_SURROUND_AUTO_21(2021),
        SPLIT_STYLE_SURROUND_AUTO_25(2025),
        ;

        private int value;

        SplitStyle(int value) {
            this.value = value;
        }

        /**
         * Despite its name this is a lookup: it scans values() in declaration order and returns
         * the first constant whose code equals orgValue. For example, 625 gives
         * SPLIT_STYLE_SURROUND_25, while 5, -1 or any other unlisted code gives SPLIT_STYLE_6, so
         * a caller cannot tell a real 6 from an unknown code.
         */
        public static SplitStyle setValue(int orgValue) {
            for (SplitStyle splitStyle : SplitStyle.values()) {
                if (orgValue == splitStyle.getValue()) {
                    return splitStyle;
                }
            }

            return SPLIT_STYLE_6;
        }


        public int getValue() {
            return value;
        }
    }

    /*
    * 区域布局样式
    * */
    public enum AreaLayoutStyle {
        /**
         * Same codes, 0 to 3, as the AREA_LAYOUT_STYLE_* int constants of the outer class.
         */
        AREA_LAYOUT_STYLE_TILED(0),        // 宫格
        AREA_LAYOUT_STYLE_TABLE(1),         // 标签页
        AREA_LAYOUT_STYLE_SPLIT(2),         // 分割
        AREA_LAYOUT_STYLE_POP(3),           // 叠加
        ;

        private int value;

        AreaLayoutStyle(int value) {
            this.setValue(value);
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /*
    * 数据类型
    * */
    public enum DataType {
        DATA_TYPE_NONE(0),          ///< 无
        DATA_TYPE_WB(1),            ///< 白板
        DATA_TYPE_APPSHARE(2),      ///< 应用共享
        DATA_TYPE_WEB(3),           ///< web
        DATA_TYPE_MEDIASHARE(4),    ///< 多媒体文件
        DATA_TYPE_VOTE(5),          ///< 投票
        DATA_TYPE_VIDEO(6),         ///< 视频
        DATA_TYPE_POLLING(7),       ///< 轮询
        DATA_TYPE_AVATAR(8),        ///< 头像
        ;

        private int value;

        DataType(int value) {
            this.value = value;
        }

        /**
         * Linear scan over values() matching orgValue. Unknown codes such as 9 or -1 map to
         * DATA_TYPE_NONE, the same result as a real 0.
         */
        public static DataType setValue(int orgValue) {
            for (DataType dataType : DataType.values()) {
                if (orgValue == dataType.getValue()) {
                    return dataType;
                }
            }

            return DATA_TYPE_NONE;
        }

        public int getValue() {
            return value;
        }
    }


    public static class AreaData {
        public byte id;                 // 区域id
        public byte screenID;           // 显示器ID
        public int style;               // 分割样式
        public long userData;           // 用户自定义数据
        /**
         * Each block carries its own pos, and DataBlock orders by pos, so Arrays.sort puts this
         * array into position order.
         */
        public DataBlock[] dataBlockList;   // 数据块

        public AreaData() {}

        /**
         * Copies the scalars and makes a new array for dataBlockList, but the array holds the same
         * DataBlock instances as the source, so editing a block through the copy changes the
         * original too. A null list stays null, and a null argument throws NullPointerException.
         */
        public AreaData(AreaData orgAreaData) {
            this.id = orgAreaData.id;
            this.screenID = orgAreaData.screenID;
            this.style = orgAreaData.style;
            this.userData = orgAreaData.userData;


            if(null != orgAreaData.dataBlockList) {
                this.dataBlockList = Arrays.copyOf(orgAreaData.dataBlockList,
                        orgAreaData.dataBlockList.length);
            }
        }
    }

    public static class FullArea {
        public int style;           // 全屏样式（需要全屏显示那一块）
        public byte[] idSet;        // 全屏显示的数据块
        public long userData;       // 用户自定义数据

        public FullArea() {}

        /**
         * idSet holds primitive bytes, so Arrays.copyOf gives a fully independent copy; a null
         * idSet stays null.
         */
        public FullArea(FullArea orgFullArea) {
            this.style = orgFullArea.style;
            this.userData = orgFullArea.userData;

            if(null != orgFullArea.idSet) {
                this.idSet = Arrays.copyOf(orgFullArea.idSet,
                        orgFullArea.idSet.length);
            }
        }
    }

    /**
     * Natural order is by pos alone, using signed byte comparison, so pos -1 sorts before 0.
     * Blocks with the same pos compare as 0 whatever their other fields, so a sorted set keeps
     * only one of them.
     */
    public static class DataBlock implements Comparable<DataBlock> {
        public byte pos;            // 位置id,区域中的第几位置
        public int dataType;        // 数据类型 DataType
        public long dataID;         // 数据id
        public long userData;       // 用户自定义数据

        @Override
        public int compareTo(DataBlock o) {
            return Byte.compare(this.pos, o.pos);
        }


        public void copy(DataBlock orgDataBlock) {
            this.pos = orgDataBlock.pos;
            this.dataType = orgDataBlock.dataType;
            this.dataID = orgDataBlock.dataID;
            this.userData = orgDataBlock.userData;
        }
    }

    public RoomWndState() {}

    /**
     * Copies the scalar settings and layout lists, then rebuilds each non-null nested part through
     * its copy constructor or copy method; parts that are null in the source stay null here.
     */
    public RoomWndState(RoomWndState orgRoomWndState) {
        this.screenID = orgRoomWndState.screenID;
        this.layoutMode = orgRoomWndState.layoutMode;
        this.showUserAvatar = orgRoomWndState.showUserAvatar;
        this.forceFollow = orgRoomWndState.forceFollow;
        this.followLayoutOnOff = orgRoomWndState.followLayoutOnOff;
        this.maxPageVideoCount = orgRoomWndState.maxPageVideoCount;
        this.layoutType = orgRoomWndState.layoutType;
        this.layoutList = orgRoomWndState.layoutList;
        this.dataVideoLayoutList = orgRoomWndState.dataVideoLayoutList;


        if(null != orgRoomWndState.fullArea) {
            this.fullArea = new FullArea(orgRoomWndState.fullArea);
        }

        if(null != orgRoomWndState.tabArea) {
            this.tabArea = new AreaData(orgRoomWndState.tabArea);
        }


        if(null != orgRoomWndState.splitArea) {
            this.splitArea = new AreaData(orgRoomWndState.splitArea);
        }


        if(null != orgRoomWndState.fullDataBlock) {
            // DataBlock has no copy constructor, so an empty block is created first and then
            // filled in place by copy.
            this.fullDataBlock = new DataBlock();
            this.fullDataBlock.copy(orgRoomWndState.fullDataBlock);
        }
    }
}
