package compiler.dag;

import compiler.exceptions.InternalCompilerError;
import compiler.modules.CompilationStatus;
import compiler.modules.DiagnosticsHandler;
import compiler.symbols.CallableDescriptor;
import compiler.symbols.ClassDescriptor;
import compiler.symbols.FunctionLocals;
import compiler.symbols.FunctionSignature;
import compiler.symbols.JavaCallableDescriptor;
import compiler.symbols.LocalDescriptor;
import compiler.symbols.MemberDescriptor;
import compiler.symbols.ParameterDescriptor;
import compiler.symbols.PrimitiveDescriptor;
import compiler.symbols.ResolverClass;
import compiler.symbols.ThisDescriptor;
import compiler.symbols.TypeDescriptor;
import compiler.symbols.VariableDescriptor;

import jjt.SimpleNode;

import static jjt.jmmTreeConstants.*;

/**
 * Code factory for expressions.
 */
public class ExpressionFactory extends BaseDAGFactory {
    /** Expression optimizer. */
    private final ExpressionTransformer transformer;

    ExpressionFactory(FunctionLocals locals, CompilationStatus status) {
        super(locals, status);
        // The optimizer receives this factory while the constructor is still running.
        this.transformer = new ExpressionOptimizer(this);
    }

    /**
     * Builds a statement expression and asserts that it is valid as a statement.
     */
    public DAGExpression buildStatement(SimpleNode node) {
        DAGExpression expr = build(node);
        // The statement check sees the transformed expression, so what the transformer returns
        // decides validity.
        assertStatement(expr, node);
        return expr;
    }

    /**
     * Builds an expression and asserts that type is correct.
     */
    public DAGExpression build(SimpleNode node, TypeDescriptor type) {
        DAGExpression expr = build(node);
        assertType(expr, type, node);
        return expr;
    }

    @Override
    public DAGExpression build(SimpleNode node) {
        // Every built node passes through the transformer, so children are already transformed
        // when their parent is built.
        switch (node.getId()) {
        case JJTINTEGER:
            return transformer.optimize(buildInteger(node));
        case JJTTRUE:
        case JJTFALSE:
            return transformer.optimize(buildBoolean(node));
        case JJTIDENTIFIER:
            return transformer.optimize(buildVariable(node));
        case JJTTHIS:
            return transformer.optimize(buildThis(node));
        case JJTNEWINTARRAY:
            return transformer.optimize(buildNewIntArray(node));
        case JJTNEWCLASS:
            return transformer.optimize(buildNewClass(node));
        case JJTLENGTH:
            return transformer.optimize(buildLength(node));
        case JJTNOT:
            return transformer.optimize(buildUnaryOp(node));
        case JJTAND:
        case JJTLT:
        case JJTSUM:
        case JJTSUB:
        case JJTMUL:
        case JJTDIV:
            return transformer.optimize(buildBinaryOp(node));
        case JJTBRACKET:
            return transformer.optimize(buildBracket(node));
        case JJTCALL:
            return transformer.optimize(buildCall(node));
        default:
            // Any other node id is not an expression and is treated as an internal error, not a
            // user error.
            throw new InternalCompilerError();
        }
    }

    /**
     * Builds integer constants.
     */
    private DAGIntegerConstant buildInteger(SimpleNode node) {
        assert node.is(JJTINTEGER);
        String str = node.jjtGetVal();
        int value;
        try {
            // parseInt rejects literals outside the int range, for example 2147483648.
            value = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            // The error is recorded and 1 is used so that building can continue.
            DiagnosticsHandler.intLiteralOutOfRange(node, str);
            update(2);
            value = 1;
        }

        return new DAGIntegerConstant(value);
    }

    /**
     * Builds boolean constants.
     */
    private DAGBooleanConstant buildBoolean(SimpleNode node) {
        assert node.is(JJTTRUE)
            || node.is(JJTFALSE);

        if (node.is(JJTTRUE)) {
            return new DAGBooleanConstant(true);
        }
        return new DAGBooleanConstant(false);
    }

    /**
     * Builds a variable.
     *
     * A variable can be a local, parameter or class member.
     */
    private DAGVariable buildVariable(SimpleNode node) {
        assert node.is(JJTIDENTIFIER);

        String name = node.jjtGetVal();
        VariableDescriptor variable = locals.resolve(name);

        // unresolved variable name
        if (variable == null) {
            DiagnosticsHandler.unresolvedVarName(node, name);
            // A placeholder variable is returned so that the enclosing expression can still be
            // built and checked.
            update(3);
            // return dummy value
            return new DAGVariable();
        }

        // Locals are tried before parameters; any other resolved descriptor is cast as a member.
        if (variable instanceof LocalDescriptor) {
            return new DAGLocal((LocalDescriptor)variable);
        }
        if (variable instanceof ParameterDescriptor) {
            return new DAGParameter((ParameterDescriptor)variable);
        }

        return new DAGMember((MemberDescriptor)variable);
    }

