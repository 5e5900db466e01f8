/*
 * Represents a return that yields a value, taking its type from the returned expression.
 */
package compiler.dag;

import compiler.symbols.TypeDescriptor;

public class DAGReturnExpression extends DAGReturn {
    final DAGExpression returnExpression;

    DAGReturnExpression(DAGExpression expression) {
        assert expression != null;
        returnExpression = expression;
    }

    public DAGExpression getExpression() {
        return returnExpression;
    }

    @Override
    public TypeDescriptor getType() {
        // Delegates to the expression, so a placeholder variable being returned yields a null
        // type.
        return returnExpression.getType();
    }

    @Override
    public String toString() {
        return "return " + returnExpression;
    }
}
