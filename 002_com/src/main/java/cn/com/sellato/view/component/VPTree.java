package cn.com.sellato.view.component;

import cn.com.sellato.constants.Constants;

import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The device tree of the main window: a root with one leaf per monitored device. The user object
 * of a leaf is its "deviceName_protocolID" text.
 */
public class VPTree extends JTree {

    private static final long serialVersionUID = -3504858624328591512L;

    private static VPTree instance = null;

    private DefaultMutableTreeNode root;

    private DefaultTreeModel model;

    private VPTree() {
        root = new DefaultMutableTreeNode(Constants.VIEWPOWER_NAME);
        model = new DefaultTreeModel(root);
        setModel(model);
        setFont(I18NListener.font12);
    }

    public static synchronized VPTree getInstance() {
        if (instance == null) {
            instance = new VPTree();
        }
        return instance;
    }

    /**
     * Replaces the leaves with the given devices and expands the root.
     */
    public void refreshTree(List<String> devices) {
        root.removeAllChildren();
        for (String device : devices) {
            root.add(new DefaultMutableTreeNode(device));
        }
        model.reload();
        expandRow(0);
    }
}
