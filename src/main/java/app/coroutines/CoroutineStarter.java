/*
 * Starts a receiver block, or resumes an existing continuation, with a Unit result, and routes any
 * throwable raised on the way to a continuation. startCancellable wraps the block with its
 * receiver value and completion before handing it to j_2.b with the optional cancel handler, while
 * resumeWithUnit hands an existing continuation to j_2.c. Either path sends a failure to
 * handleFailure.
 */
package app.coroutines;

import functions.CancelHandler;
import functions.ReceiverBlock;

import kotlin.Result;
import kotlin.d_2;

import kotlinx.coroutines.internal.j_2;

import core.Unit;

import coroutine.Continuation;

public final class CoroutineStarter {
	private static final void handleFailure(Continuation<?> continuation, Throwable th) {
		try {
			Result.a_2 companion = Result.c;
			// Resumes with a result built from the throwable, then rethrows it unchecked; if
			// resumeWith itself throws, that throwable is rethrown instead.
			continuation.resumeWith(Result.a(d_2.a(th)));
			throw th;
		} catch (Throwable undeclared) {
			throw sneakyThrow(undeclared);
		}
	}

	public static final <R, T> void startCancellable(ReceiverBlock<? super R, ? super Continuation<? super T>, ? extends Object> startCancellable, R r, Continuation<? super T> receiver, CancelHandler<? super Throwable, Unit> cancelHandler) {
		try {
			Continuation continuation = kotlin.coroutines.intrinsics.a_2.c(kotlin.coroutines.intrinsics.a_2.b(startCancellable, r, receiver));
			Result.a_2 companion = Result.c;
			j_2.b(continuation, Result.a(Unit.INSTANCE), cancelHandler);
		} catch (Throwable th) {
			handleFailure(receiver, th);
		}
	}

	public static final void resumeWithUnit(Continuation<? super Unit> resumeWithUnit, Continuation<?> continuation) {
		try {
			Continuation continuation2 = kotlin.coroutines.intrinsics.a_2.c(resumeWithUnit);
			Result.a_2 companion = Result.c;
			j_2.c(continuation2, Result.a(Unit.INSTANCE), null, 2, null);
		} catch (Throwable th) {
			// Failures are reported to the second argument, not to the continuation being resumed.
			handleFailure(continuation, th);
		}
	}

	// Default-argument bridge: bit 4 of the mask leaves the cancel handler unset.
	public static void startCancellable$default(ReceiverBlock block, Object receiverValue, Continuation completion, CancelHandler cancelHandler, int mask, Object marker) {
		// For example, mask 5 clears the handler, while mask 3 keeps the one passed.
		if ((mask & 4) != 0) {
			cancelHandler = (CancelHandler)null;
		}

		startCancellable(block, receiverValue, completion, cancelHandler);
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
