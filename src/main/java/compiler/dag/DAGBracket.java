/*
 * Represents reading one element of an array expression at an index expression.
 */
package compiler.dag;

import compiler.symbols.PrimitiveDescriptor;

import java.util.Objects;

public class DAGBracket extends DAGExpression {
    final DAGExpression arrayExpression;
    final DAGExpression indexExpression;

    DAGBracket(DAGExpression arrayExpr, DAGExpression indexExpr) {
        assert arrayExpr != null && indexExpr != null;
        arrayExpression = arrayExpr;
        indexExpression = indexExpr;
    }

    public DAGExpression getArrayExpression() {
        return this.arrayExpression;
    }

    public DAGExpression getIndexExpression() {
        return this.indexExpression;
    }

    @Override
    public PrimitiveDescriptor getType() {
        return PrimitiveDescriptor.intDescriptor;
    }

    @Override
    public String toString() {
        return arrayExpression + "[" + indexExpression + "]";
    }

    @Override
    public int hashCode() {
        return Objects.hash(arrayExpression, indexExpression);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality: two reads of the same array at the same index are separate nodes, and
        // the structural hashCode is still consistent with that.
        return obj instanceof DAGBracket && this == obj;
    }
}
