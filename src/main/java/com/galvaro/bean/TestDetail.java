/*
 * Holds one week's self-test result: its answer id, test name, week number, suggestion text and
 * comparison suggestion. It also holds subjects whose userLogs list each item's description and
 * answer.
 */
package com.galvaro.bean;

import java.util.List;

/**
 * One week's self-test. answerId is only compared as text, so it is a String; testsug holds HTML.
 */
public class TestDetail {

    private String answerId;//答卷id
    private String testName;//自测表名称
    /**
     * weekNum reads 0 when it is not sent.
     */
    private int weekNum;//第几周
    private String testsug;//建议
    /**
     * Kept separate from testsug, and nothing here derives one from the other.
     */
    private String testsugCompare;//对比建议
    /**
     * Starts null until filled, and each subject's userLogs may be null too.
     */
    private List<SubjectsBean> subjects;

    public String getAnswerId() {
        return answerId;
    }

    public String getTestName() {
        return testName;
    }

    public int getWeekNum() {
        return weekNum;
    }

    public String getTestsug() {
        return testsug;
    }

    public String getTestsugCompare() {
        return testsugCompare;
    }

    public List<SubjectsBean> getSubjects() {
        return subjects;
    }

    public static class SubjectsBean {
        private List<UserLogsBean> userLogs;

        public List<UserLogsBean> getUserLogs() {
            return userLogs;
        }

        public static class UserLogsBean {
            private String shortDescription;
            private String answer;

            public String getShortDescription() {
                return shortDescription;
            }

            public String getAnswer() {
                return answer;
            }
        }
    }
}
