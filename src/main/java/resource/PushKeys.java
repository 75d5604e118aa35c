/*
 * Reads build-provided configuration strings by name through AppInfo.getMetaDataByKey, with no
 * caching, so every call does a fresh lookup. Keys used only inside the class are instance methods
 * reached through the single INSTANCE, and the others are static. The two list builders pair each
 * LoginType with its key in the fixed order CLOUD, GOV, FINANCE.
 * AccountUtils.buildUserIdWithDomain reads getConnectorServerType.
 */
package resource;

import android.util.Pair;

import com.dorvitro.entity.LoginType;

import java.util.List;

import app.util.AppInfo;

import kotlin.collections.CollectionsKt;

/**
 * App에서 사용 중인 Push Key 등 Provided 된 값
 */
public final class PushKeys {

    /**
     * Created eagerly at class load. The private constructor stops any other instance from being
     * made, and the static list builders use this one to reach the private getters.
     */
    public static final PushKeys INSTANCE = new PushKeys();

    private PushKeys() {
    }

    private final String getPushKey() {
        return AppInfo.getMetaDataByKey("PUSH_KEY");
    }

    private final String getApprovalToastPushAppKey() {
        return AppInfo.getMetaDataByKey("APPROVAL_TOAST_PUSH_APP_KEY");
    }

    private final String getGovToastPushAppKey() {
        return AppInfo.getMetaDataByKey("GOV_TOAST_PUSH_APP_KEY");
    }

    private final String getGovApprovalToastPushAppKey() {
        return AppInfo.getMetaDataByKey("GOV_APPROVAL_TOAST_PUSH_APP_KEY");
    }

    private final String getFinanceToastPushAppKey() {
        return AppInfo.getMetaDataByKey("FINANCE_TOAST_PUSH_APP_KEY");
    }

    private final String getFinanceApprovalToastPushAppKey() {
        return AppInfo.getMetaDataByKey("FINANCE_APPROVAL_TOAST_PUSH_APP_KEY");
    }

    public static final String getConnectorServerType() {
        return AppInfo.getMetaDataByKey("CONNECTOR_SERVER_TYPE");
    }

    public static final String getVersionName() {
        return AppInfo.getMetaDataByKey("VERSION_NAME");
    }

    public static final String getToastLaunching() {
        return AppInfo.getMetaDataByKey("TOAST_LAUNCHING");
    }

    public static final String getToastLogAndCrashAppKey() {
        return AppInfo.getMetaDataByKey("TOAST_LOG_N_CRASH_APP_KEY");
    }

    public static final String getToastGovLogAndCrashAppKey() {
        return AppInfo.getMetaDataByKey("TOAST_GOV_LOG_N_CRASH_APP_KEY");
    }

    public static final List<Pair<LoginType, String>> getToastPushKeys() {
        // Kotlin's listOf gives a read-only list. Values pass through unchecked, so whatever
        // getMetaDataByKey returns for an absent key ends up as the second element of that pair.
        return CollectionsKt.listOf(
                new Pair<>(LoginType.CLOUD, INSTANCE.getPushKey()),
                new Pair<>(LoginType.GOV, INSTANCE.getGovToastPushAppKey()),
                new Pair<>(LoginType.FINANCE, INSTANCE.getFinanceToastPushAppKey())
        );
    }

    public static final List<Pair<LoginType, String>> getApprovalPushKeys() {
        return CollectionsKt.listOf(
                new Pair<>(LoginType.CLOUD, INSTANCE.getApprovalToastPushAppKey()),
                new Pair<>(LoginType.GOV, INSTANCE.getGovApprovalToastPushAppKey()),
                new Pair<>(LoginType.FINANCE, INSTANCE.getFinanceApprovalToastPushAppKey())
        );
    }
}
