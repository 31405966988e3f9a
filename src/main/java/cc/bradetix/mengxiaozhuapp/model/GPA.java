/*
 * Model of a list of rules, each a name and a description; unlike the response models beside it,
 * it does not extend Result.
 */
package cc.bradetix.mengxiaozhuapp.model;

import java.io.Serializable;
import java.util.List;

/**
 * The GPA rules the score calculator offers, read from the app's assets.
 */
public class GPA {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GpaRulesBean> gpaRules;

        public List<GpaRulesBean> getGpaRules() {
            return gpaRules;
        }

        /**
         * Each rule entry is Serializable, so one rule can be stored or handed on whole; DataBean
         * and GPA are not.
         */
        public static class GpaRulesBean implements Serializable {
            private String name;
            private String desc;

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}
