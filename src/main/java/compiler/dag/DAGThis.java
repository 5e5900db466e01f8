/*
 * The this reference, pushed by the generator with aload_0.
 */
package compiler.dag;

import compiler.symbols.ThisDescriptor;

public class DAGThis extends DAGVariable {
    DAGThis(ThisDescriptor descriptor) {
        super(descriptor);
    }
}
