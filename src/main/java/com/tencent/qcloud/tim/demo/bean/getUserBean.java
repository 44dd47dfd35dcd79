/*
 * Gson builds the nested beans to match the JSON of one page of records. The page fields let a
 * caller tell whether another page remains. SignRecordActivity reads current and pages for this
 * and hands the records to its list.
 */
package com.tencent.qcloud.tim.demo.bean;

import java.util.List;

/**
 * The server's reply of one page of the user's sign-in and redeem records.
 */
public class getUserBean {
    private int code;
    private String message;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<RecordsBean> records;
        /**
         * This page's number. Compared with pages, current 2 and pages 3 means one more page can
         * be asked for.
         */
        private int current;
        private int pages;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public int getCurrent() {
            return current;
        }

        public int getPages() {
            return pages;
        }

        public static class RecordsBean {
            private String typeCode;
            /**
             * A string as sent, not a number, so any arithmetic needs parsing first.
             */
            private String integral;
            private String createTime;

            public String getTypeCode() {
                return typeCode;
            }

            public String getIntegral() {
                return integral;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
