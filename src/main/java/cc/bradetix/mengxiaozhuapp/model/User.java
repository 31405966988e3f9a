/*
 * Reply whose data carries a user's avatar, nickname and telephone as strings, all read through
 * getters only; none can be changed here.
 */
package cc.bradetix.mengxiaozhuapp.model;

public class User extends Result {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        private String nickname;
        private String telephone;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTelephone() {
            return telephone;
        }
    }
}
