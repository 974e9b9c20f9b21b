/*
 * Carries the six values for one radio-button choice: a caption, two option labels, the current
 * value, a button name and an enable flag. Unlike BuyInfo or EventInfo, it does not implement
 * Serializable.
 */
package cn.com.sellato.data.bean;

public class AutoRadioItem {
    private String caption;
    private String radioLabel1;
    private String radioLabel2;
    private String value;
    private String buttonName;
    private boolean enable;

    /**
     * Every argument is stored as given, with no null or value check; label1 and label2 go into
     * radioLabel1 and radioLabel2, and nothing requires value to match either label.
     */
    public AutoRadioItem(String caption, String label1, String label2, String value, String buttonName, boolean enable) {
        this.caption = caption;
        this.radioLabel1 = label1;
        this.radioLabel2 = label2;
        this.value = value;
        this.buttonName = buttonName;
        this.enable = enable;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getRadioLabel1() {
        return radioLabel1;
    }

    public void setRadioLabel1(String radioLabel1) {
        this.radioLabel1 = radioLabel1;
    }

    public String getRadioLabel2() {
        return radioLabel2;
    }

    public void setRadioLabel2(String radioLabel2) {
        this.radioLabel2 = radioLabel2;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getButtonName() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    /**
     * The boolean bean pattern here makes introspection see a property named enable.
     */
    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
