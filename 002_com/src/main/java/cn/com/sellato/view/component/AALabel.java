/*
 * Label whose text is a key, optionally with a literal suffix in brackets or with MessageFormat
 * arguments. setText resolves the key part through bd.getString and appends the suffix, and
 * setArgs formats the resolved key with values. changeLang uses the MessageFormat path once
 * setArgs has stored values, otherwise setText with _key.
 */
package cn.com.sellato.view.component;

import java.text.MessageFormat;

import javax.swing.JLabel;

/**
 *
 * AALabel components,label components translation.
 *
 */
public class AALabel extends JLabel implements I18NListener {

    private static final long serialVersionUID = 7193514544808903392L;

    private String _key;

    private Object[] values = null;

    public AALabel() {
        compList.add(this);
        setFont(font12);
    }

    public AALabel(String txt) {
        _key = txt;
        this.setText(_key);
        compList.add(this);
        setFont(font12);
    }

    @Override
    public void setText(String txt) {
        // txt must not be null, since indexOf is called on it.
        if (txt.indexOf("[") == -1) {
            try {
                _key = txt;
                super.setText(bd.getString(_key));
            }
            catch (Exception e) {
                super.setText(txt);
            }
        }
        else {
            // The key is the part before the last '[', the suffix the part between it and the last
            // ']'; e.g. "label.timePeriod[ A]" shows bd.getString("label.timePeriod") + " A".
            String str1 = txt.substring(0, txt.lastIndexOf("["));
            String str2 = txt.substring(txt.lastIndexOf("[") + 1, txt.lastIndexOf("]"));
            try {
                _key = txt;
                super.setText(bd.getString(str1) + str2);// str2不需要翻译
            }
            catch (Exception e) {
                super.setText(txt);
            }
        }
    }

    @Override
    public void setToolTipText(String txt) {
        try {
            super.setToolTipText(bd.getString(txt));
        }
        catch (Exception e) {
            super.setToolTipText(txt);
        }
    }

    /**
     * 带参数的文本
     *
     * @param values
     */
    public void setArgs(Object... values) {
        this.values = values;
        // Needs _key set by an earlier setText or the constructor; unlike setText, exceptions from
        // bd.getString or format are not caught here.
        String txt = bd.getString(_key);
        // The resolved string is a MessageFormat pattern, so a pattern "Total {0}" with setArgs(5)
        // shows "Total 5".
        txt = MessageFormat.format(txt, values);
        super.setText(txt);
    }

    public void changeLang() {
        if (values == null) {
            this.setText(_key);
        }
        else {
            String txt = bd.getString(_key);
            txt = MessageFormat.format(txt, values);
            super.setText(txt);
        }
    }

}
