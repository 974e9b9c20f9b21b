/*
 * Read-only, right-aligned text field that registers in compList with font12; changeLang does
 * nothing, as it keeps no key.
 */
package cn.com.sellato.view.component;

import javax.swing.JTextField;

/**
 *
 * 不可编辑文本框，文字右对齐
 *
 */
public class AATextField extends JTextField implements I18NListener {

    private static final long serialVersionUID = -8016042602453205376L;

    public AATextField() {
        compList.add(this);
        setFont(font12);
        setEditable(false);
        setHorizontalAlignment(JTextField.RIGHT);
    }

    public void changeLang() {

    }
}
