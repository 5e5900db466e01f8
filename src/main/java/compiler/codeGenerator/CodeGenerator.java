/*
 * Turns the parsed class into Jasmin text and, when no error was recorded, into a class file.
 * generate reads the class header and fields, then registers every method before building any
 * body, so a call to a method declared further down can still resolve. For each method, method()
 * clears the shared code buffer and stack counters. statement, assignment, value and binary append
 * instructions through emit, which tracks stack depth. method() then wraps the result with the
 * stack and locals limits. Once status is nonzero, value and assignment append nothing and
 * generate returns without writing any file.
 */
package compiler.codeGenerator;

import compiler.codeGenerator.utils.Config;
import compiler.codeGenerator.utils.LabelGenerator;
import compiler.dag.BinaryOperator;
import compiler.dag.DAGAssignment;
import compiler.dag.DAGBinaryOp;
import compiler.dag.DAGBooleanConstant;
import compiler.dag.DAGBracket;
import compiler.dag.DAGBracketAssignment;
import compiler.dag.DAGCall;
import compiler.dag.DAGExpression;
import compiler.dag.DAGIntegerConstant;
import compiler.dag.DAGLength;
import compiler.dag.DAGMember;
import compiler.dag.DAGMethodCall;
import compiler.dag.DAGNewClass;
import compiler.dag.DAGNewIntArray;
import compiler.dag.DAGNot;
import compiler.dag.DAGReturnExpression;
import compiler.dag.DAGThis;
import compiler.dag.DAGVariable;
import compiler.dag.LocalVariable;
import compiler.dag.StatementFactory;
import compiler.exceptions.InternalCompilerError;
import compiler.modules.CompilationStatus;
import compiler.symbols.CallableDescriptor;
import compiler.symbols.ClassDescriptor;
import compiler.symbols.FunctionLocals;
import compiler.symbols.TypeDescriptor;

import jasmin.ClassFile;
import jjt.SimpleNode;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import static compiler.symbols.PrimitiveDescriptor.*;
import static jjt.jmmTreeConstants.*;

/**
 * Checks each method through the DAG factories while it writes the class's Jasmin text. When no
 * error was recorded, it writes the text to {@code <Class>.j} and assembles {@code <Class>.class}.
 */
public class CodeGenerator {
    /**
     * Shared with the factories, which record errors in it; value, assignment and generate read it
     * to stop producing output.
     */
    private final CompilationStatus status;
    /**
     * Instructions of the method being generated; method() empties it before each method and
     * copies it into the class text afterwards.
     */
    private final StringBuilder code = new StringBuilder();
    /**
     * Set by generate and used by field, because every DAGMember is a field of this class.
     */
    private String className;
    /**
     * Operand stack depth after the last emitted instruction, counted from the deltas passed to
     * emit.
     */
    private int depth;
    /**
     * Highest depth reached in the current method, written out as the .limit stack value.
     */
    private int maxDepth;

    public CodeGenerator(CompilationStatus status) {
        this.status = status;
    }

