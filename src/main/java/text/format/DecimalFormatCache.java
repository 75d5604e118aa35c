/*
 * Holds four per-thread DecimalFormat slots and a constant switch that reports the cache as
 * disabled.
 */
package text.format;

import java.text.DecimalFormat;

/**
 * 십진수 포맷을 위한 DecimalFormat 전용 캐시
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class DecimalFormatCache
{

    private static final boolean enabled = false;

    // 스레드별 DecimalFormat 보관 슬롯
    @SuppressWarnings("unchecked")
    private static final ThreadLocal<DecimalFormat>[] formatters = new ThreadLocal[4];
    // Each slot gets its own ThreadLocal with no initial value, so a thread's first get returns
    // null.
    static
    {
        for (int i=0;i < formatters.length;i++)
        {
            formatters[i] = new ThreadLocal<>();
        }
    }

    public static final boolean isEnabled()
    {
        return enabled;
    }

}
