/*
 * Static helpers for the coroutine types and for small parsing and I/O jobs. They split name=value
 * lists into a ParameterList, parse integers with clamping, and write ints big-endian. They also
 * close a resource while preserving an earlier failure, and build and intercept continuations. The
 * single-element key lookups back AbstractHandler's get and minusKey. intercepted stores its
 * result on the continuation, so later calls reuse it instead of asking the interceptor again.
 */
package app.coroutines;

import app.async.ParameterList;
import app.buffers.ByteSink;
import app.continuations.BaseContinuation;
import app.continuations.InterceptableContinuation;
import app.errors.ErrorUtils;
import app.functions.BinaryFunction;
import app.runtime.ParameterChecks;
import app.starters.ContextStartContinuation;
import app.starters.SimpleStartContinuation;

import java.io.Closeable;

public abstract class CoroutineUtils {

        // Parses a comma separated list of name or name=value entries; values may be quoted.
        public static void parseKeyValues(String inputString, ParameterList consumer) {
            // Null input adds nothing. Example: a, b=1, c="x,y" adds (a, null), (b, "1") and (c,
            // "x,y"). A comma inside quotes does not split, and any text between a closing quote
            // and the next comma is dropped.
            if (inputString == null) {
                return;
            }

            int inputLength = inputString.length();
            int i = 0;
            while (i < inputLength) {
                int commaOrEquals = indexOfAny(i, inputString, "=,");
                String key = inputString.substring(i, commaOrEquals).trim();

                int valueEnd;
                // Reaching the end or a comma before any '=' gives a name without a value, and an
                // empty slot such as ",," adds an empty name.
                if (commaOrEquals == inputLength || inputString.charAt(commaOrEquals) == ',') {
                    i = commaOrEquals + 1;
                    consumer.add(key, null);
                } else {
                    int valueStart = commaOrEquals + 1;

                    while (valueStart < inputLength) {
                        char charAt = inputString.charAt(valueStart);
                        if (charAt != ' ' && charAt != '\t') {
                            break;
                        }
                        valueStart++;
                    }

                    // An unclosed quote runs to the end of the input, because indexOfAny returns
                    // the length when no quote follows.
                    if (valueStart < inputLength && inputString.charAt(valueStart) == '"') {
                        int quoteStart = valueStart + 1;
                        valueEnd = indexOfAny(quoteStart, inputString, "\"");
                        String quotedValue = inputString.substring(quoteStart, valueEnd);
                        i = indexOfAny(valueEnd + 1, inputString, ",") + 1;
                        consumer.add(key, quotedValue);
                    } else {
                        // An unquoted value ends at the next comma and is trimmed, so "k= " gives
                        // k an empty string.
                        valueEnd = indexOfAny(valueStart, inputString, ",");
                        String value = inputString.substring(valueStart, valueEnd).trim();
                        i = valueEnd + 1;
                        consumer.add(key, value);
                    }
                }
            }
        }

        /**
         * Returns the first index at or after i whose character appears in str2, or str.length()
         * if none does. The parser relies on that to treat the rest of the input as one token.
         */
        public static int indexOfAny(int i, String str, String str2) {
            while (i < str.length() && str2.indexOf(str.charAt(i)) == -1) {
                i++;
            }
            return i;
        }


    public static Continuation createCoroutine(BinaryFunction block, Object receiver, Continuation completion) {
        ParameterChecks.checkParameter(block, "<this>");
        ParameterChecks.checkParameter(completion, "completion");
        // A block that is itself a BaseContinuation builds its own continuation. Otherwise the
        // kind of start continuation depends on whether completion's context is the EmptyContext
        // singleton, compared by identity.
        if (block instanceof BaseContinuation) {
            return ((BaseContinuation) block).create(receiver, completion);
        }
        ThreadRef context = completion.getContext();
        if (context == EmptyContext.INSTANCE) {
            return new SimpleStartContinuation(block, receiver, completion);
        }
        return new ContextStartContinuation(completion, context, block, receiver);
    }

    public static int parseIntSafe(String str) {
        try {
            // Successful results are never below zero, so -1 marks a failure. "-5" gives 0 and
            // "3000000000" gives Integer.MAX_VALUE. "abc", null, or a number beyond the long range
            // gives -1.
            long parseLong = Long.parseLong(str);
            if (parseLong > 2147483647L) {
                return Integer.MAX_VALUE;
            }
            return (int) (parseLong < 0 ? 0 : parseLong);
        } catch (NumberFormatException unused) {
            return -1;
        }
    }

    public static void writeInt(int i, ByteSink sink) {
        // Writes big-endian, high byte first: 0x01020304 becomes the bytes 01, 02, 03, 04.
        sink.writeByte((byte) (i >>> 24));
        sink.writeByte((byte) (i >>> 16));
        sink.writeByte((byte) (i >>> 8));
        sink.writeByte((byte) i);
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                // With no earlier failure, a close error propagates. With an earlier failure, the
                // close error is attached to cause as suppressed and not thrown.
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable closeError) {
                    ErrorUtils.addSuppressed(cause, closeError);
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns, so this throw only marks the path as ending, and the original
            // throwable leaves unwrapped.
            throw rethrow(thrown);
        }
    }

    public static Element getPolymorphicElement(Element element, CoroutineKey key) {
        ParameterChecks.checkParameter(key, "key");
        if (!ParameterChecks.areEqual(element.getKey(), key)) {
            return null;
        }
        return element;
    }

    public static ThreadRef minusPolymorphicKey(Element element, CoroutineKey key) {
        ParameterChecks.checkParameter(key, "key");
        return ParameterChecks.areEqual(element.getKey(), key) ? EmptyContext.INSTANCE : element;
    }

    public static Continuation intercepted(Continuation  continuation) {
        InterceptableContinuation impl;
        ParameterChecks.checkParameter(continuation, "<this>");
        if ((continuation instanceof InterceptableContinuation)) {
            impl = (InterceptableContinuation) continuation;
        } else {
            impl = null;
        }

        if (impl != null) {
            Continuation intercepted = impl.intercepted;
            if (intercepted == null) {
                ThreadRef coroutineContext = impl.context;
                ParameterChecks.checkNotNull(coroutineContext);
                ContinuationInterceptor interceptor = (ContinuationInterceptor) coroutineContext.get(ContinuationInterceptor.Key);
                // If the context has no interceptor, or the interceptor returns null, the
                // continuation itself is cached, so later calls skip the lookup.
                if (interceptor == null || (intercepted = interceptor.interceptContinuation(impl)) == null) {
                    intercepted = impl;
                }
                impl.intercepted = intercepted;
            }
            return intercepted;
        }
        // Continuations of any other type are returned unchanged.
        return continuation;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        // The cast to T is unchecked, so t is thrown as it is, whether checked or not.
        throw (T) t;
    }
}
