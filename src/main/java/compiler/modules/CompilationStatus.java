package compiler.modules;

/**
 * Keeps the highest error code recorded; 0 means no error.
 */
public class CompilationStatus {
    private int status;

    public int update(int code) {
        status = Math.max(status, code);
        return status;
    }

    public int status() {
        return status;
    }
}
