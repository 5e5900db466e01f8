/*
 * Represents a return with no value, whose type is always the shared void descriptor.
 */
package compiler.dag;

import compiler.symbols.TypeDescriptor;
import compiler.symbols.VoidDescriptor;

public class DAGVoidReturn extends DAGReturn {
    @Override
    public VoidDescriptor getType() {
        return TypeDescriptor.voidDescriptor;
    }

    @Override
    public String toString() {
        return "return";
    }
}
