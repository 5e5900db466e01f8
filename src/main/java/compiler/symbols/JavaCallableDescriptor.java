package compiler.symbols;

/**
 * A method of an outside class, whose return type is deduced from the first use of its result.
 */
public class JavaCallableDescriptor extends CallableDescriptor {
    JavaCallableDescriptor(ClassDescriptor parent, String name, boolean isStatic, TypeDescriptor[] parameterTypes) {
        super(parent, name, isStatic, parameterTypes);
    }

    public void deduceReturnType(TypeDescriptor type) {
        returnType = type;
    }
}
