/*
 * Answer whose data is one boolean, read through isData.
 */
package cc.bradetix.mengxiaozhuapp.model;

public class ResultBoo extends Result {
    private boolean data;

    public boolean isData() {
        return data;
    }
}
