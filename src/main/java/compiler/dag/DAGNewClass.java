/*
 * A new of a class with no constructor arguments. Its type is that class, which gives the operand
 * of new and of the no-argument init call.
 */
package compiler.dag;

import compiler.symbols.ClassDescriptor;

public class DAGNewClass extends DAGNew {
    final ClassDescriptor classDescriptor;

    DAGNewClass(ClassDescriptor cls) {
        assert cls != null;
        classDescriptor = cls;
    }

    @Override
    public ClassDescriptor getType() {
        return classDescriptor;
    }

    @Override
    public String toString() {
        return "new " + classDescriptor + "()";
    }
}
