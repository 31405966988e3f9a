package cc.bradetix.mengxiaozhuapp.model;

/**
 * The push service a phone uses, chosen by its brand. The type is sent to the server as
 * pushPlatform when the device registers.
 */
public enum PushPlatform {
    J_PUSH(0), EMUI_PUSH(1), MIUI_PUSH(2), FLYME_PUSH(3);

    private final int type;

    PushPlatform(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
