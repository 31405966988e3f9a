/*
 * Maps one message onto the xUtils table message, with id generated by the database on insert and
 * the time field stored in a column named date. Sorting a list of messages orders them newest
 * first.
 */
package cc.bradetix.mengxiaozhuapp.model;

import java.util.Date;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "message")
public class Message implements Comparable<Message> {
    @Column(name = "id", isId = true, autoGen = true)
    private int id;// 数据库自生成
    @Column(name = "acid")
    private String acid;// 绑定的用户
    /**
     * A plain int link to another record, set by callers; no relation is declared, so nothing here
     * checks it.
     */
    @Column(name = "belongId")
    private int belongId;
    @Column(name = "content")
    private String content;
    @Column(name = "date")
    private Date time;
    @Column(name = "url")
    private String url;// 信息的连接

    /**
     * Passing other before this reverses Date order: a later time returns a negative result, so
     * sorting puts the newest message first. A null time on either side throws
     * NullPointerException.
     */
    @Override
    public int compareTo(Message other) {//降序
        return other.getTime().compareTo(this.getTime());
    }

    public String getAcid() {
        return acid;
    }

    public int getBelongId() {
        return belongId;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public Date getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public void setAcid(String acid) {
        this.acid = acid;
    }

    public void setBelongId(int belongId) {
        this.belongId = belongId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
