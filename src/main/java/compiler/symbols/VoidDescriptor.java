/*
 * Names the void type; TypeDescriptor holds its one shared instance.
 */
package compiler.symbols;

public class VoidDescriptor extends TypeDescriptor {
    VoidDescriptor() {
        super("void");
    }
}
