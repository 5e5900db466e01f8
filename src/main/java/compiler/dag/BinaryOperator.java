/*
 * Maps each operator node kind to an operator and gives the operand and result types that checking
 * and folding use.
 */
package compiler.dag;

import compiler.symbols.PrimitiveDescriptor;

import jjt.SimpleNode;

import static jjt.jmmTreeConstants.*;

/**
 * The binary operators, in the order of their node kinds.
 */
public enum BinaryOperator {
    AND, LT, SUM, SUB, MUL, DIV;

    /**
     * The index is the node id minus JJTAND, so the node kinds must be consecutive and in this
     * order; JJTAND+2 gives SUM.
     */
    static BinaryOperator from(SimpleNode node) {
        return values()[node.getId() - JJTAND];
    }

    public PrimitiveDescriptor getOperandType() {
        return this == AND ? PrimitiveDescriptor.booleanDescriptor : PrimitiveDescriptor.intDescriptor;
    }

    public PrimitiveDescriptor getResultType() {
        return this == AND || this == LT ? PrimitiveDescriptor.booleanDescriptor : PrimitiveDescriptor.intDescriptor;
    }
}
