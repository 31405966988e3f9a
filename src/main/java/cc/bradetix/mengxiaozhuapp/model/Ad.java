package cc.bradetix.mengxiaozhuapp.model;

public class Ad extends Result {
    private AdBean data;

    public AdBean getData() {
        return data;
    }

    public static class AdBean {
        /**
         * Address of the picture or video file.
         */
        private String res;
        /**
         * File extension of res, such as "jpg", "gif" or "mp4".
         */
        private String type;
        /**
         * Seconds the ad stays on screen.
         */
        private Long delay;
        private String href;
        private String title;

        public String getRes() {
            return res;
        }

        public String getType() {
            return type;
        }

        public Long getDelay() {
            return delay;
        }

        public String getHref() {
            return href;
        }

        public String getTitle() {
            return title;
        }
    }
}
