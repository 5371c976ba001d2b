/*
 * Holds one disease group: a named parent entry and its child diseases, each with an id and a
 * name. The fields are read only through getters.
 */
package com.galvaro.bean;

import java.util.List;

/**
 * One disease kind (father) with its diseases (children); children may be null.
 */
public class DiseaseInfo {

    private FatherBean father;
    private List<ChildrenBean> children;

    public FatherBean getFather() {
        return father;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public static class FatherBean {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class ChildrenBean {
        /**
         * id reads 0 when the field is absent.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