    /**
     * The program's first child is the class; its children are the header (name, then an optional
     * extends clause) and the body (fields, then methods).
     */
    public void generate(SimpleNode program) throws Exception {
        SimpleNode header = program.jjtGetChild(0).jjtGetChild(0);
        SimpleNode body = program.jjtGetChild(0).jjtGetChild(1);
        ClassDescriptor cls = (ClassDescriptor) TypeDescriptor.of(header.jjtGetChild(0));
        // A second header child means an extends clause; without one the class extends
        // java/lang/Object in the .super line and the constructor.
        ClassDescriptor superClass = header.jjtGetNumChildren() > 1
                ? (ClassDescriptor) TypeDescriptor.of(header.jjtGetChild(1).jjtGetChild(0)) : null;
        String superName = superClass == null ? "java/lang/Object" : superClass.getName();
        className = cls.getName();
        // Must come before addField and addMethod: declare creates the method list that addMethod
        // appends to and clears any old fields.
        cls.declare(superClass);
        StringBuilder out = new StringBuilder(".class public " + className + "\n.super " + superName + "\n");
        SimpleNode fields = body.jjtGetChild(0);
        for (int i = 0; i < fields.jjtGetNumChildren(); i++) {
            String name = fields.jjtGetChild(i).jjtGetChild(1).jjtGetVal();
            TypeDescriptor type = TypeDescriptor.of(fields.jjtGetChild(i).jjtGetChild(0));
            cls.addField(name, type);
            // Each field becomes a public field with its name quoted; for example an int[] field a
            // gives .field public "a" [I.
            out.append(".field public \"" + name + "\" " + jvmType(type) + "\n");
        }
        // The only constructor is a no-argument one that loads this and calls the superclass's
        // no-argument constructor.
        out.append(".method public <init>()V\n\taload_0\n\tinvokespecial " + superName
                + "/<init>()V\n\treturn\n.end method\n");
        SimpleNode methods = body.jjtGetChild(1);
        CallableDescriptor[] callables = new CallableDescriptor[methods.jjtGetNumChildren()];
        // Registers all methods first so that building a body can resolve calls to any method of
        // the class, including ones declared after it.
        for (int i = 0; i < callables.length; i++) {
            callables[i] = cls.addMethod(methods.jjtGetChild(i));
        }
        for (int i = 0; i < callables.length; i++) {
            method(methods.jjtGetChild(i), callables[i], out);
        }
        // Any error recorded while checking the methods stops output here, so no .j or .class file
        // is written.
        if (status.status() != 0) {
            return;
        }
        // The configured directory is joined to the class name directly, so it must end with a
        // separator.
        String path = Config.classFilesPath + className;
        Files.writeString(Path.of(path + ".j"), out);
        ClassFile file = new ClassFile();
        // Assembles the text just built; errors from the assembler mean the generator wrote bad
        // Jasmin, a compiler fault rather than a user error.
        file.readJasmin(new ByteArrayInputStream(out.toString().getBytes()), className, false);
        if (file.errorCount() > 0) {
            throw new InternalCompilerError();
        }
        try (OutputStream o = new FileOutputStream(path + ".class")) {
            file.write(o);
        }
    }

    /**
     * Each call resets the shared buffer and counters, which makes the output of one method
     * independent of the methods before it.
     */
    private void method(SimpleNode declaration, CallableDescriptor function, StringBuilder out) {
        FunctionLocals locals = new FunctionLocals(function, declaration);
        StatementFactory factory = new StatementFactory(locals, status);
        code.setLength(0);
        depth = maxDepth = 0;
        // For main, the parameters are at child 0 and the body at 1. Other methods have the return
        // type at 0, the name at 1, the parameters at 2, the body at 3 and the return expression
        // at 4.
        SimpleNode body = declaration.jjtGetChild(function.isStatic() ? 1 : 3);
        for (int i = 0; i < body.jjtGetNumChildren(); i++) {
            // Variable declarations produce no code; their slots come from FunctionLocals and feed
            // .limit locals.
            if (!body.jjtGetChild(i).is(JJTVARIABLEDECLARATION)) {
                statement(body.jjtGetChild(i), factory);
            }
        }
        // Kept only for main, which needs this fixed JVM signature whatever its parameter node
        // holds.
        String signature = "static main([Ljava/lang/String;)V";
        if (function.isStatic()) {
            emit(0, "return");
        } else {
            // The return expression is checked against the declared return type, and its value is
            // left on the stack for the return instruction.
            DAGReturnExpression ret = factory.buildReturn(declaration.jjtGetChild(4), function.getReturnType());
            value(ret.getExpression());
            // The prefix picks the return instruction; for example a boolean method ends with
            // ireturn and a class-typed one with areturn.
            emit(-1, prefix(ret.getType()) + "return");
            signature = function.getName() + descriptor(function, declaration.jjtGetChild(2).jjtGetNumChildren());
        }
        // .limit locals comes from FunctionLocals, which counts the slots of this, the parameters
        // and the locals.
        out.append(".method public " + signature + "\n.limit stack " + maxDepth + "\n.limit locals "
                + locals.getSlots() + "\n" + code + ".end method\n");
    }

