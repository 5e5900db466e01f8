/*
 * Extends an assignment with an index expression, for storing the value into one element of the
 * target variable.
 */
package compiler.dag;

import java.util.Objects;

public class DAGBracketAssignment extends DAGAssignment {
    final DAGExpression indexExpression;

    DAGBracketAssignment(DAGVariable variable, DAGExpression expr, DAGExpression indexExpr) {
        super(variable, expr);
        indexExpression = indexExpr;
    }

    public DAGExpression getIndexExpression() {
        return this.indexExpression;
    }

    @Override
    public String toString() {
        return this.assignVariable + "[" + this.indexExpression + "]" + " = " + this.assignedExpression;
    }

    @Override
    public int hashCode() {
        // Folds the index into the parent's hash by multiplying by 31; equality is still the
        // parent's identity check.
        return super.hashCode() * 31 + Objects.hash(indexExpression);
    }
}
