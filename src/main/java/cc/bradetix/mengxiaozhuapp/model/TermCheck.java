/*
 * Pairs one NewTermList.TermBean with a selected flag. isCheckStatus and getCheckStatus both read
 * the same field, and the flag is false until set.
 */
package cc.bradetix.mengxiaozhuapp.model;

/**
 * @描述: 学期和选中状态的对应bean
*/
public class TermCheck {

    private NewTermList.TermBean termBean;
    private boolean checkStatus;

    public boolean isCheckStatus() {
        return checkStatus;
    }

    public boolean getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(boolean checkStatus) {
        this.checkStatus = checkStatus;
    }

    public NewTermList.TermBean getTermBean() {
        return termBean;
    }

    public void setTermBean(NewTermList.TermBean termBean) {
        this.termBean = termBean;
    }
}
