package compiler.symbols;

import java.util.HashMap;
import java.util.Map;

import jjt.SimpleNode;

import static jjt.jmmTreeConstants.*;

/**
 * A type. There is one descriptor per name, so types compare with ==.
 */
public abstract class TypeDescriptor {
    private static final Map<String, ClassDescriptor> classes = new HashMap<>();
    public static final VoidDescriptor voidDescriptor = new VoidDescriptor();
    private final String name;

    TypeDescriptor(String name) {
        this.name = name;
    }

    /** The primitive type of that name, else the class type, made on first use. */
    public static TypeDescriptor getOrCreate(String name) {
        switch (name) {
        case "int":
            return PrimitiveDescriptor.intDescriptor;
        case "boolean":
            return PrimitiveDescriptor.booleanDescriptor;
        case "int[]":
            return PrimitiveDescriptor.intArrayDescriptor;
        default:
            return classes.computeIfAbsent(name, ClassDescriptor::new);
        }
    }

    /** The type that a type node (Int, Boolean, IntArray or ClassType) names. */
    public static TypeDescriptor of(SimpleNode node) {
        return getOrCreate(node.is(JJTINT) ? "int" : node.is(JJTBOOLEAN) ? "boolean"
                : node.is(JJTINTARRAY) ? "int[]" : node.jjtGetVal());
    }

    /** An unknown (null) type matches any. */
    public static boolean typematch(TypeDescriptor a, TypeDescriptor b) {
        return a == null || b == null || a == b;
    }

    public boolean isClass() {
        return false;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
