package compiler.symbols;

import jjt.SimpleNode;

import static jjt.jmmTreeConstants.*;

/**
 * A method: its class, name, parameter types and return type.
 */
public class CallableDescriptor {
    private final ClassDescriptor parent;
    private final String name;
    private final boolean isStatic;
    private final TypeDescriptor[] parameterTypes;
    TypeDescriptor returnType;

    CallableDescriptor(ClassDescriptor parent, String name, boolean isStatic, TypeDescriptor[] parameterTypes) {
        this.parent = parent;
        this.name = name;
        this.isStatic = isStatic;
        this.parameterTypes = parameterTypes;
    }

    /** A declared method; main is static, and its String[] parameter has no jmm type. */
    CallableDescriptor(ClassDescriptor parent, SimpleNode declaration) {
        this.parent = parent;
        isStatic = declaration.is(JJTMAINDECLARATION);
        SimpleNode parameters = declaration.jjtGetChild(isStatic ? 0 : 2);
        parameterTypes = new TypeDescriptor[parameters.jjtGetNumChildren()];
        if (isStatic) {
            name = "main";
            returnType = TypeDescriptor.voidDescriptor;
        } else {
            name = declaration.jjtGetChild(1).jjtGetVal();
            returnType = TypeDescriptor.of(declaration.jjtGetChild(0));
            for (int i = 0; i < parameterTypes.length; i++) {
                parameterTypes[i] = TypeDescriptor.of(parameters.jjtGetChild(i).jjtGetChild(0));
            }
        }
    }

    public boolean isStatic() {
        return isStatic;
    }

    public ClassDescriptor getParentClass() {
        return parent;
    }

    public String getName() {
        return name;
    }

    public TypeDescriptor getParameterType(int i) {
        return parameterTypes[i];
    }

    /** Null while an outside method's return type is not deduced. */
    public TypeDescriptor getReturnType() {
        return returnType;
    }

    /** True when each argument's type equals its parameter's, an unknown one matching any. */
    boolean matches(FunctionSignature sig) {
        if (sig.types.length != parameterTypes.length) {
            return false;
        }
        for (int i = 0; i < parameterTypes.length; i++) {
            if (sig.types[i] != null && sig.types[i] != parameterTypes[i]) {
                return false;
            }
        }
        return true;
    }
}
