/*
 * Represents an assignment that pairs a target variable with the expression stored into it.
 */
package compiler.dag;

import compiler.symbols.TypeDescriptor;

import java.util.Objects;

public class DAGAssignment extends DAGNode {
    final DAGVariable assignVariable;
    final DAGExpression assignedExpression;

    DAGAssignment(DAGVariable variable, DAGExpression expr) {
        assert variable != null && expr != null;
        assignVariable = variable;
        assignedExpression = expr;
    }

    public DAGVariable getVariable() {
        return assignVariable;
    }

    public DAGExpression getExpression() {
        return assignedExpression;
    }

    public TypeDescriptor getType() {
        // The type match is checked only when assertions are enabled; either way the variable's
        // type is what gets returned.
        assert TypeDescriptor.typematch(assignVariable.getType(), assignedExpression.getType());
        return assignVariable.getType();
    }

    @Override
    public String toString() {
        return this.assignVariable + " = " + this.assignedExpression;
    }

    @Override
    public int hashCode() {
        return Objects.hash(assignVariable, assignedExpression);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is identity, so two assignments built from the same parts are distinct nodes;
        // the structural hashCode stays consistent because only the same object is equal.
        return obj instanceof DAGAssignment && this == obj;
    }
}
