/*
 * Wraps the array operand; typed int, it compiles to the array reference followed by arraylength.
 */
package compiler.dag;

import compiler.symbols.PrimitiveDescriptor;

/**
 * The length of an int array.
 */
public class DAGLength extends DAGExpression {
    final DAGExpression arrayExpression;

    DAGLength(DAGExpression array) {
        assert array != null;
        arrayExpression = array;
    }

    public DAGExpression getArrayExpression() {
        return arrayExpression;
    }

    @Override
    public PrimitiveDescriptor getType() {
        return PrimitiveDescriptor.intDescriptor;
    }

    @Override
    public String toString() {
        // Prints as the array's text with .length appended, for example a.length.
        return arrayExpression + ".length";
    }
}
