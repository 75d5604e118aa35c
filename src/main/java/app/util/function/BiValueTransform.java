package app.util.function;

import androidx.annotation.Nullable;

/**
 * 인자 2개짜리 Function 타입
 *
 * @param <TInput>  첫번째 인자 타입이며 apply 의 리턴타입
 * @param <TResult> 두번째 인자 타입
 */
public interface BiValueTransform<TInput, TResult> {

  /**
   * Returns a value of the first argument's type, possibly null.
   */
  @Nullable
  TInput apply(TInput input, TResult result);
}
