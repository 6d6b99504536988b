/*
 * Holds one SMS code result. Phone, uuid, code, desc, type and uid are set and read through
 * accessors. content has no accessor and appears only in the toString output.
 */
package cn.jiguang.verifysdk.sms.info;

public class CodeInfo {
    private String phone;
    private String uuid;
    private String content;
    private String desc;

    private int code;
    private int type;
    private long uid;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getPhone() {
        return phone;
    }

    public int getType() {
        return type;
    }

    public long getUid() {
        return uid;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public String toString() {
        // Prints every field, phone included, so logging this object writes out the phone number.
        return "CodeInfo{" +
                "phone='" + phone + '\'' +
                ", uuid='" + uuid + '\'' +
                ", content='" + content + '\'' +
                ", desc='" + desc + '\'' +
                ", code=" + code +
                ", type=" + type +
                ", uid=" + uid +
                '}';
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
