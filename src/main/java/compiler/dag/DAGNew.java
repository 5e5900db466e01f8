/*
 * Base for object-creation expressions, giving every subclass identity-only equality.
 */
package compiler.dag;

public abstract class DAGNew extends DAGExpression {

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DAGNew && this == obj;
    }
}
