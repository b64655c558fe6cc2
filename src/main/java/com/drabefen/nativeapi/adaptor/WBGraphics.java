package com.drabefen.nativeapi.adaptor;

import android.graphics.Point;

/**
 * 图元信息
 */
public class WBGraphics {


    /**
     * 图元数据, 每一个对象都有唯一的id来标示
     * 对图元的所有操作都是基于此ID
     */
    public static class WBGraphicsObj {
        public long id; // 唯一标识
        public int objType; // 类型
        
        /**
         * Builds a WBPencilGraphics that carries only id and objType. All pencil fields such as
         * points, width, color and style are left at their defaults whatever the source subtype.
         */
        public WBPencilGraphics cloneToWBPencil()
        {
            WBPencilGraphics tGraphics = new WBPencilGraphics();
            tGraphics.id = this.id;
            tGraphics.objType = this.objType;

            return tGraphics;
        }
    }

    /**
     * 点图元, 根据自身数据属性抽象   界面有: 手势
     */
    public static class WBPointGraphics extends WBGraphicsObj {
        /**
         * Signed byte, so widths above 127 read back as negative in Java.
         */
        public byte pointWidth; // 笔宽
        /**
         * Colors are held in a long. Their packing is not set here.
         */
        public long pointColor; // 颜色
        /**
         * May be null or empty, and the array is shared by reference.
         */
        public Point[] point; // 点集
    }

    /**
     * 线图元, 由点图元 衍生   界面有: 蜜线/激光笔，箭头，画笔，遮罩画笔
     */
    public static class WBLineGraphics extends WBPointGraphics {
        public int lineStyle;
    }

    /**
     * 面图元, 由 线图元衍生    界面有 矩形/圆角矩形/椭圆
     */
    public static class WBPlaneGraphics extends WBLineGraphics {
        /**
         * This is the WBFillMode value as an int, with no range check.
         */
        public int fillMode;           // 填充模式, 参考WBFillMode
        /**
         * This is the WBBrushStyle value as an int, with no range check.
         */
        public int brushStyle;         // 填充风格, 参考WBBrushStyle
        public long brushColor;          // 填充颜色
    }


    /**
     * 文字图元, 由 面图元衍生   界面有 文字
     */
    public static class WBTextGraphics extends WBPlaneGraphics {
        public LogFont textFont; // 字体
        public long textColor; // 文字颜色
        public String text; // 文字本文
    }

    /**
     * 图片图元, 由面图元 衍生   界面有: 图片
     */
    public static class WBPictureGraphics extends WBPlaneGraphics {
        public String fileGuid; // 图片的唯一标识
        public String fileName; // 文件名
        /**
         * Download progress is fileStreamPos against this total. For example, 512 of 2048 is 25%.
         * Guard against a total of 0 before dividing.
         */
        public long fileStreamLength; // 图片数据总的大小
        public long fileStreamPos; // 当前下载大小
    }


    /**
     * 圆角矩形图元, 由面图元衍生    界面有 圆角矩形
     */
    public static class WBRoundRectGraphics extends WBPlaneGraphics {
    }

    /**
     * 圆形图元, 由面图元衍生    界面有椭圆
     */
    public static class WBEllipseGraphics extends WBPlaneGraphics {
    }

    /**
     * 矩形图元, 由面图元衍生   界面有 矩形
     */
    public static class WBRectGraphics extends WBPlaneGraphics {
    }

    /**
     * 手势图元, 由点图元衍生   界面有手势
     */
    public static class WBHandGraphics extends WBPointGraphics {
    }

    /**
     * 遮罩画笔图元, 由 线图元衍生    界面遮罩画笔
     */
    public static class WBMaskPencilGraphics extends WBLineGraphics {
    }

    /**
     * 箭头图元, 由线图元衍生    界面箭头
     */
    public static class WBArrowGraphics extends WBLineGraphics {
    }

