/*
 * Mutable holder of a name, an int image id and a reminder flag, filled through setters; unlike
 * the response models beside it, it does not extend Result.
 */
package cc.bradetix.mengxiaozhuapp.model;

/**
 * One entry of the main screen's function grid.
 */
public class AppFunctionBean {
    private String name;
    private int imgId;
    /**
     * Defaults to false until setHasRemind is called.
     */
    private boolean hasRemind;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public boolean isHasRemind() {
        return hasRemind;
    }

    public void setHasRemind(boolean hasRemind) {
        this.hasRemind = hasRemind;
    }
}
