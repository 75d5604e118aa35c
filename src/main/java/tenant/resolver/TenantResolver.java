/*
 * Supplies tenant data for the tenant screens. It wraps TenantDataSource reads in deferred
 * Singles, builds (URL, TenantType) pairs from the login types, converts tenant summaries into
 * history items, and extracts a host from typed input. Only the source's getters hold state; the
 * class keeps none of its own.
 */
package tenant.resolver;

import app.util.TextUtil2;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.URLUtil;

import com.dorvitro.common.account.domain.entities.TenantType;
import com.dorvitro.entity.LoginType;

import tenant.history.TenantHistoryItem;

import io.reactivex.Single;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import R.TenantSummary;

/**
 * 테넌트 리졸버
 */
public class TenantResolver {

    private final TenantDataSource dataSource;

    public TenantResolver(TenantDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Raw Pair: the second element is cast to CharSequence and treated as the tenant code; null or
     * empty means no code.
     */
    private static boolean hasTenantCode(Pair pair) {
        return TextUtil2.isNotEmpty((CharSequence) pair.second);
    }

    private Pair<String, TenantType> toTenantPair(String tenantUrl, Pair pair) {
        final TenantType tenantType = toTenantType((LoginType) pair.first);

        final String tenantUrlFormat = "%s.%s";
        // Prefixes the code with the URL: tenantUrl "x" and code "y" give "x.y". Locale.US keeps
        // the formatting independent of the device locale.
        final String url = String.format(Locale.US, tenantUrlFormat, tenantUrl, pair.second);
        return new Pair<>(url, tenantType);
    }

    private TenantType toTenantType(LoginType type) {
        // Maps the four LoginType values one-to-one; any other value throws
        // IllegalArgumentException.
        switch (type) {
            case CLOUD:
                return TenantType.CLOUD;

            case SERVER:
                return TenantType.SERVER;

            case GOV:
                return TenantType.GOV;

            case FINANCE:
                return TenantType.FINANCE;

            default:
                throw new IllegalArgumentException("No matched tenant type. [LoginType] = " + type);
        }
    }

    public Single<String> observeTenantCode() {
        // fromCallable defers the data source read until subscription.
        return Single.fromCallable(dataSource::getTenantCode);
    }

    public Single<String> observeTenantUrl() {
        return Single.fromCallable(dataSource::getTenantUrl);
    }

    public Single<List<Pair<String, TenantType>>> observeTenantPairs(String tenantUrl) {
        // Flattens the login-type list, drops entries without a code, and collects the mapped
        // pairs in their original order. An unmapped LoginType throws inside map and ends the
        // Single with an error.
        return dataSource
                .getLoginTypes()
                .flatMapObservable(Observable::fromIterable)
                .filter(TenantResolver::hasTenantCode)
                .map(pair -> toTenantPair(tenantUrl, pair))
                .toList();
    }

    public List<TenantHistoryItem> toTenantItems(List<TenantSummary> tenantSummaries) {
        // Null or empty input returns an immutable empty list; otherwise a new list in the same
        // order is returned.
        if (tenantSummaries == null || tenantSummaries.isEmpty()) {
            return Collections.emptyList();
        }
        List<TenantHistoryItem> items = new ArrayList<>();
        for (TenantSummary tenantSummary : tenantSummaries) {
            items.add(new TenantHistoryItem(tenantSummary.getTenantCode(), tenantSummary.getTenantName()));
        }
        return items;
    }

    public String extractHost(String tenantHost) {
        if (TextUtils.isEmpty(tenantHost)) return "";
        String host;
        Uri uri = Uri.parse(tenantHost);
        // http(s) input uses the parsed host and returns "" if none is found. Other input, such as
        // "abc.example.com/login", has no parsed host, so the trimmed text is used and cut at its
        // last slash, giving "abc.example.com". A slash at index 0 is not cut, and only the last
        // slash is removed: "a/b/c" gives "a/b".
        if (URLUtil.isNetworkUrl(tenantHost.trim())) {
            host = uri.getHost();
            if (host == null) {
                return "";
            }
        } else {
            host = uri.getHost();
            if (host == null) {
                host = tenantHost.trim();
            }

            int lastIndex = host.lastIndexOf('/');
            if ( lastIndex > 0 ) {
                host = host.substring(0, lastIndex).trim();
            }
        }

        return host;
    }

    public interface TenantDataSource {
        String getTenantUrl();
        String getTenantCode();
        Single<List<Pair<LoginType, String>>> getLoginTypes();
    }
}
