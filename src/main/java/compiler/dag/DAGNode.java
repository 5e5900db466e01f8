/*
 * Empty common supertype of the DAG node classes, such as expressions, assignments and returns.
 */
package compiler.dag;

abstract public class DAGNode {
}
