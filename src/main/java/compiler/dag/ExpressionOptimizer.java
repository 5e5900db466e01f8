/*
 * Constant folding hook of ExpressionTransformer. It replaces a not of a constant, an AND of two
 * constants, or an int operator over two int constants with a new constant, and returns any other
 * expression unchanged.
 */
package compiler.dag;

/**
 * Folds an operator whose operands are constants into a constant. A division by zero is left as it
 * is.
 */
class ExpressionOptimizer extends ExpressionTransformer {
    ExpressionOptimizer(ExpressionFactory factory) {
        super(factory);
    }

    @Override
    DAGExpression optimize(DAGExpression expr) {
        // Only a direct constant operand is folded; !(1 < 2) folds only if the inner LT was
        // already folded.
        if (expr instanceof DAGNot && ((DAGNot) expr).operand instanceof DAGBooleanConstant) {
            return new DAGBooleanConstant(!((DAGBooleanConstant) ((DAGNot) expr).operand).value);
        }
        if (!(expr instanceof DAGBinaryOp)) {
            return expr;
        }
        DAGBinaryOp op = (DAGBinaryOp) expr;
        if (op.operator == BinaryOperator.AND && op.left instanceof DAGBooleanConstant
                && op.right instanceof DAGBooleanConstant) {
            return new DAGBooleanConstant(((DAGBooleanConstant) op.left).value && ((DAGBooleanConstant) op.right).value);
        }
        if (!(op.left instanceof DAGIntegerConstant && op.right instanceof DAGIntegerConstant)) {
            return expr;
        }
        int a = ((DAGIntegerConstant) op.left).value;
        int b = ((DAGIntegerConstant) op.right).value;
        switch (op.operator) {
        case LT:
            return new DAGBooleanConstant(a < b);
        case SUM:
            return new DAGIntegerConstant(a + b);
        case SUB:
            return new DAGIntegerConstant(a - b);
        case MUL:
            // Follows Java int arithmetic, so results wrap around: 2147483647 + 1 folds to
            // -2147483648.
            return new DAGIntegerConstant(a * b);
        case DIV:
            // Division truncates toward zero, so -7 / 2 folds to -3.
            return b == 0 ? expr : new DAGIntegerConstant(a / b);
        default:
            return expr;
        }
    }
}
