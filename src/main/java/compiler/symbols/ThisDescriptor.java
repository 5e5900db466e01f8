package compiler.symbols;

/**
 * The object an instance method runs on.
 */
public class ThisDescriptor extends VariableDescriptor {
    ThisDescriptor(ClassDescriptor type) {
        super("this", type);
    }
}
