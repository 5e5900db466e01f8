/*
 * Base for return statements in the DAG, each one exposing the type it returns.
 */
package compiler.dag;

import compiler.symbols.TypeDescriptor;

public abstract class DAGReturn extends DAGNode {
    public abstract TypeDescriptor getType();
}
