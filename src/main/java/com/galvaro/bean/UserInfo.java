/*
 * Holds one diagnosis record as a tree. At the top level are ids, status codes and comma-separated
 * strings. Below them are three nested objects: the patient's basic data, the self-test subjects
 * with their answered items, and the result with its disease name and prescribed medicinals. Every
 * field is private and has only a getter, so values come only from whatever fills the fields.
 */
package com.galvaro.bean;

import java.util.List;

/**
 * One diagnosis record with its patient, self-test and result. The int ids read 0 when not sent
 * (treatmentId 0 means no treatment); the nested objects start null.
 */
public class UserInfo {

    private int id;//诊疗记录id
    private int userId;//用户id
    private int doctorId;//医生id
    private int treatmentId;//疗程id
    private int treatmentStatus;//疗程状态，2为已结束
    private int userLevel;//用户等级，1为未收藏
    /**
     * A list such as "3,7" is held as one String, so callers split it on commas to get the single
     * ids.
     */
    private String diseaseId;//病种id，逗号分隔
    /**
     * Held as text. DateUtils expects "yyyy-MM-dd", or that date followed by a space and a time.
     */
    private String diagnosisDate;//诊断日期
    /**
     * May be null; nothing here substitutes an empty string.
     */
    private String remarks;//备注
    /**
     * Also one comma-separated String of image entries, so split it before showing single images.
     */
    private String examineImages;//检查图片，逗号分隔
    private UserInfoBean userInfo;
    private TestBean test;
    private ResultBean result;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public int getTreatmentId() {
        return treatmentId;
    }

    public int getTreatmentStatus() {
        return treatmentStatus;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getDiseaseId() {
        return diseaseId;
    }

    public String getDiagnosisDate() {
        return diagnosisDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getExamineImages() {
        return examineImages;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public TestBean getTest() {
        return test;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * The patient's basic data. age and sickTime are only shown as text, so they are kept as
     * Strings; spouseAge 0 means unmarried.
     */
    public static class UserInfoBean {
        private String name;
        /**
         * diagnosisId and userId repeat ids that the outer record also holds, and nothing here
         * keeps the two levels equal.
         */
        private int diagnosisId;
        private int userId;
        private String age;
        /**
         * Because this is an int, a missing value and an unmarried patient both read 0.
         */
        private int spouseAge;
        private String job;
        private String sickTime;

        public String getName() {
            return name;
        }

        public int getDiagnosisId() {
            return diagnosisId;
        }

        public int getUserId() {
            return userId;
        }

        public String getAge() {
            return age;
        }

        public int getSpouseAge() {
            return spouseAge;
        }

        public String getJob() {
            return job;
        }

        public String getSickTime() {
            return sickTime;
        }
    }

    /**
     * The patient's self-test: subjects, each with its answered items.
     */
    public static class TestBean {
        /**
         * Starts null until filled.
         */
        private List<SubjectsBean> subjects;

        public List<SubjectsBean> getSubjects() {
            return subjects;
        }

        public static class SubjectsBean {
            /**
             * subjectName labels the answered items below it; the subject lists in TestDetail and
             * SurveyDetail carry no name.
             */
            private String subjectName;
            private List<UserLogsBean> userLogs;

            public String getSubjectName() {
                return subjectName;
            }

            public List<UserLogsBean> getUserLogs() {
                return userLogs;
            }

            public static class UserLogsBean {
                /**
                 * These are the same two fields that TestDetailParse holds.
                 */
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

    /**
     * The saved diagnosis and its prescribed medicinals.
     */
    public static class ResultBean {
        private String diseaseName;
        /**
         * Starts null until filled; each entry is one prescribed medicinal.
         */
        private List<MedicinalsBean> medicinals;

        public String getDiseaseName() {
            return diseaseName;
        }

        public List<MedicinalsBean> getMedicinals() {
            return medicinals;
        }

        /**
         * Every field is a String except number, which reads 0 when not sent.
         */
        public static class MedicinalsBean {
            private String medicinalName;//药品名称
            private String specifications;//规格
            private int number;//数量
            private String numberUnit;//数量单位
            /**
             * The dosage frequency and amount are free text rather than numbers, so no arithmetic
             * is done on them here.
             */
            private String everyday;//每天几次
            private String everyTime;//每次用量
            private String usageWay;//用法
            private String medicationTime;//服药时间
            /**
             * The field comment marks this as the medicine code; medicinalName holds the readable
             * name.
             */
            private String displayName;//药品代码

            public String getMedicinalName() {
                return medicinalName;
            }

            public String getSpecifications() {
                return specifications;
            }

            public int getNumber() {
                return number;
            }

            public String getNumberUnit() {
                return numberUnit;
            }

            public String getEveryday() {
                return everyday;
            }

            public String getEveryTime() {
                return everyTime;
            }

            public String getUsageWay() {
                return usageWay;
            }

            public String getMedicationTime() {
                return medicationTime;
            }

            public String getDisplayName() {
                return displayName;
            }
        }
    }
}
