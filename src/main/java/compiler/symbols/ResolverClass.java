package compiler.symbols;

import java.util.List;

/**
 * A type whose calls are resolved to callables.
 */
public abstract class ResolverClass extends TypeDescriptor {
    ResolverClass(String name) {
        super(name);
    }

    /** The callables that a call matched. */
    public static final class Deduction {
        private final List<CallableDescriptor> found;

        Deduction(List<CallableDescriptor> found) {
            this.found = found;
        }

        public boolean wasSuccess() {
            return !found.isEmpty();
        }

        public boolean wereMultiple() {
            return found.size() > 1;
        }

        public CallableDescriptor getCallable() {
            return found.get(0);
        }
    }
}
