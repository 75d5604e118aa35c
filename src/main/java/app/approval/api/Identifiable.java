package app.approval.api;

import androidx.annotation.Nullable;

/**
 * 객체는 자신이 가지고 있는 데이터의 구분자에 대해서 정의한다.
 */
public interface Identifiable {

    /**
     * 객체는 자신을 구분할 수 있는 id를 제공해야 한다.
     */
    String getId();

    /**
     * 동일한 객체인지 체크한다.
     *
     * @param obj the reference object with which to compare.
     *
     * @return result of equals
     */
    @Override
    boolean equals(@Nullable Object obj);
}
