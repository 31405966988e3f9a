/*
 * Holds a client's descriptive strings (group, temp and server IDs, creation time, OS name,
 * architecture, version, UUID and client type), with one getter and setter per field and a
 * readable toString.
 */
package cc.bradetix.mengxiaozhuapp.model;

/**
 * Field names start with a capital letter, and each setter parameter shares its field's name.
 * Setters must therefore assign through this, or they would only overwrite the parameter.
 */
public class ClientDetail {

    private String Group;
    private String TempID;
    private String ServerID;
    private String CreatedTime;
    private String OSName;
    private String Arch;
    private String Version;
    private String UUID;
    private String ClientType;

    public String getGroup() {
        return Group;
    }

    public void setGroup(String Group) {
        this.Group = Group;
    }

    public String getTempID() {
        return TempID;
    }

    public void setTempID(String TempID) {
        this.TempID = TempID;
    }

    public String getServerID() {
        return ServerID;
    }

    public void setServerID(String ServerID) {
        this.ServerID = ServerID;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String CreatedTime) {
        this.CreatedTime = CreatedTime;
    }

    public String getOSName() {
        return OSName;
    }

    public void setOSName(String OSName) {
        this.OSName = OSName;
    }

    public String getArch() {
        return Arch;
    }

    public void setArch(String Arch) {
        this.Arch = Arch;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getClientType() {
        return ClientType;
    }

    public void setClientType(String ClientType) {
        this.ClientType = ClientType;
    }

    @Override
    public String toString() {
        // Every value is wrapped in single quotes, so an unset field prints as 'null'. E.g. with
        // only Group set to A: ClientDetail{Group='A', TempID='null', ...}.
        return "ClientDetail{" +
                "Group='" + Group + '\'' +
                ", TempID='" + TempID + '\'' +
                ", ServerID='" + ServerID + '\'' +
                ", CreatedTime='" + CreatedTime + '\'' +
                ", OSName='" + OSName + '\'' +
                ", Arch='" + Arch + '\'' +
                ", Version='" + Version + '\'' +
                ", UUID='" + UUID + '\'' +
                ", ClientType='" + ClientType + '\'' +
                '}';
    }
}
