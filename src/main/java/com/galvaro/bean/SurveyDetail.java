/*
 * Holds an answered survey result: an overall score, a list of suggestion pairs, and subjects. The
 * userLogs of each subject give each item's short description, answer and creation time. There are
 * no setters, so values come only from whatever fills the private fields.
 */
package com.galvaro.bean;

import java.util.List;

/**
 * One answered survey: its score, suggestions and answered subjects.
 */
public class SurveyDetail {

    /**
     * score reads 0 when it is not sent, so a value of 0 does not tell a zero score from a missing
     * one.
     */
    private int score;
    private List<SuggestionBean> suggestion;
    /**
     * subjects and suggestion start null until filled, so callers check them before iterating.
     */
    private List<SubjectsBean> subjects;

    public int getScore() {
        return score;
    }

    public List<SuggestionBean> getSuggestion() {
        return suggestion;
    }

    public List<SubjectsBean> getSubjects() {
        return subjects;
    }

    /**
     * The key tssc_description keeps its underscore.
     */
    public static class SuggestionBean {
        private String suggestion;
        private String tssc_description;

        public String getSuggestion() {
            return suggestion;
        }

        public String getTssc_description() {
            return tssc_description;
        }
    }

    public static class SubjectsBean {
        private List<UserLogsBean> userLogs;

        public List<UserLogsBean> getUserLogs() {
            return userLogs;
        }

        public static class UserLogsBean {
            private String shortDescription;
            private String answer;
            private String createTime;

            public String getShortDescription() {
                return shortDescription;
            }

            public String getAnswer() {
                return answer;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
