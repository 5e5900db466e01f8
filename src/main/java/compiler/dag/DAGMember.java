package compiler.dag;

import compiler.symbols.MemberDescriptor;

/**
 * A field of the declared class, read or written through this.
 */
public class DAGMember extends DAGVariable {
    DAGMember(MemberDescriptor descriptor) {
        super(descriptor);
    }
}
