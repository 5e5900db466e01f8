package compiler.dag;

import compiler.symbols.TypeDescriptor;
import compiler.symbols.VariableDescriptor;

/**
 * The local variable interface annotates local variables
 * and method parameters.
 */
public interface LocalVariable {
    /**
     * Lets code handle locals and parameters alike without checking which one it has.
     */
    VariableDescriptor getVariable();
    int getIndex();
    TypeDescriptor getType();
}
