/*
 * Holds the size DAG of a new int array; typed int[], it compiles to the size followed by newarray
 * int.
 */
package compiler.dag;

import compiler.symbols.PrimitiveDescriptor;

public class DAGNewIntArray extends DAGNew {
    final DAGExpression sizeExpression;

    DAGNewIntArray(DAGExpression size) {
        assert size != null;
        sizeExpression = size;
    }

    public DAGExpression getSizeExpression() {
        return sizeExpression;
    }

    @Override
    public PrimitiveDescriptor getType() {
        return PrimitiveDescriptor.intArrayDescriptor;
    }

    @Override
    public String toString() {
        return "new int[" + sizeExpression + "]";
    }
}
