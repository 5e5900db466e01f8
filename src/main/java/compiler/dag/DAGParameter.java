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
        // In an instance function slot 0 holds this, so the stored index is raised by one.
        if (!getVariable().getFunction().isStatic()) {
            index += 1;
        }
        return index;
    }

    @Override
    public String toString() {
        return "{parameter " + var.getType() + " " + var.getName() + "}";
    }
}
