/*
 * Base of the call nodes. It keeps the method name, the signature given by the arguments, the
 * resolved callable and the argument DAGs; subclasses say whether the call is static and which
 * class receives it.
 */
package compiler.dag;

import compiler.symbols.CallableDescriptor;
import compiler.symbols.ClassDescriptor;
import compiler.symbols.FunctionSignature;
import compiler.symbols.TypeDescriptor;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * A call. Its callable is null when no method was found for it.
 */
public abstract class DAGCall extends DAGExpression {
    final String methodName;
    final FunctionSignature signature;
    final CallableDescriptor callable;
    final DAGExpression[] arguments;

    /**
     * Leaves the callable null, the form used when resolution found no method.
     */
    DAGCall(String name, FunctionSignature signature, DAGExpression[] argExpressions) {
        this(name, signature, null, argExpressions);
    }

    DAGCall(String name, FunctionSignature signature, CallableDescriptor descriptor, DAGExpression[] argExpressions) {
        assert name != null && signature != null && argExpressions != null;
        this.methodName = name;
        this.signature = signature;
        this.callable = descriptor;
        this.arguments = argExpressions;
    }

    public CallableDescriptor getCallable() {
        return callable;
    }

    /** True when the callable's return type is still unknown. */
    public boolean isNotDeduced() {
        // False for a missing callable, so it singles out a found callable whose return type still
        // has to be deduced from use.
        return callable != null && callable.getReturnType() == null;
    }

    public String getMethodName() {
        return methodName;
    }

    public FunctionSignature getOriginalSignature() {
        return signature;
    }

    public int getNumArguments() {
        return arguments.length;
    }

    public DAGExpression getArgument(int i) {
        return arguments[i];
    }

    public abstract boolean isStatic();

    public abstract ClassDescriptor getCallClass();

    @Override
    public TypeDescriptor getType() {
        // Null both when no callable was found and while an outside method's return type is not
        // deduced, so callers must handle a null type.
        return callable == null ? null : callable.getReturnType();
    }

    @Override
    public String toString() {
        // Prints the name and the arguments, for example .f(1, x), without the receiver.
        return "." + methodName + Arrays.stream(arguments).map(Object::toString)
                .collect(Collectors.joining(", ", "(", ")"));
    }
}