    /**
     * Builds a this pointer.
     *
     * If this is called from a static context,
     * we check it here.
     */
    private DAGVariable buildThis(SimpleNode node) {
        assert node.is(JJTTHIS);

        ThisDescriptor _this = locals.getThis();

        // A null this descriptor marks a static context, where using this is an error.
        if (_this == null) {
            DiagnosticsHandler.staticUseOfThis(node);
            update(3);
            return new DAGVariable();
        }

        return new DAGThis(_this);
    }

    /**
     * Builds an expression to allocate memory for an integer array.
     */
    private DAGNewIntArray buildNewIntArray(SimpleNode node) {
        assert node.is(JJTNEWINTARRAY);

        SimpleNode length = node.jjtGetChild(0);
        DAGExpression e = build(length);
        assertType(e, PrimitiveDescriptor.intDescriptor, length);

        return new DAGNewIntArray(e);
    }

    /**
     * Builds an expression to allocate memory for a class object.
     */
    private DAGNewClass buildNewClass(SimpleNode node) {
        assert node.is(JJTNEWCLASS);

        SimpleNode child = node.jjtGetChild(0);
        assert child.is(JJTCLASSTYPE);

        String name = child.jjtGetVal();
        ClassDescriptor _class = (ClassDescriptor)TypeDescriptor.getOrCreate(name);
        return new DAGNewClass(_class);
    }

    /**
     * Builds an expression to calculate the length of an
     * integer array.
     */
    private DAGLength buildLength(SimpleNode node) {
        assert node.is(JJTLENGTH);

        SimpleNode child = node.jjtGetChild(0);
        DAGExpression e = build(child);
        assertType(e, PrimitiveDescriptor.intArrayDescriptor, child);

        return new DAGLength(e);
    }

    /**
     * Builds a unary operator that can only be 'NOT'.
     */
    private DAGNot buildUnaryOp(SimpleNode node) {
        assert node.is(JJTNOT);

        // only NOT is allowed
        SimpleNode sub = node.jjtGetChild(0);
        DAGExpression operand = build(sub);
        assertType(operand, PrimitiveDescriptor.booleanDescriptor, sub);

        return new DAGNot(operand);
    }

    /**
     * Builds all supported binary operations.
     */
    private DAGExpression buildBinaryOp(SimpleNode node) {
        assert node.is(JJTAND)
            || node.is(JJTLT)
            || node.is(JJTSUM)
            || node.is(JJTSUB)
            || node.is(JJTMUL)
            || node.is(JJTDIV);

        SimpleNode lhs = node.jjtGetChild(0);
        SimpleNode rhs = node.jjtGetChild(1);

        DAGExpression left = build(lhs);
        DAGExpression right = build(rhs);

        // Both operands are built before the operator is looked up, and both are checked against
        // the same operand type.
        BinaryOperator op = BinaryOperator.from(node);

        assertType(left, op.getOperandType(), lhs);
        assertType(right, op.getOperandType(), rhs);

        return new DAGBinaryOp(op, left, right);
    }

    /**
     * Builds an array access.
     */
    private DAGBracket buildBracket(SimpleNode node) {
        assert node.is(JJTBRACKET);

        SimpleNode lhs = node.jjtGetChild(0);
        SimpleNode rhs = node.jjtGetChild(1);
        DAGExpression array = build(lhs);
        DAGExpression index = build(rhs);

        assertType(array, PrimitiveDescriptor.intArrayDescriptor, lhs);
        assertType(index, PrimitiveDescriptor.intDescriptor, rhs);

        return new DAGBracket(array, index);
    }

    /***************** CALLS *******************/

    /**
     * Builds a call expression.
     *
     * If the left hand side is a name that does not
     * resolve to a variable, the call is treated as
     * a static call, otherwise as a method call.
     */
    private DAGCall buildCall(SimpleNode node) {
        assert node.is(JJTCALL);

        SimpleNode lhs = node.jjtGetChild(0);
        boolean isStaticCall = false;

        if (lhs.is(JJTIDENTIFIER)) {
            String varName = lhs.jjtGetVal();
            // A name that resolves to any variable makes the left side an object expression, so a
            // variable shadows a class of the same name here.
            if (locals.resolve(varName) == null) {
                isStaticCall = true;
            }
        }

        if (isStaticCall) {
            // C.m(...)
            return buildStaticCall(node);
        }
        // <expression>.m(...)
        return buildMethodCall(node);
    }

