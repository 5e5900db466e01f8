package compiler.symbols;

/**
 * A named variable of a type, which is null when it has no jmm type.
 */
public class VariableDescriptor {
    private final String name;
    private final TypeDescriptor type;

    VariableDescriptor(String name, TypeDescriptor type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public TypeDescriptor getType() {
        return type;
    }
}
