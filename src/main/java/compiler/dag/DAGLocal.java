/*
 * A local variable or parameter; its JVM slot index comes from its LocalDescriptor.
 */
package compiler.dag;

import compiler.symbols.LocalDescriptor;

public class DAGLocal extends DAGVariable implements LocalVariable {
    DAGLocal(LocalDescriptor descriptor) {
        super(descriptor);
    }

    @Override
    public LocalDescriptor getVariable() {
        return (LocalDescriptor)var;
    }

    @Override
    public int getIndex() {
        return getVariable().getIndex();
    }
}