    private void statement(SimpleNode node, StatementFactory factory) {
        switch (node.getId()) {
        case JJTBLOCKSTATEMENT:
            for (int i = 0; i < node.jjtGetNumChildren(); i++) {
                statement(node.jjtGetChild(i), factory);
            }
            break;
        // The condition leaves 0 or 1, and ifeq jumps to the else branch on 0. The then branch
        // ends with a goto past the else branch. An else child is always read, so the grammar must
        // supply one.
        case JJTIFELSESTATEMENT: {
            String otherwise = LabelGenerator.nextLabel();
            String end = LabelGenerator.nextLabel();
            value(factory.buildCondition(node.jjtGetChild(0)));
            emit(-1, "ifeq " + otherwise);
            statement(node.jjtGetChild(1), factory);
            emit(0, "goto " + end);
            code.append(otherwise + ":\n");
            statement(node.jjtGetChild(2), factory);
            code.append(end + ":\n");
            break;
        }
        // The loop label sits before the condition so each pass re-evaluates it; ifeq leaves the
        // loop on 0 and the goto returns to the test.
        case JJTWHILESTATEMENT: {
            String loop = LabelGenerator.nextLabel();
            String end = LabelGenerator.nextLabel();
            code.append(loop + ":\n");
            value(factory.buildCondition(node.jjtGetChild(0)));
            emit(-1, "ifeq " + end);
            statement(node.jjtGetChild(1), factory);
            emit(0, "goto " + loop);
            code.append(end + ":\n");
            break;
        }
        case JJTASSIGNMENT:
            assignment(factory.buildAssignment(node));
            break;
        // Any other statement is an expression statement. A result that is not void is popped so
        // that each statement leaves the stack as it found it.
        default:
            DAGExpression expr = factory.buildStatement(node);
            value(expr);
            if (expr.getType() != TypeDescriptor.voidDescriptor) {
                emit(-1, "pop");
            }
        }
    }

    /**
     * Emits nothing once an error was recorded, like value, because the DAG may be incomplete.
     */
    private void assignment(DAGAssignment assignment) {
        if (status.status() != 0) {
            return;
        }
        DAGVariable variable = assignment.getVariable();
        // An array store needs the array reference, the index and the value on the stack in that
        // order; iastore pops all three, hence -3.
        if (assignment instanceof DAGBracketAssignment) {
            value(variable);
            value(((DAGBracketAssignment) assignment).getIndexExpression());
            value(assignment.getExpression());
            emit(-3, "iastore");
        } else if (variable instanceof DAGMember) {
            emit(1, "aload_0");
            value(assignment.getExpression());
            emit(-2, "putfield " + field(variable));
        } else {
            // For a local, the value is stored into the local's slot; an int at slot 2 gives
            // istore 2.
            value(assignment.getExpression());
            emit(-1, prefix(variable.getType()) + "store " + ((LocalVariable) variable).getIndex());
        }
    }

    /** Pushes the value of an expression; nothing once an error was recorded. */
    private void value(DAGExpression e) {
        if (status.status() != 0) {
            return;
        }
        // Picks the shortest push for the constant: 3 gives iconst_3, -1 iconst_m1, 100 bipush
        // 100, 1000 sipush 1000 and 40000 ldc 40000.
        if (e instanceof DAGIntegerConstant c) {
            int v = c.getValue();
            emit(1, v >= -1 && v <= 5 ? "iconst_" + (v < 0 ? "m1" : v) : v >= -128 && v < 128 ? "bipush " + v
                    : v >= -32768 && v < 32768 ? "sipush " + v : "ldc " + v);
        } else if (e instanceof DAGBooleanConstant c) {
            emit(1, c.getValue() ? "iconst_1" : "iconst_0");
        } else if (e instanceof DAGThis) {
            emit(1, "aload_0");
        } else if (e instanceof DAGMember) {
            // getfield replaces the this reference with the field value, so its net delta is 0.
            emit(1, "aload_0");
            emit(0, "getfield " + field((DAGMember) e));
        } else if (e instanceof LocalVariable v) {
            emit(1, prefix(v.getType()) + "load " + v.getIndex());
        } else if (e instanceof DAGNewIntArray n) {
            // newarray pops the size and pushes the array reference, leaving the depth unchanged.
            value(n.getSizeExpression());
            emit(0, "newarray int");
        } else if (e instanceof DAGNewClass n) {
            // dup keeps a copy of the new reference, because invokespecial on the constructor
            // consumes one copy and returns nothing.
            emit(1, "new " + n.getType().getName());
            emit(1, "dup");
            emit(-1, "invokespecial " + n.getType().getName() + "/<init>()V");
        } else if (e instanceof DAGLength l) {
            value(l.getArrayExpression());
            emit(0, "arraylength");
        } else if (e instanceof DAGNot n) {
            value(n.getOperand());
            emit(1, "iconst_1");
            emit(-1, "ixor");
        } else if (e instanceof DAGBracket b) {
            value(b.getArrayExpression());
            value(b.getIndexExpression());
            emit(-1, "iaload");
        } else if (e instanceof DAGBinaryOp op) {
            binary(op);
        } else if (e instanceof DAGCall c) {
            // Only instance calls push a receiver; static calls pass just the arguments.
            if (c instanceof DAGMethodCall m) {
                value(m.getObjectExpression());
            }
            for (int i = 0; i < c.getNumArguments(); i++) {
                value(c.getArgument(i));
            }
            // The delta is the pushed result minus the popped arguments and receiver. An instance
            // method with two arguments that returns int gives 1-2-1 = -2.
            emit((c.getType() == TypeDescriptor.voidDescriptor ? 0 : 1) - c.getNumArguments() - (c.isStatic() ? 0 : 1),
                    (c.isStatic() ? "invokestatic " : "invokevirtual ") + c.getCallClass().getName() + "/"
                    + c.getMethodName() + descriptor(c.getCallable(), c.getNumArguments()));
        }
    }

