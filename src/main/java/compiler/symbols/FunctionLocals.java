package compiler.symbols;

import java.util.HashMap;
import java.util.Map;

import jjt.SimpleNode;

import static jjt.jmmTreeConstants.*;

/**
 * The names a method body sees: its locals, then its parameters, then its class's fields, which a
 * static method does not see.
 */
public class FunctionLocals {
    private final CallableDescriptor function;
    private final Map<String, VariableDescriptor> names = new HashMap<>();
    private final ThisDescriptor self;
    private int slots;

    /** Reads the parameters and locals of the function's declaration node. */
    public FunctionLocals(CallableDescriptor function, SimpleNode declaration) {
        this.function = function;
        boolean isStatic = function.isStatic();
        self = isStatic ? null : new ThisDescriptor(function.getParentClass());
        slots = isStatic ? 0 : 1;
        SimpleNode parameters = declaration.jjtGetChild(isStatic ? 0 : 2);
        for (int i = 0; i < parameters.jjtGetNumChildren(); i++, slots++) {
            SimpleNode p = parameters.jjtGetChild(i);
            String name = (isStatic ? p : p.jjtGetChild(1)).jjtGetVal();
            names.put(name, new ParameterDescriptor(name, function.getParameterType(i), i, function));
        }
        SimpleNode body = declaration.jjtGetChild(isStatic ? 1 : 3);
        for (int i = 0; i < body.jjtGetNumChildren(); i++) {
            SimpleNode v = body.jjtGetChild(i);
            if (v.is(JJTVARIABLEDECLARATION)) {
                String name = v.jjtGetChild(1).jjtGetVal();
                names.put(name, new LocalDescriptor(name, TypeDescriptor.of(v.jjtGetChild(0)), slots++));
            }
        }
    }

    public VariableDescriptor resolve(String name) {
        VariableDescriptor v = names.get(name);
        return v != null || self == null ? v : function.getParentClass().fields.get(name);
    }

    public ThisDescriptor getThis() {
        return self;
    }

    /** The JVM slots the method uses: this, parameters and locals. */
    public int getSlots() {
        return slots;
    }
}
