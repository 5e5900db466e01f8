/*
 * Turns an assignment syntax node into a DAG assignment, picking the plain or the indexed form by
 * the kind of its left-hand child. The target name is looked up in the function's locals, and the
 * right-hand side is built by an ExpressionFactory. That expression factory reports its errors
 * through this factory, and this factory passes them on to the outer tracker. An unknown target
 * name does not stop the build: it yields a placeholder variable.
 */
package compiler.dag;

import compiler.modules.CompilationStatus;
import compiler.modules.DiagnosticsHandler;
import compiler.symbols.FunctionLocals;
import compiler.symbols.LocalDescriptor;
import compiler.symbols.MemberDescriptor;
import compiler.symbols.ParameterDescriptor;
import compiler.symbols.PrimitiveDescriptor;
import compiler.symbols.VariableDescriptor;

import jjt.SimpleNode;

import static jjt.jmmTreeConstants.*;

public class AssignmentFactory extends BaseDAGFactory {
    private final ExpressionFactory factory;

    AssignmentFactory(FunctionLocals locals, CompilationStatus tracker) {
        super(locals, tracker);
        // The expression factory gets this object as its tracker, so its status updates pass
        // through this factory's update before reaching the outer tracker.
        factory = new ExpressionFactory(this.locals, this);
    }

    @Override
    public DAGAssignment build(SimpleNode node) {
        assert node.is(JJTASSIGNMENT);
        SimpleNode target = node.jjtGetChild(0);
        assert (target.is(JJTIDENTIFIER)
                || target.is(JJTBRACKET));

        // Any target that is not an identifier is treated as a bracket; the assert above is the
        // only check that it really is one.
        if (target.is(JJTIDENTIFIER))
            return buildAssignment(node);
        else
            return buildBracketAssignment(node);
    }

    /*
     * AssignmentNode
     * @children:
     *  Identifier
     *  Expression
     */
    private DAGAssignment buildAssignment(SimpleNode node) {
        assert node.is(JJTASSIGNMENT);
        SimpleNode nameNode = node.jjtGetChild(0);
        SimpleNode valueNode = node.jjtGetChild(1);
        assert nameNode.is(JJTIDENTIFIER);

        DAGVariable variable = buildVariable(nameNode);
        // The variable's type is passed to the expression build; for an unresolved name the
        // placeholder's type is null.
        DAGExpression expr = factory.build(valueNode, variable.getType());
        return new DAGAssignment(variable, expr);
    }

    private DAGBracketAssignment buildBracketAssignment(SimpleNode node) {
        assert node.is(JJTASSIGNMENT);
        SimpleNode bracket = node.jjtGetChild(0);
        SimpleNode valueNode = node.jjtGetChild(1);
        assert bracket.is(JJTBRACKET);
        SimpleNode nameNode = bracket.jjtGetChild(0);
        SimpleNode indexNode = bracket.jjtGetChild(1);
        assert nameNode.is(JJTIDENTIFIER);

        DAGVariable variable = buildVariable(nameNode);
        // The index and the stored value are both built with the int descriptor, whatever type the
        // array variable itself has.
        DAGExpression index = factory.build(indexNode, PrimitiveDescriptor.intDescriptor);
        DAGExpression expr = factory.build(valueNode, PrimitiveDescriptor.intDescriptor);
        return new DAGBracketAssignment(variable, expr, index);
    }

    private DAGVariable buildVariable(SimpleNode node) {
        assert node.is(JJTIDENTIFIER);
        String name = node.jjtGetVal();
        VariableDescriptor descriptor = locals.resolve(name);

        if (descriptor == null) {
            DiagnosticsHandler.unresolvedVarName(node, name);
            // Code 3 goes through the inherited update, which records it in this factory's status
            // and forwards the result to the outer tracker.
            update(3);
            // Returns a placeholder with no descriptor instead of failing, so the caller still
            // builds the value expression.
            return new DAGVariable();
        }

        // Any descriptor that is neither a local nor a parameter is cast to MemberDescriptor; any
        // other subtype would throw ClassCastException at that cast.
        if (descriptor instanceof LocalDescriptor) {
            return new DAGLocal((LocalDescriptor) descriptor);
        } else if (descriptor instanceof ParameterDescriptor) {
            return new DAGParameter((ParameterDescriptor) descriptor);
        } else {
            return new DAGMember((MemberDescriptor) descriptor);
        }
    }
}
