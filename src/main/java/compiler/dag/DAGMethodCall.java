/*
 * Represents an instance method call made on the value of an object expression, adding that
 * receiver to the name, signature and arguments kept by DAGCall. The call class is not stored: it
 * is read from the receiver's type whenever it is asked for.
 */
package compiler.dag;

import compiler.symbols.CallableDescriptor;
import compiler.symbols.ClassDescriptor;
import compiler.symbols.FunctionSignature;

public class DAGMethodCall extends DAGCall {
    final DAGExpression expression;

    DAGMethodCall(
            DAGExpression objectExpression,
            String name,
            FunctionSignature signature,
            DAGExpression[] argExpressions) {
        super(name, signature, argExpressions);
        assert objectExpression != null;
        this.expression = objectExpression;
    }

    /**
     * Used when the method has been resolved to a descriptor, which must be non-static for an
     * instance call.
     */
    DAGMethodCall(
            DAGExpression objectExpression,
            String name,
            FunctionSignature signature,
            CallableDescriptor descriptor,
            DAGExpression[] argExpressions) {
        super(name, signature, descriptor, argExpressions);
        assert objectExpression != null && !descriptor.isStatic();
        this.expression = objectExpression;
    }

    public DAGExpression getObjectExpression() {
        return this.expression;
    }

    @Override
    public boolean isStatic() {
        return false;
    }

    @Override
    public ClassDescriptor getCallClass() {
        // Valid only when the receiver's type is a ClassDescriptor; with assertions off, any other
        // type makes the cast throw ClassCastException.
        assert expression.getType() instanceof ClassDescriptor;
        return (ClassDescriptor)expression.getType();
    }

    @Override
    public String toString() {
        // Prints the receiver followed by whatever DAGCall's toString produces for the call
        // itself.
        return expression.toString() + super.toString();
    }
}
