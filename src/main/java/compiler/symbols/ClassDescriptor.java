package compiler.symbols;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jjt.SimpleNode;

/**
 * A class type. The class the program declares resolves calls by its methods, asking its superclass
 * for a name it lacks. Any other class is an outside one: it accepts every call and gives one
 * callable per name and signature, whose return type is deduced from use.
 */
public class ClassDescriptor extends ResolverClass {
    /** Null for an outside class. */
    private List<CallableDescriptor> methods;
    private ClassDescriptor superClass;
    final Map<String, MemberDescriptor> fields = new HashMap<>();
    private final Map<String, JavaCallableDescriptor> outside = new HashMap<>();

    ClassDescriptor(String name) {
        super(name);
    }

    /** Makes this the declared class, with its superclass or null. */
    public void declare(ClassDescriptor superClass) {
        methods = new ArrayList<>();
        fields.clear();
        this.superClass = superClass;
    }

    public void addField(String name, TypeDescriptor type) {
        fields.put(name, new MemberDescriptor(name, type));
    }

    /** Adds the method of a MainDeclaration or MethodDeclaration node. */
    public CallableDescriptor addMethod(SimpleNode declaration) {
        CallableDescriptor method = new CallableDescriptor(this, declaration);
        methods.add(method);
        return method;
    }

    @Override
    public boolean isClass() {
        return true;
    }

    public boolean hasMethod(String name) {
        return owner(name, false) != null;
    }

    public boolean hasMethod(String name, FunctionSignature sig) {
        return has(name, sig, false);
    }

    public boolean hasStaticMethod(String name) {
        return owner(name, true) != null;
    }

    public boolean hasStaticMethod(String name, FunctionSignature sig) {
        return has(name, sig, true);
    }

    public Deduction deduce(String name, FunctionSignature sig) {
        return find(name, sig, false);
    }

    public Deduction deduceStatic(String name, FunctionSignature sig) {
        return find(name, sig, true);
    }

    /** The class that answers for a method name: this one if it has it, else its superclass's answer. */
    private ClassDescriptor owner(String name, boolean isStatic) {
        if (methods == null) {
            return this;
        }
        for (CallableDescriptor m : methods) {
            if (m.isStatic() == isStatic && m.getName().equals(name)) {
                return this;
            }
        }
        return superClass == null ? null : superClass.owner(name, isStatic);
    }

    private boolean has(String name, FunctionSignature sig, boolean isStatic) {
        ClassDescriptor owner = owner(name, isStatic);
        return owner != null && (owner.methods == null || find(name, sig, isStatic).wasSuccess());
    }

    private Deduction find(String name, FunctionSignature sig, boolean isStatic) {
        ClassDescriptor owner = owner(name, isStatic);
        List<CallableDescriptor> found = new ArrayList<>();
        if (owner != null && owner.methods == null) {
            if (!sig.hasUnknown()) {
                found.add(owner.outside.computeIfAbsent((isStatic ? "static " : "") + name + sig,
                        k -> new JavaCallableDescriptor(owner, name, isStatic, sig.types)));
            }
        } else if (owner != null) {
            for (CallableDescriptor m : owner.methods) {
                if (m.isStatic() == isStatic && m.getName().equals(name) && m.matches(sig)) {
                    found.add(m);
                }
            }
        }
        return new Deduction(found);
    }
}
