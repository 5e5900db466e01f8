/*
 * Represents a static call, holding the class the method belongs to alongside the name, signature
 * and arguments kept by DAGCall.
 */
package compiler.dag;

import compiler.symbols.CallableDescriptor;
import compiler.symbols.ClassDescriptor;
import compiler.symbols.FunctionSignature;

public class DAGStaticCall extends DAGCall {
    final ClassDescriptor classDescriptor;

    /**
     * Takes the class explicitly, for calls that are built without a resolved descriptor.
     */
    DAGStaticCall(
            ClassDescriptor cls,
            String name,
            FunctionSignature signature,
            DAGExpression[] argExpressions) {
        super(name, signature, argExpressions);
        assert cls != null;
        this.classDescriptor = cls;
    }

    DAGStaticCall(
            String name,
            FunctionSignature signature,
            CallableDescriptor descriptor,
            DAGExpression[] argExpressions) {
        super(name, signature, descriptor, argExpressions);
        assert descriptor.isStatic();
        // With a resolved descriptor, which must be static, the call class is that descriptor's
        // parent class.
        this.classDescriptor = descriptor.getParentClass();
    }

    @Override
    public boolean isStatic() {
        return true;
    }

    @Override
    public ClassDescriptor getCallClass() {
        return classDescriptor;
    }

    @Override
    public String toString() {
        // Prints the class followed by DAGCall's rendering of the name and the arguments.
        return classDescriptor.toString() + super.toString();
    }
}
