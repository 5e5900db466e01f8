package compiler.symbols;

/**
 * A parameter, with its position in its function's parameter list, from 0.
 */
public class ParameterDescriptor extends VariableDescriptor {
    private final int index;
    private final CallableDescriptor function;

    ParameterDescriptor(String name, TypeDescriptor type, int index, CallableDescriptor function) {
        super(name, type);
        this.index = index;
        this.function = function;
    }

    public int getIndex() {
        return index;
    }

    public CallableDescriptor getFunction() {
        return function;
    }
}