    /**
     * Builds a static call of the form C.m(...).
     */
    private DAGStaticCall buildStaticCall(SimpleNode node) {
        assert node.is(JJTCALL);

        SimpleNode lhs = node.jjtGetChild(0);
        SimpleNode methodName = node.jjtGetChild(1);
        SimpleNode arguments = node.jjtGetChild(2);

        assert lhs.is(JJTIDENTIFIER);
        assert methodName.is(JJTMETHODNAME);
        assert arguments.is(JJTARGUMENTLIST);

        // doing semantic analysis
        // 1.) We look up the class type on the left hand side.
        // 2.) We check whether the static method exists.
        // 3.) We try to deduce the callable.
        String className = lhs.jjtGetVal();
        ClassDescriptor staticClass = (ClassDescriptor)TypeDescriptor.getOrCreate(className);

        String mname = methodName.jjtGetVal();
        int nargs = arguments.jjtGetNumChildren();
        DAGExpression[] args = new DAGExpression[nargs];
        TypeDescriptor[] argTypes = new TypeDescriptor[nargs];

        // Arguments are built before the method is looked up, so their own diagnostics appear even
        // when the method does not exist, and an argument type may be null.
        for (int i = 0; i < nargs; i++) {
            args[i] = build(arguments.jjtGetChild(i));
            argTypes[i] = args[i].getType();
        }

        FunctionSignature sig = new FunctionSignature(argTypes);

        // check whether the method exists...
        if (!staticClass.hasStaticMethod(mname)) {
            DiagnosticsHandler.noSuchStaticMethod(node, mname, className);
            update(3);
        } else if (!staticClass.hasStaticMethod(mname, sig)) {
            // or has an overload with the right signature
            DiagnosticsHandler.noOverloadStatic(node, mname, sig, className);
            update(3);
        } else {
            ResolverClass.Deduction dedu = staticClass.deduceStatic(mname, sig);

            // Deduction can fail even though a matching overload exists when an argument has no
            // known type; only the first such argument is reported.
            if (!dedu.wasSuccess()) {
                // the callable is possibly deducible,
                // we just don't have the types
                for (int i = 0; i < nargs; i++) {
                    if (args[i].getType() == null) {
                        SimpleNode arg = arguments.jjtGetChild(i);
                        DiagnosticsHandler.cantDeduceParameterType(arg, mname, sig, className);
                        break;
                    }
                }
                update(3);
            } else if (dedu.wereMultiple()) {
                // ambiguous call
                DiagnosticsHandler.multipleOverloads(node, mname, sig);
                update(3);
            } else {
                CallableDescriptor callable = dedu.getCallable();
                DAGStaticCall out = new DAGStaticCall(mname, sig, callable, args);
                // Only a resolved callable has parameter types to check the arguments against.
                assertArgumentList(out, node);
                return out;
            }
        }

        // Every failed path falls through to this undeduced form, built from the class rather than
        // a resolved callable.
        return new DAGStaticCall(staticClass, mname, sig, args);
    }

    /**
     * Builds a method call of the form e.m(...).
     */
    private DAGMethodCall buildMethodCall(SimpleNode node) {
        assert node.is(JJTCALL);

        SimpleNode lhs = node.jjtGetChild(0);
        SimpleNode methodName = node.jjtGetChild(1);
        SimpleNode arguments = node.jjtGetChild(2);

        assert methodName.is(JJTMETHODNAME);
        assert arguments.is(JJTARGUMENTLIST);

        DAGExpression left = build(lhs);
        String mname = methodName.jjtGetVal();
        int nargs = arguments.jjtGetNumChildren();
        DAGExpression[] args = new DAGExpression[nargs];
        TypeDescriptor[] argTypes = new TypeDescriptor[nargs];

        for (int i = 0; i < nargs; i++) {
            args[i] = build(arguments.jjtGetChild(i));
            argTypes[i] = args[i].getType();
        }

        FunctionSignature sig = new FunctionSignature(argTypes);

        // can only be done if we have the left hand side type...
        TypeDescriptor lhsType = left.getType();
        // (it really should be a class)
        if (lhsType != null && !lhsType.isClass()) {
            System.err.println("Expression used in method call is not of class type");
            update(3);
        } else if (lhsType != null) {
            ClassDescriptor _class = (ClassDescriptor)lhsType;
            String className = _class.getName();
            if (!_class.hasMethod(mname)) {
                DiagnosticsHandler.noSuchMethod(node, mname, className);
                update(3);
            } else if (!_class.hasMethod(mname, sig)) {
                DiagnosticsHandler.noOverload(node, mname, sig, className);
                update(3);
            } else {
                // Resolution follows the same steps as a static call, using the methods of the
                // receiver's class.
                ResolverClass.Deduction dedu = _class.deduce(mname, sig);

                if (!dedu.wasSuccess()) {
                    // the callable is possibly deducible,
                    // we just don't have the types
                    for (int i = 0; i < nargs; i++) {
                        if (args[i].getType() == null) {
                            SimpleNode arg = arguments.jjtGetChild(i);
                            DiagnosticsHandler.cantDeduceParameterType(arg, mname, sig, className);
                            break;
                        }
                    }
                    update(3);
                } else if (dedu.wereMultiple()) {
                    // ambiguous call
                    DiagnosticsHandler.multipleOverloads(node, mname, sig);
                    update(3);
                } else {
                    CallableDescriptor callable = dedu.getCallable();
                    DAGMethodCall out = new DAGMethodCall(left, mname, sig, callable, args);
                    assertArgumentList(out, node);
                    return out;
                }
            }
        }

        // we haven't deduced the signature
        return new DAGMethodCall(left, mname, sig, args);
    }

