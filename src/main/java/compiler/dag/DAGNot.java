/*
 * Boolean negation of one operand. The folder turns a constant operand into its opposite constant,
 * and the generator XORs with 1.
 */
package compiler.dag;

import compiler.symbols.PrimitiveDescriptor;

public class DAGNot extends DAGExpression {
    final DAGExpression operand;

    DAGNot(DAGExpression operand) {
        assert operand != null;
        this.operand = operand;
    }

    public DAGExpression getOperand() {
        return operand;
    }

    @Override
    public PrimitiveDescriptor getType() {
        return PrimitiveDescriptor.booleanDescriptor;
    }

    @Override
    public String toString() {
        return "!" + operand;
    }
}
