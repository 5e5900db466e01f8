/*
 * Base for factories that build DAG nodes from syntax nodes against one function's locals, keeping
 * a status of their own while forwarding each update to an outer tracker.
 */
package compiler.dag;

import compiler.modules.CompilationStatus;
import compiler.symbols.FunctionLocals;

import jjt.SimpleNode;

public abstract class BaseDAGFactory extends CompilationStatus {
    final FunctionLocals locals;
    final CompilationStatus tracker;

    BaseDAGFactory(FunctionLocals locals, CompilationStatus tracker) {
        assert locals != null && tracker != null;
        this.locals = locals;
        this.tracker = tracker;
    }

    abstract public DAGNode build(SimpleNode node);

    @Override
    public int update(int code) {
        // Records the code in this object's status first, then passes the value that super.update
        // returns to the tracker, so errors in nested factories reach the outermost one.
        tracker.update(super.update(code));
        return super.status();
    }

    @Override
    public int status() {
        return super.status();
    }
}
