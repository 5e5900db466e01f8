/*
 * Formats compiler diagnostics for stderr. Each public method builds one message and passes it to
 * error, or to print for the return-type note, which prefixes the node's line and column and the
 * kind. None of these methods updates CompilationStatus, so callers record the error code
 * themselves.
 */
package compiler.modules;

import compiler.symbols.FunctionSignature;
import compiler.symbols.TypeDescriptor;

import jjt.SimpleNode;

/**
 * Prints each diagnostic as one line on stderr, with the line and column of its node.
 */
public final class DiagnosticsHandler {
    private static void print(SimpleNode node, String kind, String message) {
        System.err.println("line " + node.getLine() + ", column " + node.getColumn() + ": " + kind + ": " + message);
    }

    private static void error(SimpleNode node, String message) {
        print(node, "error", message);
    }

    public static void unresolvedVarName(SimpleNode node, String name) {
        error(node, "cannot resolve variable " + name);
    }

    public static void intLiteralOutOfRange(SimpleNode node, String text) {
        error(node, "integer literal " + text + " is out of range");
    }

    public static void staticUseOfThis(SimpleNode node) {
        error(node, "this used in a static method");
    }

    public static void noSuchStaticMethod(SimpleNode node, String method, String className) {
        error(node, "class " + className + " has no static method " + method);
    }

    /**
     * The signature's text follows the method name directly, so the message shows the method as it
     * was called.
     */
    public static void noOverloadStatic(SimpleNode node, String method, FunctionSignature sig, String className) {
        error(node, "class " + className + " has no static method " + method + sig);
    }

    /**
     * Reported when a call to an outside method has an argument whose type is unknown, so no
     * callable can be made for it.
     */
    public static void cantDeduceParameterType(SimpleNode node, String method, FunctionSignature sig, String className) {
        error(node, "cannot deduce the parameter types of " + className + "." + method + sig);
    }

    /**
     * Reported when a call's signature matches more than one method.
     */
    public static void multipleOverloads(SimpleNode node, String method, FunctionSignature sig) {
        error(node, "call to " + method + sig + " matches more than one method");
    }

    public static void noSuchMethod(SimpleNode node, String method, String className) {
        error(node, "class " + className + " has no method " + method);
    }

    public static void noOverload(SimpleNode node, String method, FunctionSignature sig, String className) {
        error(node, "class " + className + " has no method " + method + sig);
    }

    public static void typeMismatch(SimpleNode node, TypeDescriptor expected, TypeDescriptor found) {
        error(node, "type mismatch: expected " + expected + ", found " + found);
    }

    /**
     * Reported when a statement's expression is neither a call nor a new, the only forms whose
     * value may be discarded.
     */
    public static void invalidTopLevelExpression(SimpleNode node) {
        error(node, "an expression statement must be a call or new");
    }

    /**
     * Printed with kind note rather than error, so it tells which return type was inferred without
     * marking a failure.
     */
    public static void deducedReturnType(SimpleNode node, TypeDescriptor type, String method, FunctionSignature sig) {
        print(node, "note", "deduced return type " + type + " for " + method + sig);
    }
}