    /**
     * 蜜线图元, 由 线图元衍生    界面蜜线/激光笔
     */
    public static class WBBeeLineGraphics extends WBLineGraphics {
    }

    /**
     * 画笔(钢笔)图元, 由线图元衍生    画笔
     */
    public static class WBPencilGraphics extends WBLineGraphics {
    }


    /**
     * 填充模式
     */
    public enum WBFillMode {
        WB_FILLMODE_FRAME(0), // 只有边框
        WB_FILLMODE_FRAMEBRUSH(1), // 边框和填充
        WB_FILLMODE_BRUSH(2), // 只有填充
        ;

        /**
         * Like all these enums, the value is mutable through setValue and is shared globally by
         * the constant.
         */
        private int value;

        WBFillMode(int value) {
            this.setValue(value);
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * 笔风格
     */
    public enum WBBrushStyle {
        WB_BRUSHSTYLE_SOLID(0), // 实心
        WB_BRUSHSTYLE_BDIAGONAL(1), // 反斜线阴影 '\'
        WB_BRUSHSTYLE_CROSS(2), //十字线阴影
        WB_BRUSHSTYLE_DIAGCROSS(3),
        WB_BRUSHSTYLE_FDIAGONAL(4),
        WB_BRUSHSTYLE_HORIZONTAL(5),
        WB_BRUSHSTYLE_VERTICAL(6),//竖线
        ;
        private int value;

        WBBrushStyle(int value) {
            this.setValue(value);
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }


    /**
     * 笔样式
     */
    public enum WBLineStyle {
        WB_LINESTYLE_SOLID(0), // 实线
        WB_LINESTYLE_DASH(1), // 虚线
        WB_LINESTYLE_DOT(2), // 点线
        WB_LINESTYLE_DASHDOT(3), // 点画线
        WB_LINESTYLE_DASHDOTDOT(4), // 双点画线
        ;

        private int value;

        WBLineStyle(int value) {
            this.setValue(value);
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * 图元类型
     */
    public enum WBObjectType {
        /**
         * Enum order matches the numeric values 0 to 13, but use getValue() and not ordinal() in
         * case constants are reordered.
         */
        WB_OBJECT_TYPE_EMPTY(0), // 无
        WB_OBJECT_TYPE_BEELINE(1), // 蜜线
        WB_OBJECT_TYPE_ARROW(2), // 箭头
        WB_OBJECT_TYPE_PENCIL(3), // 画笔
        WB_OBJECT_TYPE_MASKPENCIL(4), // 遮罩画笔
        WB_OBJECT_TYPE_RECT(5), // 矩形
        WB_OBJECT_TYPE_ROUNDRECT(6), // 圆角矩形
        WB_OBJECT_TYPE_ELLIPSE(7), // 椭圆
        WB_OBJECT_TYPE_TEXT(8), // 文本
        WB_OBJECT_TYPE_HAND(9), //手型
        WB_OBJECT_TYPE_PIC(10), // 图片
        WB_OBJECT_TYPE_POINT(11), //点
        WB_OBJECT_TYPE_LINE(12), //线元素
        WB_OBJECT_TYPE_PLANE(13), //面元素
        ;

        private int value;

        WBObjectType(int value) {
            this.setValue(value);
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * 图片旋转角度
     */
    public final static int WBEMANGLE_CLOCKWISE = 0;//顺时针旋转
    public final static int WBEMANGLE_COUNTERCLOCKWISE = 1;//逆时针
    /**
     * These are bit flags meant to be combined with |. For example, DOC|PIC is 0x03.
     * WB_SURPPORT_ALL (0xFF) sets all low 8 bits, including ones no flag defines yet.
     */
    public final static int WB_SURPPORT_DOC = 0x01;       // 支持doc文档
    public final static int WB_SURPPORT_PIC = 0x02;
    public final static int WB_SURPPORT_WB = 0x04;
    public final static int WB_SURPPORT_ALL = 0xFF;  // 支持所有
}
