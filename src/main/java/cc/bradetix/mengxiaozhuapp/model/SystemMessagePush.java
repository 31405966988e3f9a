package cc.bradetix.mengxiaozhuapp.model;

/**
 * A push message kept for the message list: a row of SYSTEM_MESSAGE_PUSH
 * (SystemMessagePushDao), in its column order.
 */
public class SystemMessagePush extends SystemMessage {
    private String title;

    public SystemMessagePush(Long id, String acid, String title, String content, String url, Long date, int belongId, GreenDaoType type) {
        super(id, acid, content, url, date, belongId, type);
        this.title = title;
    }

    public SystemMessagePush() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
