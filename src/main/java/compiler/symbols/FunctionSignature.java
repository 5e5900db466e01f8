package compiler.symbols;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * The argument types of a call; an unknown type is null.
 */
public class FunctionSignature {
    final TypeDescriptor[] types;

    public FunctionSignature(TypeDescriptor[] types) {
        this.types = types;
    }

    boolean hasUnknown() {
        return Arrays.asList(types).contains(null);
    }

    @Override
    public String toString() {
        return Arrays.stream(types).map(t -> t == null ? "?" : t.toString())
                .collect(Collectors.joining(", ", "(", ")"));
    }
}
