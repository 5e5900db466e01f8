package compiler.symbols;

/**
 * A field of the declared class.
 */
public class MemberDescriptor extends VariableDescriptor {
    MemberDescriptor(String name, TypeDescriptor type) {
        super(name, type);
    }
}
