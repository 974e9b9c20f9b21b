/*
 * Plain holder for one tree-table row: a name, two period strings, a change string and a list of
 * child nodes, read by AADataModel to answer child and column queries.
 */
package cn.com.sellato.view.component;

import java.util.Collections;
import java.util.List;

/**
 * A simple node of a tree/table. AADataNode 一个树表结构的简单节点模型
 *
 */
public class AADataNode {
    private String name;

    private String timePeriodA;

    private String timePeriodB;

    private String change;

    private List<AADataNode> children;

    public AADataNode(String name, String timePeriodA, String timePeriodB, String change, List<AADataNode> children) {
        this.name = name;
        this.timePeriodA = timePeriodA;
        this.timePeriodB = timePeriodB;
        this.change = change;
        this.children = children;

        // A null list becomes Collections.emptyList(), which is immutable, so such a leaf reports
        // zero children but adding to its list throws UnsupportedOperationException; give it
        // children through setChildren with a mutable list.
        if (this.children == null) {
            this.children = Collections.emptyList();
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimePeriodA() {
        return timePeriodA;
    }

    public void setTimePeriodA(String timePeriodA) {
        this.timePeriodA = timePeriodA;
    }

    public String getTimePeriodB() {
        return timePeriodB;
    }

    public void setTimePeriodB(String timePeriodB) {
        this.timePeriodB = timePeriodB;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public List<AADataNode> getChildren() {
        return children;
    }

    /**
     * Stores the list as given, without the null substitution the constructor applies.
     */
    public void setChildren(List<AADataNode> children) {
        this.children = children;
    }

    /**
     * Returns name, so a component that renders the node by toString shows its name.
     */
    public String toString() {
        return this.name;
    }

}
