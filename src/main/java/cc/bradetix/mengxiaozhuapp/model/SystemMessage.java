/*
 * Plain data holder with a getter and setter for every field. The full constructor takes values in
 * the order id, acid, content, url, date, belongId, type; the empty one leaves every field at its
 * default. Id and date are boxed Long and stay null when unset, while belongId defaults to 0.
 */
package cc.bradetix.mengxiaozhuapp.model;

/**
 * Row of the old SYSTEM_MESSAGE table (SystemMessageDao), in its column order. Its rows are
 * copied into SYSTEM_MESSAGE_PUSH once.
 */
public class SystemMessage {
    private Long id;
    private String acid;
    private String content;
    private String url;
    private Long date;
    private int belongId;
    private GreenDaoType type;

    /**
     * A call with arguments out of order still compiles when the types match, e.g. acid, content
     * and url are all String, so callers must keep this order.
     */
    public SystemMessage(Long id, String acid, String content, String url, Long date, int belongId, GreenDaoType type) {
        this.id = id;
        this.acid = acid;
        this.content = content;
        this.url = url;
        this.date = date;
        this.belongId = belongId;
        this.type = type;
    }

    public SystemMessage() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAcid() {
        return acid;
    }

    public void setAcid(String acid) {
        this.acid = acid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public int getBelongId() {
        return belongId;
    }

    public void setBelongId(int belongId) {
        this.belongId = belongId;
    }

    public GreenDaoType getType() {
        return type;
    }

    public void setType(GreenDaoType type) {
        this.type = type;
    }
}
