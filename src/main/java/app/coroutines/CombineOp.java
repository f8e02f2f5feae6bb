/*
 * Two-argument function with two modes, used through two shared singletons. STRING_JOINER builds a
 * comma-separated text of elements from an accumulator. CONTEXT_ADDER adds one element to an
 * accumulated context, replacing any element with the same key and keeping the interceptor last.
 */
package app.coroutines;

import app.functions.BinaryFunction;
import app.runtime.FunctionBase;
import app.runtime.ParameterChecks;

public final class CombineOp extends FunctionBase implements BinaryFunction {

    public static final CombineOp STRING_JOINER = new CombineOp(2, 0);

    public static final CombineOp CONTEXT_ADDER = new CombineOp(2, 1);

    /**
     * 0 selects string joining; any other value selects context addition.
     */
    public final int mode;

    public CombineOp(int arity, int mode) {
        super(arity);
        this.mode = mode;
    }

    @Override // app.functions.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                String str = (String) obj;
                Element element = (Element) obj2;
                ParameterChecks.checkParameter(str, "acc");
                ParameterChecks.checkParameter(element, "element");
                // An empty accumulator yields the element's own text, so folding X and then Y
                // starting from "" gives "X" and then "X, Y".
                if (str.length() == 0) {
                    return element.toString();
                }
                return str + ", " + element;
            }
            default: {
                ThreadRef coroutineContext = (ThreadRef) obj;
                Element element2 = (Element) obj2;
                ParameterChecks.checkParameter(coroutineContext, "acc");
                ParameterChecks.checkParameter(element2, "element");
                // Removing the element's key first means a same-key element already in acc is
                // replaced rather than duplicated.
                ThreadRef minusKey = coroutineContext.minusKey(element2.getKey());
                EmptyContext resultContext = EmptyContext.INSTANCE;
                if (minusKey == resultContext) {
                    return element2;
                }
                // Keep the interceptor as the last element of the combined context.
                InterceptorKey interceptorKey = ContinuationInterceptor.Key;
                ContinuationInterceptor interceptor = (ContinuationInterceptor) minusKey.get(interceptorKey);
                if (interceptor == null) {
                    return new CombinedContext(minusKey, element2);
                }
                // Example: acc holding A and interceptor I, plus element B, gives left A and then
                // CombinedContext(CombinedContext(A, B), I). With acc holding only I, left is
                // empty and the result is CombinedContext(B, I).
                ThreadRef left = minusKey.minusKey(interceptorKey);
                if (left == resultContext) {
                    return new CombinedContext(element2, interceptor);
                }
                return new CombinedContext(new CombinedContext(left, element2), interceptor);
            }
        }
    }
}
