/*
 * Base for DAG nodes that produce a value, each one reporting its type through getType.
 */
package compiler.dag;

import compiler.symbols.TypeDescriptor;

public abstract class DAGExpression extends DAGNode {

    public abstract TypeDescriptor getType();
}
