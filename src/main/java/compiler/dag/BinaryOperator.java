package compiler.dag;

import compiler.symbols.PrimitiveDescriptor;

import jjt.SimpleNode;

/**
 * The binary operators, in the order of their node kinds (AND is 18).
 */
public enum BinaryOperator {
    AND, LT, SUM, SUB, MUL, DIV;

    static BinaryOperator from(SimpleNode node) {
        return values()[node.getId() - 18];
    }

    public PrimitiveDescriptor getOperandType() {
        return this == AND ? PrimitiveDescriptor.booleanDescriptor : PrimitiveDescriptor.intDescriptor;
    }

    public PrimitiveDescriptor getResultType() {
        return this == AND || this == LT ? PrimitiveDescriptor.booleanDescriptor : PrimitiveDescriptor.intDescriptor;
    }
}
