/*
 * Base for local rewrites of expressions: ExpressionFactory.build passes every node it builds
 * through optimize and returns what optimize gives back.
 */
package compiler.dag;

/**
 * Class to perform local transformations.
 */
abstract class ExpressionTransformer {
    protected final ExpressionFactory factory;

    ExpressionTransformer(ExpressionFactory fac) {
        this.factory = fac;
    }

    abstract DAGExpression optimize(DAGExpression expr);
}