    /**
     * Asserts that 'expr', with parsed node 'node', is of type 'type'.
     */
    private void assertType(DAGExpression expr, TypeDescriptor type, SimpleNode node) {
        assert expr != null && node != null;
        // No expected type means no check at all, not even return-type deduction for an undeduced
        // call.
        if (type == null) {
            return;
        }

        // An undeduced call has no return type yet, so the expected type becomes its return type
        // instead of being checked against it.
        if (expr instanceof DAGCall) {
            DAGCall call = (DAGCall)expr;
            if (call.isNotDeduced()) {
                deduceUnknownCallType(call, type, node);
                return;
            }
        }

        // An expression with no known type is never reported as a mismatch; only two known,
        // differing types are.
        if (expr.getType() != null && expr.getType() != type) {
            DiagnosticsHandler.typeMismatch(node, type, expr.getType());
            update(3);
        }
    }

    private void assertStatement(DAGExpression expr, SimpleNode node) {
        assert expr != null && node != null;
        // This runs before the call-or-allocation rule, so an undeduced call used as a statement
        // gets void as its return type.
        if (expr instanceof DAGCall) {
            DAGCall call = (DAGCall)expr;
            if (call.isNotDeduced()) {
                deduceUnknownCallStatement(call, node);
                return;
            }
        }

        // expression statements must be either a call or an allocation
        if (expr instanceof DAGCall || expr instanceof DAGNew) {
            // all good
        } else {
            DiagnosticsHandler.invalidTopLevelExpression(node);
            update(1);
        }
    }

    /**
     * Deduce the return type of a call node that
     * we do not fully know.
     *
     * @param call the call expression
     * @param type the type to return
     * @param out the node to print diagnostics
     *            with.
     */
    private void deduceUnknownCallType(DAGCall call, TypeDescriptor type, SimpleNode out) {
        assert call.isNotDeduced();
        // The deduced type is recorded on the callable itself and reported, so the call is no
        // longer flagged as a mismatch.
        JavaCallableDescriptor _c = (JavaCallableDescriptor)call.getCallable();
        _c.deduceReturnType(type);
        DiagnosticsHandler.deducedReturnType(out, type,
                                             call.getMethodName(),
                                             call.getOriginalSignature());
    }

    /**
     * Same as above, just deducing it as void,
     * since the call was used as a statement.
     */
    private void deduceUnknownCallStatement(DAGCall call, SimpleNode out) {
        assert call.isNotDeduced();
        JavaCallableDescriptor _c = (JavaCallableDescriptor)call.getCallable();
        _c.deduceReturnType(TypeDescriptor.voidDescriptor);
        String mname = call.getMethodName();
        FunctionSignature sig = call.getOriginalSignature();
        DiagnosticsHandler.deducedReturnType(out,
                                             TypeDescriptor.voidDescriptor,
                                             mname, sig);
    }

    /**
     * Asserts that call arguments are correct.
     *
     * @param call the call expression
     * @param node the node from which the call was parsed.
     */
    private void assertArgumentList(DAGCall call, SimpleNode node) {
        assert node.is(JJTCALL);
        SimpleNode args = node.jjtGetChild(2);
        assert args.is(JJTARGUMENTLIST);

        CallableDescriptor callable = call.getCallable();
        // Each argument is checked against the parameter at the same position, so an undeduced
        // call passed as an argument takes the parameter type as its return type.
        for (int i = 0; i < call.getNumArguments(); i++) {
            assertType(call.getArgument(i),
                       callable.getParameterType(i),
                       args.jjtGetChild(i));
        }
    }
}
