/*
 * Holds one string setting, limitcoms, which starts empty, with its getter and setter.
 */
package cn.com.sellato.utilities;

public class LimitCOMConfig {
    private String limitcoms="";

    public String getLimitcoms() {
        return limitcoms;
    }

    public void setLimitcoms(String limitcoms) {
        this.limitcoms = limitcoms;
    }
    
}
