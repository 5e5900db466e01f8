package compiler.dag;

import compiler.modules.CompilationStatus;
import compiler.symbols.FunctionLocals;
import compiler.symbols.PrimitiveDescriptor;
import compiler.symbols.TypeDescriptor;

import jjt.SimpleNode;

/**
 * Builds the DAGs of a method's statements and conditions, recording errors in the tracker.
 */
public class StatementFactory {
    private final AssignmentFactory assignments;
    private final ExpressionFactory expressions;

    public StatementFactory(FunctionLocals locals, CompilationStatus tracker) {
        assignments = new AssignmentFactory(locals, tracker);
        expressions = new ExpressionFactory(locals, tracker);
    }

    public DAGAssignment buildAssignment(SimpleNode node) {
        return assignments.build(node);
    }

    /** A PlainStatement: a call or new whose value is not used. */
    public DAGExpression buildStatement(SimpleNode node) {
        return expressions.buildStatement(node.jjtGetChild(0));
    }

    public DAGReturnExpression buildReturn(SimpleNode node, TypeDescriptor type) {
        return new DAGReturnExpression(expressions.build(node.jjtGetChild(0), type));
    }

    /** The condition of an if or while. */
    public DAGExpression buildCondition(SimpleNode node) {
        return expressions.build(node, PrimitiveDescriptor.booleanDescriptor);
    }
}
