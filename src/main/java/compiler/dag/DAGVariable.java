/*
 * Represents a variable backed by a VariableDescriptor, or a placeholder with no descriptor that
 * stands in for a name that could not be resolved.
 */
package compiler.dag;

import compiler.symbols.TypeDescriptor;
import compiler.symbols.VariableDescriptor;

import java.util.Objects;

public class DAGVariable extends DAGExpression {
    final VariableDescriptor var;

    /**
     * Placeholder constructor: the resulting node reports a null type and prints as {?}.
     */
    DAGVariable() {
        var = null;
    }

    DAGVariable(VariableDescriptor descriptor) {
        assert descriptor != null;
        var = descriptor;
    }

    public VariableDescriptor getVariable() {
        // On a placeholder this fails the assert; with assertions off it returns null.
        assert var != null;
        return var;
    }

    @Override
    public TypeDescriptor getType() {
        return var == null ? null : var.getType();
    }

    @Override
    public String toString() {
        if (isDummy()) {
            return "{?}";
        }

        // A resolved variable whose descriptor has no type yet prints with ? in place of the type.
        if (var.getType() == null)
            return "{? " + var.getName() + "}";

        return "{" + var.getType() + " " + var.getName() + "}";
    }

    @Override
    public int hashCode() {
        return Objects.hash(var);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null)
            return false;

        if (!(obj instanceof DAGVariable))
            return false;

        DAGVariable that = (DAGVariable) obj;
        // Unlike most other DAG nodes, equality here is by descriptor, so two nodes for the same
        // variable are equal, and any two placeholders are equal as well.
        return Objects.equals(this.var, that.var);
    }

    boolean isDummy() {
        return var == null;
    }
}
