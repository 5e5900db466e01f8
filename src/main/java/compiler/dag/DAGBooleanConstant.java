/*
 * A boolean literal node, typed boolean; the code generator pushes it as iconst_1 or iconst_0.
 */
package compiler.dag;

import compiler.symbols.PrimitiveDescriptor;

public class DAGBooleanConstant extends DAGExpression {
    final boolean value;

    DAGBooleanConstant(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    @Override
    public PrimitiveDescriptor getType() {
        return PrimitiveDescriptor.booleanDescriptor;
    }

    @Override
    public String toString() {
        return Boolean.toString(value);
    }
}
