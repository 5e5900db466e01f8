/*
 * Holds the three built-in jmm types as constants; the private constructor allows no others, so
 * each is compared with ==.
 */
package compiler.symbols;

public class PrimitiveDescriptor extends TypeDescriptor {
    public static final PrimitiveDescriptor intDescriptor = new PrimitiveDescriptor("int");
    public static final PrimitiveDescriptor booleanDescriptor = new PrimitiveDescriptor("boolean");
    public static final PrimitiveDescriptor intArrayDescriptor = new PrimitiveDescriptor("int[]");

    private PrimitiveDescriptor(String name) {
        super(name);
    }
}
