/*
 * Groups the state codes for document upload and conversion, each enum constant carrying an
 * integer code read through getValue.
 */
package com.drabefen.nativeapi.adaptor;

public class FileConvertInfo {


    /**
     * Codes 0 to 4 cover upload outcomes, from unknown and uploading to the three refusal cases.
     */
    public enum UploadState {
        UPLOAD_STATE_UNKNOWN(0), 				//未知
        UPLOAD_STATE_UPLOADING(1), 				//正在上传文件
        UPLOAD_STATE_NOT_SERVICE(2), 			//未开启文档转换服务
        UPLOAD_STATE_NOT_SUPPORT(3), 			//不支持的文件类型
        UPLOAD_STATE_OVER_SIZE(4), 				//文档转换服务器已达上限
        ;

        private int value;

        UploadState(int value) {
            setValue(value);
        }

        private void setValue(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * Codes 0 to 4 follow a conversion from waiting and converting to success, cancellation or
     * failure.
     */
    public enum ConvertState {
        CONVERT_STATE_WAITNG(0), 	            //等待转换
        CONVERT_STATE_CONVERTING(1), 	        //正在转换
        CONVERT_STATE_SUCCESS(2), 				//转换成功
        CONVERT_STATE_CANCELED(3), 				//转换取消
        CONVERT_STATE_FAILED(4), 				//转换 失败
        ;

        private int value;

        ConvertState(int value) {
            setValue(value);
        }

        private void setValue(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

}
