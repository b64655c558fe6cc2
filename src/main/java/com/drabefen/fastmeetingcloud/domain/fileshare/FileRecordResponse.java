/*
 * Parse target for a response holding resCode and a result that carries rowCount and one page of
 * file beans. Every field is private with a getter only, so reflection-based parsing alone sets
 * them, and a missing key leaves 0 or null.
 */
package com.drabefen.fastmeetingcloud.domain.fileshare;

import java.util.List;

/**
 * The caller's recordings (REST recordTaskList): a page of files.
 */
public class FileRecordResponse {

    private int resCode;
    private ResultBean result;

    public int getResCode() {
        return resCode;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        /**
         * The row count the server reports; with paging it need not equal the size of rescList.
         */
        private int rowCount;
        private List<RescListBean> rescList;

        public int getRowCount() {
            return rowCount;
        }

        public List<RescListBean> getRescList() {
            return rescList;
        }

        /**
         * A file: taskState 7 means it is ready.
         */
        public static class RescListBean {

            private int rescId;
            private String rescTitle;
            private String rescPath;
            /**
             * Only 7 marks a file as ready; any other value, including 0 from a missing key, means
             * not ready.
             */
            private int taskState;
            /**
             * Kept as the server's text; nothing here parses it.
             */
            private String startTime;

            public int getRescId() {
                return rescId;
            }

            public String getRescTitle() {
                return rescTitle;
            }

            public String getRescPath() {
                return rescPath;
            }

            public int getTaskState() {
                return taskState;
            }

            public String getStartTime() {
                return startTime;
            }
        }
    }
}
