/*
 * Holds an operator with its two operand DAGs. The type comes from the operator alone, so AND and
 * LT are boolean and the others int, whatever the operands are.
 */
package compiler.dag;

import compiler.symbols.PrimitiveDescriptor;

public class DAGBinaryOp extends DAGExpression {
    final BinaryOperator operator;
    final DAGExpression left;
    final DAGExpression right;

    DAGBinaryOp(BinaryOperator op, DAGExpression lhs, DAGExpression rhs) {
        assert op != null && lhs != null && rhs != null;
        operator = op;
        left = lhs;
        right = rhs;
    }

    public BinaryOperator getOperator() {
        return operator;
    }

    public DAGExpression getLeft() {
        return left;
    }

    public DAGExpression getRight() {
        return right;
    }

    @Override
    public PrimitiveDescriptor getType() {
        return operator.getResultType();
    }

    @Override
    public String toString() {
        // Prints fully parenthesized with the enum name, for example (1 SUM 2).
        return "(" + left + " " + operator + " " + right + ")";
    }
}
