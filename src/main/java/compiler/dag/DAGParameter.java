package compiler.dag;

import compiler.symbols.ParameterDescriptor;

public class DAGParameter extends DAGVariable implements LocalVariable {
    DAGParameter(ParameterDescriptor descriptor) {
        super(descriptor);
    }

    @Override
    public ParameterDescriptor getVariable() {
        return (ParameterDescriptor)var;
    }

    @Override
    public int getIndex() {
        int index = getVariable().getIndex();
        // For parameters of a static function, the stored index is raised by one; for example,
        // stored index 2 yields 3.
        if (getVariable().getFunction().isStatic()) {
            index += 1;
        }
        return index;
    }

    @Override
    public String toString() {
        return "{parameter " + var.getType() + " " + var.getName() + "}";
    }
}
