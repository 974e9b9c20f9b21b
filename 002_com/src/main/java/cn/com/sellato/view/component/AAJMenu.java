/*
 * Menu whose text is a key, optionally led by a bracketed prefix shown as is: setText stores the
 * whole string in key and changeLang reapplies it. It registers in compList and uses font13.
 */
package cn.com.sellato.view.component;

import javax.swing.JMenu;

/**
 * 菜单汉化
 *
 */

public class AAJMenu extends JMenu  implements I18NListener {

    private static final long serialVersionUID = -5113892780558603720L;

    public AAJMenu() {
        compList.add(this);
        setFont(font13);
    }

    public AAJMenu(String s) {
        this.setText(s);
        compList.add(this);
        setFont(font13);
    }

    private String key;

    @Override
    public void setText(String txt) {
        // txt must not be null, since indexOf is called on it.
        if (txt.indexOf("[") == -1) { // 不带 [前缀] 的菜单名字
            try {
                this.key = txt;// 菜单名字
                super.setText(bd.getString(txt));
            }
            catch (Exception e) {
                super.setText(txt);
            }
        }
        else {
            // The prefix runs from index 1 to the last ']', so '[' must be the first character;
            // e.g. "[1]key" shows "1 " followed by bd.getString("key").
            String str1 = txt.substring(1, txt.lastIndexOf("]")); // 方括号内的前缀
            String str2 = txt.substring(txt.lastIndexOf("]") + 1); // 菜单名字
            try {
                this.key = txt;
                super.setText(str1 + " " + bd.getString(str2));
            }
            catch (Exception e) {
                super.setText(txt);
            }
        }
    }

    public void changeLang() {
        this.setText(key);
    }

}