    /** && short-circuits; it and < leave 1 or 0. */
    private void binary(DAGBinaryOp op) {
        // Arithmetic evaluates both operands and applies one instruction. LT and AND branch to
        // push 1 or 0 explicitly.
        BinaryOperator operator = op.getOperator();
        value(op.getLeft());
        // AND's right operand is held back so it runs only when the left one is true.
        if (operator != BinaryOperator.AND) {
            value(op.getRight());
        }
        // SUM, SUB and MUL map directly; the default arm serves DIV, the only operator left.
        if (operator != BinaryOperator.AND && operator != BinaryOperator.LT) {
            emit(-1, switch (operator) {
            case SUM -> "iadd";
            case SUB -> "isub";
            case MUL -> "imul";
            default -> "idiv";
            });
            return;
        }
        String no = LabelGenerator.nextLabel();
        String end = LabelGenerator.nextLabel();
        // if_icmpge pops both operands and jumps to no when left >= right, so 2 < 5 falls through
        // and pushes 1.
        if (operator == BinaryOperator.LT) {
            emit(-2, "if_icmpge " + no);
        } else {
            // A false left operand jumps straight to no, so the right operand is never evaluated.
            emit(-1, "ifeq " + no);
            value(op.getRight());
            emit(-1, "ifeq " + no);
        }
        // Only the fall-through path is counted as a push. The iconst_0 below uses delta 0 because
        // the two paths join with one value, and counting both would overstate the depth.
        emit(1, "iconst_1");
        emit(0, "goto " + end);
        code.append(no + ":\n");
        emit(0, "iconst_0");
        code.append(end + ":\n");
    }

    /** Appends an instruction that changes the stack depth by delta. */
    private void emit(int delta, String instruction) {
        code.append('\t').append(instruction).append('\n');
        depth += delta;
        maxDepth = Math.max(maxDepth, depth);
    }

    /**
     * Builds a getfield/putfield operand such as Foo/a [I, always naming the declared class.
     */
    private String field(DAGVariable member) {
        return className + "/" + member.getVariable().getName() + " " + jvmType(member.getType());
    }

    /**
     * The parameter count is passed in separately and read from the declaration or call; a method
     * int f(int[] a, boolean b) gives ([IZ)I.
     */
    private static String descriptor(CallableDescriptor function, int parameters) {
        StringBuilder out = new StringBuilder("(");
        for (int i = 0; i < parameters; i++) {
            out.append(jvmType(function.getParameterType(i)));
        }
        return out + ")" + jvmType(function.getReturnType());
    }

    /**
     * Compares against the shared primitive descriptors by identity; any other type is treated as
     * a class, so Foo becomes LFoo;.
     */
    private static String jvmType(TypeDescriptor type) {
        return type == intDescriptor ? "I" : type == booleanDescriptor ? "Z" : type == intArrayDescriptor ? "[I"
                : type == TypeDescriptor.voidDescriptor ? "V" : "L" + type.getName() + ";";
    }

    /** The instruction prefix for a value of the type: i for int and boolean, else a. */
    private static String prefix(TypeDescriptor type) {
        return type == intDescriptor || type == booleanDescriptor ? "i" : "a";
    }
}
