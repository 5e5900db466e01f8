package compiler.symbols;

/**
 * A local variable and its JVM slot.
 */
public class LocalDescriptor extends VariableDescriptor {
    private final int index;

    LocalDescriptor(String name, TypeDescriptor type, int index) {
        super(name, type);
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
