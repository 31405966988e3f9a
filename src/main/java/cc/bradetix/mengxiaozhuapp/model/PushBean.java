package cc.bradetix.mengxiaozhuapp.model;

/**
 * Extras carried by a push message.
 */
public class PushBean {
    /**
     * "score" or "lesson" mark the matching screen as having unread news.
     */
    private String func;
    private String url;
    /**
     * "true" when the message is to be kept in the message list.
     */
    private String collect;
    private String title;
    private String content;
    private String action;

    public String getFunc() {
        return func;
    }

    public String getUrl() {
        return url;
    }

    public String getCollect() {
        return collect;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAction() {
        return action;
    }
}
