package compiler.exceptions;

/**
 * A fault of the compiler itself, not of the program it compiles.
 */
public class InternalCompilerError extends RuntimeException {
}
