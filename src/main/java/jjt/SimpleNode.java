package jjt;

import java.util.Arrays;

/**
 * A parse tree node. It keeps the token it starts at, which gives its text and its position.
 */
public class SimpleNode implements Node {
    private final int id;
    private final Token first;
    private Node parent;
    private SimpleNode[] children = new SimpleNode[0];

    public SimpleNode(jmm parser, int id) {
        this.id = id;
        first = parser.getToken(1);
    }

    public void jjtOpen() {
    }

    public void jjtClose() {
    }

    public void jjtSetParent(Node n) {
        parent = n;
    }

    public Node jjtGetParent() {
        return parent;
    }

    public void jjtAddChild(Node n, int i) {
        if (i >= children.length) {
            children = Arrays.copyOf(children, i + 1);
        }
        children[i] = (SimpleNode) n;
    }

    public SimpleNode jjtGetChild(int i) {
        return children[i];
    }

    public int jjtGetNumChildren() {
        return children.length;
    }

    public int getId() {
        return id;
    }

    public boolean is(int kind) {
        return id == kind;
    }

    /** The text of the node's first token: the name or number of a leaf. */
    public String jjtGetVal() {
        return first.image;
    }

    public int getLine() {
        return first.beginLine;
    }

    public int getColumn() {
        return first.beginColumn;
    }
}
