/*
 * Holds one text entry and a flag for whether it is selected, with only getters and setters and no
 * database mapping.
 */
package cc.bradetix.mengxiaozhuapp.model;

public class RepeatBean {
    private String content;
    private boolean hasSelect;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isHasSelect() {
        return hasSelect;
    }

    public void setHasSelect(boolean hasSelect) {
        this.hasSelect = hasSelect;
    }
}
