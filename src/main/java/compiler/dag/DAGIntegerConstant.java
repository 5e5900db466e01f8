/*
 * An int literal node, typed int; the generator chooses iconst, bipush, sipush or ldc from its
 * value.
 */
package compiler.dag;

import compiler.symbols.PrimitiveDescriptor;

public class DAGIntegerConstant extends DAGExpression {
    final int value;

    DAGIntegerConstant(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public PrimitiveDescriptor getType() {
        return PrimitiveDescriptor.intDescriptor;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
