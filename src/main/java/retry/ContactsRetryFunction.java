/*
 * Used as a retryWhen handler. Each upstream error is mapped either to a one-second timer, whose
 * emission resubscribes the source, or to an error that ends the stream.
 */
package retry;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

/**
 * retryWhen handler of the contacts download: a network failure (IOException) is retried up to
 * MAX_RETRY times, one second apart; any other error, or the failure after the last retry, ends
 * the download with that error.
 */
public class ContactsRetryFunction implements Function<Flowable<Throwable>, Publisher<?>> {
    private static final int MAX_RETRY = 3;

    /**
     * Kept on the instance and never reset, so the limit counts every retry made through this
     * instance, not only consecutive ones.
     */
    private int retryCount;

    @Override
    public Publisher<?> apply(Flowable<Throwable> errors) {
        return errors.flatMap(error -> {
            // A non-IOException fails the first test, so the count is not raised. For IOExceptions
            // the counter goes 0, 1, 2: those three errors retry. The fourth sees 3 < 3 as false
            // and is passed on as the error.
            if (error instanceof IOException && retryCount++ < MAX_RETRY) {
                return Flowable.timer(1, TimeUnit.SECONDS);
            }
            return Flowable.error(error);
        });
    }
}
